/*
 * Loads the member's bills page by page and turns each page into a flat list of month heads and
 * bill rows. load overrides PageViewModel and passes ltTime, billList and isFirst to invoke, with
 * the repository's page mapped through toSections before it reaches billList.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.app.Constants
import com.solbevex.member.bull.jiangyin.client.model.ApiMemberBillBO
import com.solbevex.member.bull.jiangyin.common.PageResource
import com.solbevex.member.bull.jiangyin.common.PageViewModel
import com.solbevex.member.bull.jiangyin.repository.BillRepository
import com.solbevex.member.bull.jiangyin.vo.SectionBillVO

import java.util.Calendar

/**
 * The member's bills of one type (BillListFragment), page by page, with a month's head before the first
 * bill of each month (BillAdapter drops a head that repeats the month already shown).
 */
class BillListViewModel : PageViewModel() {

    private val billRepository = BillRepository()

    /**
     * Read on every load, so set it before the first page is requested.
     */
    var type: Int = Constants.BILL_TYPE_ALL

    val billList = MutableLiveData<PageResource<List<SectionBillVO>>>()

    override fun load(ltTime: Long?, isFirst: Boolean) {
        invoke(billRepository.getBillList(type, ltTime).map { toSections(it) }, billList, isFirst)
    }

    private fun toSections(bills: List<ApiMemberBillBO>): List<SectionBillVO> {
        val sections = mutableListOf<SectionBillVO>()
        var lastYear: Int? = null
        var lastMonth: Int? = null
        val calendar = Calendar.getInstance()
        bills.forEach {
            // createTime is read in the device's default time zone, which decides the year and
            // month.
            calendar.time = it.createTime
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH) + 1
            // A head is added whenever the month changes from the previous bill on this page, and
            // Calendar.MONTH is zero-based, hence the +1. Example: bills from March, March and
            // February of one year give head, bill, bill, head, bill. The tracking restarts on
            // each page, so a page that continues the previous month opens with a head again.
            if (year != lastYear || month != lastMonth) {
                sections.add(SectionBillVO(true, "${year}年${month}月", year, month))
                lastYear = year
                lastMonth = month
            }
            sections.add(SectionBillVO(it))
        }
        return sections
    }
}
