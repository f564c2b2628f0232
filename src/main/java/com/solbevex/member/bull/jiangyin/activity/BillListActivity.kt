/*
 * Shows bills in three tabs: all, charge and expense. Each tab has its own BillListFragment,
 * created once when the activity is constructed. When a tab is selected, its fragment is swapped
 * into fragment_view under its own tag.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.os.Bundle
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.app.Constants
import com.solbevex.member.bull.jiangyin.extension.switchFragment
import com.solbevex.member.bull.jiangyin.fragment.BillListFragment
import kotlinx.android.synthetic.main.activity_bill_list.*

class BillListActivity : RefreshActivity() {

    private val allFragment = BillListFragment.newInstance(Constants.BILL_TYPE_ALL)
    // Types 1 and 2 are passed as literals, while the all tab uses Constants.BILL_TYPE_ALL.
    private val chargeFragment = BillListFragment.newInstance(1)
    private val expenseFragment = BillListFragment.newInstance(2)
    private var Tag = "BillListActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bill_list)
        initView()
    }

    private fun initView() {
        tab_group.setOnTabSelectedListener {
            when (it.id) {
                R.id.tab_all -> switchFragment(R.id.fragment_view, allFragment, "all")
                R.id.tab_charge -> switchFragment(R.id.fragment_view, chargeFragment, "charge")
                R.id.tab_expense -> switchFragment(R.id.fragment_view, expenseFragment, "expense")
            }
        }
        //首先显示“全部”
        tab_group.selectTab(R.id.tab_all)
    }

}
