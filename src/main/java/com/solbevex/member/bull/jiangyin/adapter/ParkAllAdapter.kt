/*
 * Binds car park records into list rows, filling in the name, address, distance, a coloured
 * summary line and a flow of label tags. convert branches on the record's type: type "1" rows show
 * empty lots coloured by lot status, an optional bookable count and the charge rule, while type
 * "2" rows show shared and total lots. In both branches, tapping the mask view starts navigation,
 * and tv_distance is registered as a child click for the adapter's child click listener. keyword
 * and isParkBriefTruncate are read on each bind, so set them before refreshing the list.
 */
package com.solbevex.member.bull.jiangyin.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiParkAllBO
import com.solbevex.member.bull.jiangyin.extension.formattedDistance
import com.solbevex.member.bull.jiangyin.extension.highlight
import com.solbevex.member.bull.jiangyin.utils.NavigationUtils
import com.solbevex.member.bull.jiangyin.vo.ParkTagVO
import com.mirovo.basemvvm.utils.SpanBean
import com.mirovo.basemvvm.utils.textFromSpanBean
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout
import org.jetbrains.anko.backgroundResource

class ParkAllAdapter @JvmOverloads constructor(private val layout:Int = R.layout.view_park_item) : BaseQuickAdapter<ApiParkAllBO, BaseViewHolder>(
    layout
) {

    /**
     * Passed to highlight for every park name; a change only shows on rows bound after it is set.
     */
    var keyword:String = ""

    /**
     * Only type "1" rows read this flag; when true it limits the brief to one line, ending in an
     * ellipsis.
     */
    var isParkBriefTruncate = false

    override fun convert(helper: BaseViewHolder, item: ApiParkAllBO) {
        val tvParkBrief = helper.getView<TextView>(R.id.tv_park_brief_2)
        // Any other type binds nothing, so a reused row keeps whatever an earlier bind set.
        when (item.type) {
            "1"->{
                // The park's longitude, latitude and name go to NavigationUtils.navigate. Distance
                // taps are handled separately, through the child click registered below.
                helper.getView<View>(R.id.view_mask_click)?.setOnClickListener {
                    NavigationUtils.navigate(it.context, item.longitude, item.latitude, item.carParkName)
                }
                helper.setText(R.id.tv_park_name, item.carParkName.highlight(keyword))
                helper.setText(R.id.tv_park_address, item.address)
                helper.setText(R.id.tv_distance, item.distance?.formattedDistance())

                if (isParkBriefTruncate) {
                    tvParkBrief.ellipsize = TextUtils.TruncateAt.END
                    tvParkBrief.maxLines = 1
                }
                helper.addOnClickListener(R.id.tv_distance)

                // The spans are built in a fixed order: empty lots, bookable count, charge rule.
                // Lot status 1 and 2 each get their own colour, and every other value gets a
                // third.
                val textFromSpanBean = listOf(
                    SpanBean(
                        "空泊位：${item.emptyLot}",
                        textColor = when (item.lotStatus) {
                            1 -> Color.parseColor("#39BF4C")
                            2 -> Color.parseColor("#FFB625")
                            else -> Color.parseColor("#F55821")
                        }),
                    SpanBean(
                        " | 可预订：${item.preordainLot ?: 0}"
                    ),
                    SpanBean(
                        " | ${item.chargeRule}")
                ).toMutableList()
                // Drop the bookable-count span when nothing can be booked
                if(item.preordainLot == null || item.preordainLot <= 0){
                    // Index 1 is always the bookable span because of that fixed order. For
                    // example, with preordainLot = 0 the brief becomes the empty-lot span followed
                    // directly by the charge-rule span.
                    textFromSpanBean.removeAt(1)
                }
                tvParkBrief.textFromSpanBean(textFromSpanBean)
                val tagFlowLayout = helper.getView(R.id.tag_flow_layout) as TagFlowLayout
                val context = tvParkBrief.context
                // The tag adapter is created only while the view has none, so a recycled row keeps
                // its adapter and only its tag list is refilled. The inflater uses the context
                // captured on that first bind.
                if(tagFlowLayout.adapter == null){
                    tagFlowLayout.adapter = object:ParkTagAdapter<ParkTagVO>(
                        mutableListOf()
                    ){
                        override fun getView(parent: FlowLayout, position: Int, s: ParkTagVO): View? {
                            val mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                            return (mInflater.inflate(
                                R.layout.item_park_tag,
                                parent, false
                            ) as TextView).apply {
                                text = s.name
                                backgroundResource = s.backgroundRes
                            }
                        }
                    }
                }
                (tagFlowLayout.adapter as ParkTagAdapter<ParkTagVO>).apply {
                    // Clearing first stops tags from the previous record showing on a reused view.
                    // Null labels leave the flow empty, and notifyDataChanged makes the layout
                    // rebuild its tag views.
                    tags.clear()
                    item.labels?.forEach {
                        tags.add(ParkTagVO(it, R.drawable.item_park_tag_bg))
                    }
                }.notifyDataChanged()
            }
            "2"->{
                helper.getView<View>(R.id.view_mask_click)?.setOnClickListener {
                    NavigationUtils.navigate(it.context, item.longitude, item.latitude, item.carParkName)
                }
                helper.setText(R.id.tv_park_name, item.carParkName.highlight(keyword))
                helper.setText(R.id.tv_park_address, item.address)
                helper.setText(R.id.tv_distance, item.distance?.formattedDistance())

                helper.addOnClickListener(R.id.tv_distance)

                // Type "2" rows have no truncation and no removable span: both counts are always
                // shown, and the shared-lot count uses a fixed colour.
                val textFromSpanBean = mutableListOf(
                    SpanBean(
                        "可共享泊位：${item.emptyLot}",
                        textColor = Color.parseColor("#39BF4C")),
                    SpanBean(
                        " | 总共享泊位：${item.totalLot}")
                )
                tvParkBrief.textFromSpanBean(textFromSpanBean)
                val tagFlowLayout = helper.getView(R.id.tag_flow_layout) as TagFlowLayout
                val context = tvParkBrief.context
                // Both branches build the same kind of tag adapter, so a view that switches type
                // keeps whichever adapter it got first.
                if(tagFlowLayout.adapter == null){
                    tagFlowLayout.adapter = object:ParkTagAdapter<ParkTagVO>(
                        mutableListOf()
                    ){
                        override fun getView(parent: FlowLayout, position: Int, s: ParkTagVO): View? {
                            val mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                            return (mInflater.inflate(
                                R.layout.item_park_tag,
                                parent, false
                            ) as TextView).apply {
                                text = s.name
                                backgroundResource = s.backgroundRes
                            }
                        }
                    }
                }
                (tagFlowLayout.adapter as ParkTagAdapter<ParkTagVO>).apply {
                    tags.clear()
                    item.labels?.forEach {
                        tags.add(ParkTagVO(it, R.drawable.item_park_tag_bg))
                    }
                }.notifyDataChanged()
            }

        }

    }
}
