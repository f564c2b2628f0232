/*
 * Binds each ApiMemberImageSMSBO to a message_item_notiy row, the same row layout
 * NoticeMessageAdapter uses, by writing the item's title and content into the two text views.
 */
package com.solbevex.member.bull.jiangyin.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiMemberImageSMSBO

/**
 * The list defaults to an empty ArrayList, so the adapter can be built before any messages arrive.
 */
class MessageActivityAdapter1(data: List<ApiMemberImageSMSBO>? = arrayListOf()) :
    BaseQuickAdapter<ApiMemberImageSMSBO, BaseViewHolder>(R.layout.message_item_notiy, data) {
    override fun convert(helper: BaseViewHolder, item: ApiMemberImageSMSBO) {

        helper.setText(R.id.txt_title,item.title)
            .setText(R.id.txt_content,item.content)
        item.cover
    }
}
