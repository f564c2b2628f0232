/*
 * Shows the member's mobile number, the latest share order still to be paid and a link to the
 * lease records. Observers are registered once in onCreate. load asks the view model for both the
 * user info and the last order each time the view is created and each time the fragment is
 * unhidden. onUserInfoChanged writes the mobile only on SUCCESS. onLastOrderChanged fills the
 * order panel only for a SUCCESS that carries data, hides it for errors and empty answers, and
 * leaves it untouched while LOADING.
 */
package com.solbevex.member.bull.jiangyin.fragment.share

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.activity.share.LeaseRecordActivity
import com.solbevex.member.bull.jiangyin.client.model.ApiShareOrderBO
import com.solbevex.member.bull.jiangyin.client.model.ApiUserInfoBO
import com.solbevex.member.bull.jiangyin.common.BaseFragment
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick
import com.solbevex.member.bull.jiangyin.extension.gone
import com.solbevex.member.bull.jiangyin.extension.initViewModel
import com.solbevex.member.bull.jiangyin.extension.prettyPriceWithCurrencySign
import com.solbevex.member.bull.jiangyin.extension.prettyWithoutSecondFormat
import com.solbevex.member.bull.jiangyin.extension.visible
import com.solbevex.member.bull.jiangyin.viewmodel.share.RecordFragmentViewModel

import kotlinx.android.synthetic.main.fragment_share_record.*

/**
 * 车位分享，我的记录: the member, the latest share order still to be paid (none: the panel stays hidden) and
 * the way to the member's lease records. Loaded again each time the tab shows.
 */
class RecordFragment : BaseFragment() {

    companion object {
        const val TAG = "RecordFragment"
    }

    private lateinit var viewModel: RecordFragmentViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = initViewModel(RecordFragmentViewModel::class.java)
        // With the fragment as the lifecycle owner, each LiveData gets exactly one observer,
        // however often the view is recreated. Values are delivered only once the fragment is
        // started, which is after its view exists.
        viewModel.userInfo.observe(this, Observer { onUserInfoChanged(it) })
        viewModel.lastOrder.observe(this, Observer { onLastOrderChanged(it) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_share_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rl_lease_record.antiQuickClick { LeaseRecordActivity.launch(requireContext()) }
        load()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the change from hidden to shown reloads; becoming hidden requests nothing.
        if (!hidden) load()
    }

    private fun load() {
        viewModel.loadUserInfo()
        viewModel.loadShareOrder()
    }

    private fun onUserInfoChanged(resource: Resource<ApiUserInfoBO>?) {
        if (resource?.status == Status.SUCCESS) {
            tv_member.text = resource.data?.mobile
        }
    }

    private fun onLastOrderChanged(resource: Resource<ApiShareOrderBO>?) {
        val order = resource?.data
        // Three cases: LOADING keeps the panel as it is, an error or a SUCCESS without data hides
        // it, and a SUCCESS with data falls through and fills it.
        if (resource?.status != Status.SUCCESS || order == null) {
            // The server answers no data when there is no order to pay.
            if (resource?.status != Status.LOADING) ll_last_order.gone()
            return
        }
        ll_last_order.visible()
        // Every field is read through safe calls, so a missing orderPayLogExtBO or orderPayLogBO
        // leaves that text empty instead of throwing.
        tv_last_park.text = order.orderPayLogExtBO?.carParkName
        tv_last_plate.text = order.orderPayLogExtBO?.numberPlate
        tv_last_time.text = order.orderPayLogBO?.bookBeginTime?.prettyWithoutSecondFormat()
        // price is nullable here, and the extension is called on it even when orderPayLogBO is
        // missing.
        tv_last_price.text = order.orderPayLogBO?.price.prettyPriceWithCurrencySign()
    }
}
