/*
 * Binds each shareable park to a card showing its highlighted name, address, distance, panoramic
 * picture, share-lot counts and label tags. Tapping the card passes the park's coordinates and
 * name to NavigationUtils. A tap on the distance goes to the adapter's child-click listener
 * instead. Each holder's TagFlowLayout gets its tag adapter once, and every later bind clears and
 * refills that adapter's list.
 */
package com.solbevex.member.bull.jiangyin.adapter.share

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.adapter.ParkTagAdapter
import com.solbevex.member.bull.jiangyin.client.model.ApiShareParkBO
import com.solbevex.member.bull.jiangyin.extension.formattedDistance
import com.solbevex.member.bull.jiangyin.extension.highlight
import com.solbevex.member.bull.jiangyin.utils.NavigationUtils
import com.solbevex.member.bull.jiangyin.vo.ParkTagVO
import com.mirovo.basemvvm.utils.SpanBean
import com.mirovo.basemvvm.utils.textFromSpanBean
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout
import org.jetbrains.anko.backgroundResource

class LeaseParkAdapter(private val layout: Int = R.layout.view_share_park_item) : BaseQuickAdapter<ApiShareParkBO, BaseViewHolder>(layout) {
    /**
     * Set this before refreshing the list. convert reads it on each bind to highlight matches in
     * the park name.
     */
    var keyword: String = ""

    override fun convert(helper: BaseViewHolder?, item: ApiShareParkBO?) {
        // The listener is replaced on every bind so it uses the item now shown. Longitude,
        // latitude and name must be non-null when the card is tapped.
        helper!!.getView<View>(R.id.layout)?.setOnClickListener {
            NavigationUtils.navigate(it.context, item!!.longitude!!, item.latitude!!, item.carParkName!!)
        }
        helper.setText(R.id.tv_park_name, item!!.carParkName!!.highlight(keyword))
        helper.setText(R.id.tv_park_address, item.address)
        helper.setText(R.id.tv_distance, item.distance?.formattedDistance())
        val image = helper.getView<ImageView>(R.id.img_park)
        image?.let { Glide.with(it).load(item.panoramicPicture).into(image) }
        val tvLot = helper.getView<TextView>(R.id.tv_lot)
        tvLot.ellipsize = TextUtils.TruncateAt.END
        tvLot.maxLines = 1
        // Taps on the distance reach the host's item-child-click listener, not the card's
        // navigation handler.
        helper.addOnClickListener(R.id.tv_distance)
        // The first span shows the available count in green and the second shows the total. For
        // example, emptyLot 3 and totalLot 10 give "可共享泊位：3 | 总共享泊位：10" on one line, cut off at
        // the end if it is too long.
        tvLot.textFromSpanBean(mutableListOf(
                SpanBean("可共享泊位：" + item.emptyLot, Color.parseColor("#39BF4C")),
                SpanBean(" | 总共享泊位：" + item.totalLot)))

        val tagLayout = helper.getView<TagFlowLayout>(R.id.tag_flow_layout)
        val context = tvLot.context
        // The tag adapter is created only on the first bind of this holder. Later binds reuse it
        // and change just its list.
        if (tagLayout!!.adapter == null) {
            tagLayout.adapter = object : ParkTagAdapter<ParkTagVO>(ArrayList()) {
                override fun getView(parent: FlowLayout, position: Int, s: ParkTagVO): View? {
                    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val tv = inflater.inflate(R.layout.item_park_tag, parent, false) as TextView
                    tv.text = s.name
                    tv.backgroundResource = s.backgroundRes
                    return tv
                }
            }
        }
        val tags = (tagLayout.adapter as ParkTagAdapter<ParkTagVO>).tags
        // Clearing first stops a recycled row from keeping the previous park's tags. When labels
        // is null, the list stays empty.
        tags.clear()
        item.labels?.forEach { tags.add(ParkTagVO(it, R.drawable.item_park_tag_bg)) }
        // This makes the TagFlowLayout rebuild its tag views from the refilled list.
        tagLayout.adapter.notifyDataChanged()

    }


}
