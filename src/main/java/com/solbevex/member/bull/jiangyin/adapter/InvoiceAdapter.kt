/*
 * Lists invoiceable orders and, once selection is enabled, lets taps toggle each row's checked
 * flag. Selection is held in three places that must change together: each InvoiceOrderVO.checked,
 * checkCount and checkedRecords. Item clicks, checkAll, setNewData and clear each update them,
 * then pass checkedRecords to the listener set through setOnItemCheckChangeListener.
 * setCheckedEnable must be called first for taps or setNewData to touch the selection.
 */
package com.solbevex.member.bull.jiangyin.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.extension.prettyPriceWithCurrencySign
import com.solbevex.member.bull.jiangyin.extension.prettyFullFormat
import com.solbevex.member.bull.jiangyin.extension.xsubscribe
import com.solbevex.member.bull.jiangyin.vo.InvoiceOrderVO

import io.reactivex.Single
import io.reactivex.functions.Consumer

import java.math.BigDecimal
import java.util.ArrayList

class InvoiceAdapter : BaseQuickAdapter<InvoiceOrderVO, BaseViewHolder>(R.layout.item_invoice) {

  /**
   * Gates both tap toggling and checkbox visibility in convert.
   */
  private var isCheckEnable: Boolean = false
  /**
   * Number of checked rows; isAllCheck compares it with the data size.
   */
  private var checkCount: Int = 0
  /**
   * The listener receives this same mutable list, not a copy.
   */
  val checkedRecords = ArrayList<InvoiceOrderVO>()
  private var itemCheckListener: ((list: List<InvoiceOrderVO>) -> Unit)? = null

  init {
    onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
      override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
        if (isCheckEnable) {
          // Toggling the flag adds or removes the record from checkedRecords, so the list stays in
          // tap order rather than data order.
          val currentRecord = getItem(i)
          currentRecord?.apply {
            checked = !checked
            if (checked) {
              checkCount++
              checkedRecords.add(currentRecord)
            } else {
              checkCount--
              checkedRecords.remove(currentRecord)
            }
          }
          // A full refresh redraws the checkbox from the new checked flag.
          notifyDataSetChanged()
          notifyItemCheckChange()
        }
      }
    }
  }

  /**
   * In check mode a new list starts with nothing checked, and the listener is told right away.
   */
  override fun setNewData(data: MutableList<InvoiceOrderVO>?) {
    super.setNewData(data)
    if (isCheckEnable) {
      checkAll(false)
      itemCheckListener?.invoke(checkedRecords)
    }
  }

  private fun notifyItemCheckChange() {
    itemCheckListener?.invoke(checkedRecords)
  }

  /**
   * Every row shows plate, order code, price and time; the checkbox shows only in check mode.
   */
  override fun convert(helper: BaseViewHolder, item: InvoiceOrderVO) {
    helper.setText(R.id.tvPlateNumber, item.numberPlate)
        .setText(R.id.tv_park_record_no, item.orderCode)
        .setText(R.id.tv_cost, item.price.prettyPriceWithCurrencySign())
        .setText(R.id.tv_time, item.time.prettyFullFormat())
        .setVisible(R.id.iv_checkbox, isCheckEnable)
        .setChecked(R.id.iv_checkbox, item.checked)

    // Type 1 and type 2 differ only in their label texts. Type 3 shows the card name and validity,
    // and any other type leaves these views as the holder last had them.
    when (item.type) {
      1 -> {
        helper.setText(R.id.tv_park_name, item.carParkName)
            .setText(R.id.tv_fee_name, "缴纳停车费")
            .setText(R.id.tv_time_label, "来车时间:")
        // lotCode null or empty counts as length 0, so the lot row is hidden.
        if (item.lotCode?.length ?: 0 > 0) {
          helper.setVisible(R.id.tv_card_info, true)
              .setText(R.id.tv_card_info, "泊位号-${item.lotCode}")
        } else {
          helper.setGone(R.id.tv_card_info, false)
        }
      }
      2 -> {
        helper.setText(R.id.tv_park_name, item.carParkName)
            .setText(R.id.tv_fee_name, "预约车位费")
            .setText(R.id.tv_time_label, "预定时间:")
        if (item.lotCode?.length ?: 0 > 0) {
          helper.setVisible(R.id.tv_card_info, true)
              .setText(R.id.tv_card_info, "泊位号-${item.lotCode}")
        } else {
          helper.setGone(R.id.tv_card_info, false)
        }
      }
      3 -> {
        helper.setText(R.id.tv_park_name, item.monthlyCardName)
        // Example: cardType 1 with effectiveDay 30 shows "月卡有效期:30日"; an unknown cardType gives
        // the number with no unit.
        val timeUnit = when (item.cardType) {
          1 -> {
            "日"
          }
          2 -> {
            "月"
          }
          else -> ""
        }
        helper.setVisible(R.id.tv_card_info, true)
            .setText(R.id.tv_card_info, "月卡有效期:${item.effectiveDay}$timeUnit")
            .setText(R.id.tv_fee_name, "开办月卡费")
            .setText(R.id.tv_time_label, "购买时间:")
      }
    }

  }

  fun setCheckedEnable(enable: Boolean) {
    isCheckEnable = enable
  }

  fun setOnItemCheckChangeListener(listener: ((list: List<InvoiceOrderVO>) -> Unit)) {
    itemCheckListener = listener
  }

  /**
   * Sums prices only of records whose checked flag is set. Example: checked 5 and 8 with unchecked
   * 3 gives 13; an empty list gives ZERO.
   */
  fun getTotalCost(records: List<InvoiceOrderVO>): BigDecimal {
    var totalCost = BigDecimal.ZERO
    records.forEach {
      if (it.checked) {
        totalCost = totalCost.add(it.price)
      }
    }
    return totalCost
  }

  /**
   * Sets every item's flag inside the Single, then rebuilds checkCount and checkedRecords in the
   * consumer passed to xsubscribe.
   */
  fun checkAll(checked: Boolean) {
    val single = Single.create<Boolean> { emitter ->
      data.forEach {
        it.checked = checked
      }
      emitter.onSuccess(checked)
    }
    // After checkAll(true), checkedRecords holds every item in data order.
    single.xsubscribe(Consumer {
      if (checked) {
        checkCount = data.size
        checkedRecords.clear()
        checkedRecords.addAll(data)
      } else {
        checkCount = 0
        checkedRecords.clear()
      }
      notifyDataSetChanged()
      notifyItemCheckChange()
    })
  }

  /**
   * Empty data counts as all checked, since 0 equals 0.
   */
  fun isAllCheck(): Boolean {
    return checkCount == data.size
  }

  /**
   * Empties the data and the selection together, then reports an empty list to the listener.
   */
  fun clear() {
    data.clear()
    checkCount = 0
    checkedRecords.clear()
    notifyItemCheckChange()
    notifyDataSetChanged()
  }
}
