/*
 * Shows each user guide as one guide_item row and binds only its title. Rows come from the list
 * passed in, which is empty by default.
 */
package com.solbevex.member.bull.jiangyin.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiUserGuideBO

class GuideAdapter(guides: List<ApiUserGuideBO>? = ArrayList()) : BaseQuickAdapter<ApiUserGuideBO, BaseViewHolder>(R.layout.guide_item, guides) {

    override fun convert(helper: BaseViewHolder, item: ApiUserGuideBO) {
        helper.setText(R.id.name, item.title)
    }
}
