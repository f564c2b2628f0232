/*
 * Binds ApiMemberImageSMSBO messages into message_item_activity rows. It uses the same cover and
 * time rules as ActivityMessageAdapter, and it also collapses the title and content views when
 * their text is null or blank.
 */
package com.solbevex.member.bull.jiangyin.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiMemberImageSMSBO
import com.solbevex.member.bull.jiangyin.extension.gone
import com.solbevex.member.bull.jiangyin.extension.prettyFormat
import com.solbevex.member.bull.jiangyin.extension.visible

class ActivityMessageAdapter1(data: List<ApiMemberImageSMSBO>? = mutableListOf()) :
    BaseQuickAdapter<ApiMemberImageSMSBO, BaseViewHolder>(R.layout.message_item_activity, data) {
    override fun convert(helper: BaseViewHolder, item: ApiMemberImageSMSBO) {
        // A null, empty or whitespace-only title removes txt_title from the layout, so no blank
        // line is left. Otherwise the view is shown again, which recycled rows need.
        if (item.title.isNullOrBlank()){
                helper.setGone(R.id.txt_title,false)
        }else{
            helper.setText(R.id.txt_title, item.title)
            helper.setGone(R.id.txt_title,true)

        }

        if (item.content.isNullOrBlank()){
            helper.setGone(R.id.txt_content,false)
        }else{
            helper.setGone(R.id.txt_content,true)
            helper.setText(R.id.txt_content, item.content)

        }

        // Glide loads the cover only when it is non-null. A null cover collapses the image view.
        val iv =  helper.getView<ImageView>(R.id.iv_cover)
        if (item.cover!=null){
            iv.visible()
            Glide.with(iv.context).load(item.cover).into(iv)
        }else{
            iv.gone()
        }
       // Image-text items show ll_navigation with the time in tv_time2. Other items hide it and
       // show the time in tv_time1.
       if (item.isIsImageText){
           helper.setGone(R.id.tv_time1,false)
           helper.setGone(R.id.ll_navigation,true)
           helper.setText(R.id.tv_time2,item.sendTime?.prettyFormat())
       }else{
           helper.setGone(R.id.tv_time1,true)
           helper.setGone(R.id.ll_navigation,false)
           helper.setText(R.id.tv_time1,item.sendTime?.prettyFormat())
       }
    }
}
