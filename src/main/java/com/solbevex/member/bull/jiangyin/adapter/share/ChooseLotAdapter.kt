/*
 * Fills each shared-lot row with three things: the time-slot text, the lot code, and seven weekday
 * views. A weekday view is enabled only when its day number appears in limitedTime. convert runs
 * again for each row a recycled holder shows, so it sets the slot text in both branches and
 * disables all weekday views before enabling any. fixedZero pads hours and minutes to two digits.
 */
package com.solbevex.member.bull.jiangyin.adapter.share

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiShareLotBO

class ChooseLotAdapter(private val layout: Int = R.layout.item_choose_lot) : BaseQuickAdapter<ApiShareLotBO, BaseViewHolder>(layout) {
    override fun convert(helper: BaseViewHolder?, item: ApiShareLotBO?) {
        if (item?.apiSharedPkTimeSlotBO != null) {
            // All four hour and minute fields must be non-null here. For example, 8, 5, 18 and 30
            // give "08:05~18:30".
            val timeSlot = "${fixedZero(item.apiSharedPkTimeSlotBO!!.startHour!!)}" +
                    ":${fixedZero(item.apiSharedPkTimeSlotBO!!.startMinute!!)}" +
                    "~${fixedZero(item.apiSharedPkTimeSlotBO!!.endHour!!)}" +
                    ":${fixedZero(item.apiSharedPkTimeSlotBO!!.endMinute!!)}"
            helper?.setText(R.id.tv_time_slot, timeSlot)
        } else {
            // Blanking the text stops a reused row from showing the previous lot's slot.
            helper?.setText(R.id.tv_time_slot, "")
        }
        helper?.setText(R.id.tv_lot, "泊位号:" + item!!.lotCode)
        // limitedTime holds the enabled weekdays ("1".."7"), comma separated; a reused row's days are
        // switched off first
        listOf(R.id.week_1, R.id.week_2, R.id.week_3, R.id.week_4, R.id.week_5, R.id.week_6, R.id.week_7)
            .forEach { helper?.getView<View>(it)?.isEnabled = false }
        // limitedTime must be non-null. For example, "1,3,5" enables only week_1, week_3 and
        // week_5.
        item?.limitedTime!!.split(",").forEach {
            // A token matching none of "1".."7" (for example " 2" with a space) is ignored.
            when (it) {
                "1" -> helper?.getView<View>(R.id.week_1)?.isEnabled = true
                "2" -> helper?.getView<View>(R.id.week_2)?.isEnabled = true
                "3" -> helper?.getView<View>(R.id.week_3)?.isEnabled = true
                "4" -> helper?.getView<View>(R.id.week_4)?.isEnabled = true
                "5" -> helper?.getView<View>(R.id.week_5)?.isEnabled = true
                "6" -> helper?.getView<View>(R.id.week_6)?.isEnabled = true
                "7" -> helper?.getView<View>(R.id.week_7)?.isEnabled = true
            }
        }
    }

    /**
     * Only values below 10 get a leading zero: 7 gives "07" and 12 stays "12".
     */
    private fun fixedZero(num: Int): String = if (num < 10) "0$num" else "$num"
}
