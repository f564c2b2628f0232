package com.solbevex.member.bull.jiangyin

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.Fragment
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.extension.switchFragment
import com.solbevex.member.bull.jiangyin.fragment.FindParkFragment
import com.solbevex.member.bull.jiangyin.fragment.Fragment3
import com.solbevex.member.bull.jiangyin.fragment.Fragment4
import com.solbevex.member.bull.jiangyin.fragment.SmHomeFragment
import com.solbevex.member.bull.jiangyin.viewmodel.MainViewModel
import kotlinx.android.synthetic.main.activity_main.*

/**
 * 主页: the bottom tabs home, find a park, parking records and mine. A tab's fragment is added on its first
 * selection and then hidden and shown (each tab resets the status bar in onHiddenChanged). The selected tab
 * is MainViewModel.currentTab, which the fragments change too (jumpRepayFragment).
 */
class MainActivity : BaseActivity() {

    private lateinit var mainViewModel: MainViewModel

    /** The park tab (the one restored under its tag after a re-creation). */
    val findParkingLotFragment: FindParkFragment by lazy {
        supportFragmentManager.findFragmentByTag(TAGS[MainViewModel.TAB_PARK]) as? FindParkFragment ?: FindParkFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        mainViewModel = initViewModel(MainViewModel::class.java)
        val tabs = listOf(tv_tab_home, tv_tab_park, tv_tab_records, tv_tab_mine)
        tabs.forEachIndexed { index, tab ->
            tab.setOnClickListener { mainViewModel.currentTab.value = index }
        }
        mainViewModel.currentTab.observe(this, Observer { index ->
            tabs.forEachIndexed { i, tab -> tab.isSelected = i == index }
            switchFragment(R.id.fragment_container, createTab(index!!), TAGS[index])
        })
    }

    /** Selects the park tab. */
    fun toParkFragment() {
        mainViewModel.currentTab.value = MainViewModel.TAB_PARK
    }

    /** The tab's fragment; switchFragment adds it only when no fragment has the tab's tag yet. */
    private fun createTab(index: Int): Fragment = when (index) {
        MainViewModel.TAB_HOME -> SmHomeFragment()
        MainViewModel.TAB_PARK -> findParkingLotFragment
        MainViewModel.TAB_RECORDS -> Fragment3()
        else -> Fragment4()
    }

    companion object {
        private val TAGS = arrayOf("SmHomeFragment", "Fragment2", "Fragment3", "Fragment4")
    }
}
