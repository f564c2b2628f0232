/*
 * Pages a list of fragments in a ViewPager and keeps a DotGroup indicator in step with it.
 * setNewData swaps the list, resizes the dots and re-checks the current page before notifying.
 * getItemPosition returns POSITION_NONE, so every notify makes the pager drop and rebuild all
 * pages rather than keep fragments from the old list.
 */
package com.solbevex.member.bull.jiangyin.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager

import com.solbevex.member.bull.jiangyin.views.DotGroup

class HomeCardAdapter(
        fragmentManager: FragmentManager,
        var data: List<Fragment>,
        private val viewPager: ViewPager,
        private val dotGroup: DotGroup
) : FragmentStatePagerAdapter(fragmentManager) {

    fun setNewData(data: List<Fragment>) {
        this.data = data
        dotGroup.setCount(data.size)
        dotGroup.check(viewPager.currentItem)
        notifyDataSetChanged()
    }

    /**
     * A position past the end of the list yields null instead of throwing.
     */
    override fun getItem(position: Int) = if(position >= data.size) {null} else {data[position]}
    override fun getCount() = data.size
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
