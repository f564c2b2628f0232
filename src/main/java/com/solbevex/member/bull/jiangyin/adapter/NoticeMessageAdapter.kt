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
        // The title is set only when bizType has an entry in MESSAGE_TYPE; otherwise a recycled
        // row keeps its old title.
        Constants.MESSAGE_TYPE[item.bizType]?.let {
            helper.setText(R.id.txt_title, it)
        }
        helper.setText(R.id.txt_content, item.content)
            .setText(R.id.tv_time1, item.sendTime?.prettyFormat())

    }
}
