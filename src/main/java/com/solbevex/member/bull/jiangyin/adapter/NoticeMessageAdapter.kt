package com.solbevex.member.bull.jiangyin.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.app.Constants
import com.solbevex.member.bull.jiangyin.client.model.ApiMemberMessageBO
import com.solbevex.member.bull.jiangyin.extension.prettyFormat

class NoticeMessageAdapter(data: List<ApiMemberMessageBO>? = arrayListOf()) :
    BaseQuickAdapter<ApiMemberMessageBO, BaseViewHolder>(R.layout.message_item_notiy, data) {
    override fun convert(helper: BaseViewHolder, item: ApiMemberMessageBO) {
        // A bizType without an entry in MESSAGE_TYPE leaves the title empty, so a recycled row
        // never keeps an earlier message's title.
        helper.setText(R.id.txt_title, Constants.MESSAGE_TYPE[item.bizType] ?: "")
        helper.setText(R.id.txt_content, item.content)
            .setText(R.id.tv_time1, item.sendTime?.prettyFormat())

    }
}
