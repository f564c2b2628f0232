/*
 * Shows each park found by a search, with its name highlighted against the current keyword and its
 * address below it.
 */
package com.solbevex.member.bull.jiangyin.adapter.share

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiShareParkBO
import com.solbevex.member.bull.jiangyin.extension.highlight

class ChooseParkAdapter(private val layout: Int = R.layout.item_choose_park) : BaseQuickAdapter<ApiShareParkBO, BaseViewHolder>(layout) {
    /**
     * convert reads keyword on every bind, so rows bound before it changes keep the old
     * highlighting until they are bound again.
     */
    var keyword: String = ""
    override fun convert(helper: BaseViewHolder?, item: ApiShareParkBO?) {
        helper?.setText(R.id.tv_park_name, item?.carParkName.highlight(keyword))
        helper?.setText(R.id.tv_park_address, item?.address)
    }
}
