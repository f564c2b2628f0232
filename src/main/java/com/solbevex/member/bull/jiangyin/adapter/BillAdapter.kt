/*
 * Shows bills as a sectioned list of month heads and payment rows. Heads that repeat the last kept
 * head's month are removed before the data reaches the base adapter. lastYear and lastMonth carry
 * over between addData calls, so paged loads do not start a month twice, and setNewData clears
 * them.
 */
package com.solbevex.member.bull.jiangyin.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.extension.prettyFullFormat
import com.solbevex.member.bull.jiangyin.extension.prettyPriceFormat
import com.solbevex.member.bull.jiangyin.vo.SectionBillVO
import com.mirovo.basemvvm.utils.getResColor

class BillAdapter(data: List<SectionBillVO>? = mutableListOf()) :
    BaseSectionQuickAdapter<SectionBillVO, BaseViewHolder>(
        R.layout.item_bill, R.layout.item_bill_head,
        data
    ) {



    override fun convertHead(helper: BaseViewHolder, item: SectionBillVO) {
        helper.setText(R.id.bill_head, item.header)
    }
    /**
     * -1 means no head has been kept yet, so the first head seen is kept.
     */
    private var lastMonth:Int? = -1
    private var lastYear:Int? = -1
    override fun addData(newData: MutableCollection<out SectionBillVO>) {
        removeRedundantHead(newData)
        super.addData(newData)
    }

    /**
     * Resetting before filtering lets a fresh list start its own head instead of comparing against
     * the previous list's last month.
     */
    override fun setNewData(data: MutableList<SectionBillVO>?) {
        lastMonth = -1
        lastYear = -1
        data?.let {
            removeRedundantHead(it)
        }
        super.setNewData(data)
    }

    /**
     * Drops section heads that repeat the month of the previously kept head.
     */
    private fun removeRedundantHead(data: MutableCollection<out SectionBillVO>){
        // The iterator's remove edits the caller's collection in place, so super receives the
        // trimmed collection.
        val iterable = data.iterator()
        while (iterable.hasNext()){
            val vo = iterable.next()
            if (vo.isHeader){
                // A head is dropped only when both year and month match. The same month in another
                // year is kept and becomes the new reference.
                if(vo.year == lastYear&&vo.month == lastMonth){
                    iterable.remove()
                }else{
                    lastMonth = vo.month
                    lastYear = vo.year
                }
            }
        }

    }

    override fun convert(helper: BaseViewHolder, head: SectionBillVO) {
        val item = head.t
        helper.setText(R.id.tv_title, item.logType)
        helper.setText(R.id.tv_money_tag,item.paymentMarkStr)
        helper.setText(R.id.tv_date,item.createTime.prettyFullFormat())
        // Amounts above zero are yellow with an added "+", e.g. 12.5 shows "+" followed by its
        // formatted price. Zero and negative amounts are light gray and shown as formatted.
        if (item.logAmount.toDouble()>0){
            helper.setTextColor(R.id.tv_money,mContext.getResColor(R.color.yellow))
            helper.setText(R.id.tv_money,"+".plus(item.logAmount.prettyPriceFormat()))
        }else{
            helper.setTextColor(R.id.tv_money,mContext.getResColor(R.color.lightgray))
            helper.setText(R.id.tv_money,item.logAmount.prettyPriceFormat())
        }
    }
}
