/*
 * Builds one ViewPager page per parking record, showing its plate, car park, entry time, order
 * code, stay duration and first payment, plus a group of four options of which exactly one is
 * checked. instantiateItem inflates and fills a fresh page, adds it to the container and returns
 * the page itself as its key. isViewFromObject matches on that key, and destroyItem removes the
 * page again.
 */
package com.solbevex.member.bull.jiangyin.adapter

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiParkingRecordBO
import com.solbevex.member.bull.jiangyin.extension.prettyDurationChinese
import com.solbevex.member.bull.jiangyin.extension.prettyFullFormat
import com.solbevex.member.bull.jiangyin.extension.prettyPriceWithCurrencySign
import com.solbevex.member.bull.jiangyin.extension.gone
import com.solbevex.member.bull.jiangyin.extension.visible
import com.mirovo.basemvvm.utils.textFrom
import com.mirovo.basemvvm.utils.tryError

class FeedbackOrderAdapter(private val context: Context, private val records: List<ApiParkingRecordBO>) : PagerAdapter() {
    override fun isViewFromObject(view: View, o: Any): Boolean {
        // A page matches a key only when the key is that same view, which holds because
        // instantiateItem returns the inflated view.
        return view == o
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var view = LayoutInflater.from(context).inflate(R.layout.feedback_order_item, container, false)
        // position runs from 0 to records.size minus one, the range set by getCount.
        var bo = records[position]

        tryError {
            view.findViewById<TextView>(R.id.tv_plate).textFrom(bo.numberPlate)
            view.findViewById<TextView>(R.id.tv_address).textFrom(bo.carParkName)

            // The duration row is shown only when both leaveTime and comeTime are set. If either
            // is missing, the row is hidden.
            if (null != bo.leaveTime) {
                if ( null!=bo.comeTime){
                    view.findViewById<View>(R.id.llDuration).visible()
                    // This passes the difference of the two time values. For example, 5,400,000
                    // minus 1,800,000 gives 3,600,000.
                    view.findViewById<TextView>(R.id.carTimeTv).textFrom((bo.leaveTime.time - bo.comeTime.time).prettyDurationChinese())
                }else{
                    view.findViewById<View>(R.id.llDuration).gone()
                }
            } else {
                view.findViewById<View>(R.id.llDuration).gone()
            }

            view.findViewById<TextView>(R.id.carComeTimeTv).textFrom(bo.comeTime.prettyFullFormat())
            view.findViewById<TextView>(R.id.carOrderNumberTv).textFrom(bo.orderCode)

            // A null or empty payment list hides the payment row. Otherwise only the first entry
            // is shown, even when there are several.
            if (bo.listPayLog != null && bo.listPayLog.isNotEmpty()) {
                view.findViewById<View>(R.id.payLl).visible()
                var payLog = bo.listPayLog[0]
                // The label is paymentMarkStr followed by a full-width colon.
                view.findViewById<TextView>(R.id.payTypeTv).textFrom("${payLog.paymentMarkStr}：")
                view.findViewById<TextView>(R.id.payMoneyTv).textFrom(payLog.payPrice.prettyPriceWithCurrencySign())
            } else {
                view.findViewById<View>(R.id.payLl).gone()
            }

            var s1CB = view.findViewById<CheckBox>(R.id.s1CB)
            var fl1 = view.findViewById<FrameLayout>(R.id.fl1)
            var fl2 = view.findViewById<FrameLayout>(R.id.fl2)
            var fl3 = view.findViewById<FrameLayout>(R.id.fl3)
            var fl4 = view.findViewById<FrameLayout>(R.id.fl4)
            var s2CB = view.findViewById<CheckBox>(R.id.s2CB)
            var s3CB = view.findViewById<CheckBox>(R.id.s3CB)
            var s4CB = view.findViewById<CheckBox>(R.id.s4CB)

            // The first option starts checked. The choice lives only in these checkboxes and the
            // adapter stores none of it, so a page that is destroyed and rebuilt starts again on
            // the first option.
            s1CB.isChecked = true
            s2CB.isChecked = false
            s3CB.isChecked = false
            s4CB.isChecked = false

            // Only one of the four options stays checked
            fl1.setOnClickListener { s1CB.isChecked = true;s2CB.isChecked = false;s3CB.isChecked = false;s4CB.isChecked = false }
            // Each frame sets all four boxes explicitly instead of toggling, so tapping the frame
            // that is already selected keeps it selected.
            fl2.setOnClickListener { s1CB.isChecked = false;s2CB.isChecked = true;s3CB.isChecked = false;s4CB.isChecked = false }
            fl3.setOnClickListener { s1CB.isChecked = false;s2CB.isChecked = false;s3CB.isChecked = true;s4CB.isChecked = false }
            fl4.setOnClickListener { s1CB.isChecked = false;s2CB.isChecked = false;s3CB.isChecked = false;s4CB.isChecked = true }
        }

        // PagerAdapter needs the page added to the container here. The returned view is the key
        // later passed to destroyItem.
        container.addView(view)
        return view
    }

    override fun getCount(): Int {
        return records.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The cast holds because instantiateItem always returns a View.
        container.removeView(obj as View)
    }

}
