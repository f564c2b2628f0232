/*
 * Shows one car park by writing its name, address, distance, a coloured brief line built from
 * SpanBean pieces, and its labels as tags, from whichever of the three setters (park, allPark or
 * sharePark) is assigned. The tags sit in one list that the TagFlowLayout adapter, attached in the
 * second init block, reads from. Each setter refills that list and then asks the adapter to
 * redraw. Property initializers and init blocks run in source order, so the layout is inflated
 * first, then the views are looked up, then the adapter is attached. isParkDetailUi is only read
 * while a setter runs, so it must be set before the data.
 */
package com.solbevex.member.bull.jiangyin.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiParkAllBO
import com.solbevex.member.bull.jiangyin.client.model.ApiParkBO
import com.solbevex.member.bull.jiangyin.client.model.ApiShareParkBO
import com.solbevex.member.bull.jiangyin.extension.formattedDistance
import com.solbevex.member.bull.jiangyin.vo.ParkTagVO
import com.mirovo.basemvvm.utils.SpanBean
import com.mirovo.basemvvm.utils.textFromSpanBean
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class ParkView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private val POSITIONS = mapOf(
            1 to "路边",
            2 to "地上",
            3 to "地下"
        )
        private val PARK_TYPES = mapOf(
            1 to "停车场",
            2 to "道路"
        )
        private val AUTOPAY = mapOf(
            true to "手机支付",
            false to null
        )
        private val RECHARGE = mapOf(
            true to "充电桩",
            false to null
        )

    }


    init {
        // Attribute 0 optionally overrides the item layout
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ParkView)
        val layoutId = typedArray.getResourceId(0, -1)
        typedArray.recycle()
        if (layoutId == -1) View.inflate(context, R.layout.view_park_item, this)
        else View.inflate(context, layoutId, this)

    }

    /**
     * These lookups must stay below the first init block because they search whichever layout it
     * inflated. A custom layout lacking one of these ids makes construction throw, since null
     * cannot go into a non-null TextView.
     */
    private val tvParkName: TextView = findViewById(R.id.tv_park_name)
    private val tvDistance: TextView = findViewById(R.id.tv_distance)
    private val tvAddress: TextView = findViewById(R.id.tv_park_address)
    private val tvParkBrief: TextView = findViewById(R.id.tv_park_brief)

    /**
     * Nullable so a custom layout may leave out the tag area; tags are then still collected but
     * never shown.
     */
    private var tagLayout: TagFlowLayout? = findViewById(R.id.tag_flow_layout)


    /**
     * Setters change this list in place rather than replace it, because the adapter holds this
     * same instance.
     */
    private val tags = ArrayList<ParkTagVO>()

    var park: ApiParkBO? = null
        set(value) {
            field = value

            tvParkName.text = value?.carParkName
            tvAddress.text = value?.address
            tvDistance.text = value?.distance?.formattedDistance()
            // lotStatus 1 and 2 each pick their own colour for the empty-lot count; any other
            // value, or a null park, takes the third.
            val occLot = when {
                value?.lotStatus == 1 -> "#39BF4C"
                value?.lotStatus == 2 -> "#FFB625"
                else -> "#F55821"
            }

            // With a null park only the three text fields above are cleared; the brief line and
            // tags keep what the last non-null park set.
            value?.let {
                // Index 1 must stay the bookable piece for the removal below; the third piece
                // shows total lots when isParkDetailUi is true, otherwise the charge rule.
                val tvBrief = arrayListOf(
                    SpanBean("空泊位：${it.emptyLot}", Color.parseColor(occLot)),
                    SpanBean(" | 可预订：${it.preordainLot ?: 0}"),
                    if (isParkDetailUi) SpanBean(" | 总泊位：${it.totalLot}")
                    else SpanBean(" | ${it.chargeRule}")
                )
                // Drops the bookable piece when nothing can be booked, e.g. emptyLot 5 with
                // preordainLot null and isParkDetailUi false gives 空泊位：5 | followed by the charge
                // rule.
                if ((value.preordainLot ?: 0) <= 0) {
                    tvBrief.removeAt(1)
                }
                tvParkBrief.textFromSpanBean(tvBrief)

                // Cleared first so labels from an earlier park don't carry over; null labels leave
                // the list empty.
                tags.clear()
                it.labels?.forEach { t ->
                    tags.add(ParkTagVO(t, R.drawable.item_park_tag_bg))
                }
                tagLayout?.adapter?.notifyDataChanged()
            }
        }


    var allPark: ApiParkAllBO? = null
        set(value) {
            field = value
            // Type "1" is drawn like park, with a status colour and the bookable piece; any other
            // type, and a null value, take the shared-parking style used by sharePark.
            if (value?.type == "1") {
                tvParkName.text = value.carParkName
                tvAddress.text = value.address
                tvDistance.text = value.distance?.formattedDistance()

                val occLot = when {
                    value.lotStatus == 1 -> "#39BF4C"
                    value.lotStatus == 2 -> "#FFB625"
                    else -> "#F55821"
                }

                value?.let {
                    val tvBrief = arrayListOf(
                        SpanBean("空泊位：${it.emptyLot}", Color.parseColor(occLot)),
                        SpanBean(" | 可预订：${it.preordainLot ?: 0}"),
                        if (isParkDetailUi) SpanBean(" | 总泊位：${it.totalLot}")
                        else SpanBean(" | ${it.chargeRule}")
                    )
                    if ((value.preordainLot ?: 0) <= 0) {
                        tvBrief.removeAt(1)
                    }
                    tvParkBrief.textFromSpanBean(tvBrief)
                    tags.clear()
                    it.labels?.forEach { t ->
                        tags.add(ParkTagVO(t, R.drawable.item_park_tag_bg))
                    }
                    tagLayout?.adapter?.notifyDataChanged()
                }
            } else {


                tvParkName.text = value?.carParkName
                tvAddress.text = value?.address
                tvDistance.text = value?.distance?.formattedDistance()

                // Shared-parking counts always use the first status colour, whatever lotStatus
                // holds.
                val occLot = "#39BF4C"

                value?.let {
                    val tvBrief = arrayListOf(
                        SpanBean("可共享泊位：${it.emptyLot}", Color.parseColor(occLot)),
                        SpanBean(" | 总共享泊位：${it.totalLot}")
                    )

                    tvParkBrief.textFromSpanBean(tvBrief)

                    tags.clear()
                    it.labels?.forEach { t ->
                        tags.add(ParkTagVO(t, R.drawable.item_park_tag_bg))
                    }
                    tagLayout?.adapter?.notifyDataChanged()
                }
            }
        }

    /**
     * Draws the same brief as the non-"1" branch of allPark: free shared lots, then total shared
     * lots.
     */
    var sharePark: ApiShareParkBO? = null
        set(value) {
            field = value
            tvParkName.text = value?.carParkName
            tvAddress.text = value?.address
            tvDistance.text = value?.distance?.formattedDistance()


            val occLot = "#39BF4C"

            value?.let {
                val tvBrief = arrayListOf(
                    SpanBean("可共享泊位：${it.emptyLot}", Color.parseColor(occLot)),
                    SpanBean(" | 总共享泊位：${it.totalLot}")
                )
                tvParkBrief.textFromSpanBean(tvBrief)

                tags.clear()
                it.labels?.forEach { t ->
                    tags.add(ParkTagVO(t, R.drawable.item_park_tag_bg))
                }
                tagLayout?.adapter?.notifyDataChanged()
            }
        }


    init {

        // Each tag view is inflated fresh per position and gets its name and background from the
        // matching ParkTagVO.
        tagLayout?.adapter = object : TagAdapter<ParkTagVO>(tags) {
            override fun getView(parent: FlowLayout, position: Int, s: ParkTagVO): View? {
                val tag = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.item_park_tag, parent, false) as TextView
                tag.text = s.name
                tag.setBackgroundResource(s.backgroundRes)
                return tag
            }
        }

    }

    /**
     * Declared after the init blocks, so it is false during construction; changing it later
     * redraws nothing until a setter runs again.
     */
    var isParkDetailUi: Boolean = false
}
