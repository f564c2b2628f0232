/*
 * Hosts a ParkingRecordListFragment of status 1 as a child fragment and passes its own hidden and
 * shown changes down to its children.
 */
package com.solbevex.member.bull.jiangyin.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.common.BaseFragment

/**
 * The records tab's 已完成: the member's finished records (ParkingRecordListFragment of status 1).
 */
class CompleteParkingRecordFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_complete_parking_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a restore, the child manager already holds the list, so this check keeps a second
        // one from being added on top of it.
        if (childFragmentManager.findFragmentById(R.id.complete_record_container) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.complete_record_container, ParkingRecordListFragment.newInstance(1))
                .commit()
        }
    }

    /** Shown again: the list reloads (ParkingRecordListFragment refreshes when shown). */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding or showing the parent does not call onHiddenChanged on its children, so it is
        // passed on by hand.
        childFragmentManager.fragments.forEach { it.onHiddenChanged(hidden) }
    }
}
