/*
 * Binds each ApiMemberImageSMSBO message into a message_item_notiy row of a BaseQuickAdapter list.
 * It sets the title and content, loads the cover through Glide when there is one, and picks which
 * time field to show.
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

class ActivityMessageAdapter(data: List<ApiMemberImageSMSBO>? = mutableListOf()) :
    BaseQuickAdapter<ApiMemberImageSMSBO, BaseViewHolder>(R.layout.message_item_notiy, data) {
    override fun convert(helper: BaseViewHolder, item: ApiMemberImageSMSBO) {
        helper.setText(R.id.txt_title, item.title)
        helper.setText(R.id.txt_content, item.content)
        val iv =  helper.getView<ImageView>(R.id.iv_cover)
        // A null cover hides the image view. Both branches set visibility because a recycled row
        // keeps the previous item's state.
        if (item.cover!=null){
            iv.visible()
            Glide.with(iv.context).load(item.cover).into(iv)
        }else{
            iv.gone()
        }
       // In BRVAH, setGone(id, true) shows a view and setGone(id, false) removes it. Image-text
       // items show ll_navigation and put the time in tv_time2. Other items show tv_time1 with the
       // time instead.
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
