/*
 * Binds each ApiAdvertBO to a list row by loading its imageUrl into the row's homeAdIv ImageView
 * with Glide; a missing view skips the load.
 */
package com.solbevex.member.bull.jiangyin.adapter

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiAdvertBO

class HomeBottomAdAdapter : BaseQuickAdapter<ApiAdvertBO, HomeBottomAdAdapter.HomeAdHolder>(R.layout.rcv_item_home_ad) {
    /**
     * Concrete holder type so it can stand as the adapter's second type argument.
     */
    class HomeAdHolder(view :View) : BaseViewHolder(view)
    override fun convert(helper: HomeAdHolder?, item: ApiAdvertBO?) {
        helper?.getView<ImageView>(R.id.homeAdIv)?.let {
            Glide.with(it)
                    .load(item?.imageUrl)
                    .into(it)
        }
    }
}
