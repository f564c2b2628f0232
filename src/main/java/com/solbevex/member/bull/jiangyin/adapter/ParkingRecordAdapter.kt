/*
 * Shows parking records and tracks which of them the member has ticked. Ticks are kept by order
 * code in a set, apart from the views, so they survive row recycling. Every path that changes the
 * ticks or the data ends in notifyCheckChanged, which hands the ticked records, in list order, to
 * the listener: a box click, checkAll, setNewData and addData. getTotalCost sums what a given list
 * of records owes.
 */
package com.solbevex.member.bull.jiangyin.adapter

import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.app.Constants
import com.solbevex.member.bull.jiangyin.extension.prettyFullFormat
import com.solbevex.member.bull.jiangyin.extension.prettyPriceWithCurrencySign
import com.solbevex.member.bull.jiangyin.vo.ParkingRecordVO

import java.math.BigDecimal

/**
 * Parking records of one status (2: unpaid, showing what is owed; 1: finished, showing what it cost). With
 * isCheckedEnable each record has a tick box; the listener gets the ticked records on every change.
 * onChanged asks the list to reload.
 */
class ParkingRecordAdapter(private val status: Int, private val onChanged: () -> Unit) :
    BaseQuickAdapter<ParkingRecordVO, BaseViewHolder>(R.layout.item_parking_record) {

    /**
     * convert reads this flag, so a change shows or hides the boxes only once rows are rebound.
     */
    var isCheckedEnable = false

    /** The ticked records' order codes. */
    private val checked = LinkedHashSet<String>()

    private var onItemCheckChangeListener: ((List<ParkingRecordVO>) -> Unit)? = null

    fun setOnItemCheckChangeListener(listener: (List<ParkingRecordVO>) -> Unit) {
        onItemCheckChangeListener = listener
    }

    /** The ticked records, in list order. */
    val checkedRecords: List<ParkingRecordVO>
        get() = data.filter { it.orderCode in checked }

    /**
     * The isNotEmpty check makes this false on an empty list, although all() over no records would
     * be true.
     */
    val isAllCheck: Boolean
        get() = data.isNotEmpty() && data.all { it.orderCode in checked }

    /**
     * The set is cleared first, so checkAll(false) unticks everything. notifyDataSetChanged
     * redraws the boxes before the listener hears.
     */
    fun checkAll(check: Boolean) {
        checked.clear()
        if (check) data.forEach { checked.add(it.orderCode) }
        notifyDataSetChanged()
        notifyCheckChanged()
    }

    /** What the records owe together. */
    fun getTotalCost(records: List<ParkingRecordVO>): BigDecimal =
        records.fold(BigDecimal.ZERO) { sum, record -> sum.add(record.overPrice ?: BigDecimal.ZERO) }

    /**
     * Clearing before the new data keeps ticks from carrying over to a new list, and the listener
     * then receives an empty list.
     */
    override fun setNewData(data: List<ParkingRecordVO>?) {
        checked.clear()
        super.setNewData(data)
        notifyCheckChanged()
    }

    /**
     * Ticks are kept across pages. The listener is called again even though nothing new is ticked.
     */
    override fun addData(newData: Collection<ParkingRecordVO>) {
        super.addData(newData)
        notifyCheckChanged()
    }

    private fun notifyCheckChanged() {
        onItemCheckChangeListener?.invoke(checkedRecords)
    }

    override fun convert(helper: BaseViewHolder, item: ParkingRecordVO) {
        helper.setText(R.id.tv_plate, item.numberPlate)
            .setText(R.id.tv_park_name, item.carParkName)
            .setText(R.id.tv_come_time, item.comeTime?.prettyFullFormat() ?: "")
            .setText(R.id.tv_cost, (if (status == 1) item.shouldPayPrice else item.overPrice).prettyPriceWithCurrencySign())
            .setText(R.id.tv_status, Constants.ORDER_STATUS[item.orderStatus] ?: "")
            .setGone(R.id.check_box, isCheckedEnable)
        val checkBox = helper.getView<CheckBox>(R.id.check_box)
        // The box is set from the set on each bind, because a recycled box keeps the state of the
        // row it showed before.
        checkBox.isChecked = item.orderCode in checked
        // This is a click listener, not a checked-change one, so setting isChecked above does not
        // add or remove a tick.
        checkBox.setOnClickListener {
            if (checkBox.isChecked) checked.add(item.orderCode) else checked.remove(item.orderCode)
            notifyCheckChanged()
        }
    }
}
