/*
 * Lists a member's feedback entries, each with its date, text, an optional reply and an optional
 * four-column photo grid driven by a nested ChoosePhotoAdapter. A tap on any grid photo goes to
 * the one callback registered through setOnPhotoClickListener, along with that entry's photo list
 * and the tapped index.
 */
package com.solbevex.member.bull.jiangyin.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiMemberFeedbackBO
import com.solbevex.member.bull.jiangyin.utils.PixelUtils
import com.solbevex.member.bull.jiangyin.utils.ProUtils
import com.solbevex.member.bull.jiangyin.views.GridSpaceItemDecoration

class FeedbackRecordAdapter(data: List<ApiMemberFeedbackBO>? = ArrayList()) : BaseQuickAdapter<ApiMemberFeedbackBO, BaseViewHolder>(R.layout.advice_record_item, data) {

    /**
     * This stays null until setOnPhotoClickListener runs, so photo taps before then do nothing.
     */
    private var onPhotoClickListener: ((List<String>, Int) -> Unit)? = null

    /**
     * All nested grids share this one listener. The cast holds because the listener is attached
     * only to ChoosePhotoAdapter instances, and it reads the list of whichever grid was tapped.
     */
    private var _onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
        val data = (adapter as ChoosePhotoAdapter).data
        onPhotoClickListener?.invoke(data, position)
    }

    override fun convert(helper: BaseViewHolder, item: ApiMemberFeedbackBO) {
        helper.setText(R.id.tv_date, ProUtils.dateformat(item.createTime))
        helper.setText(R.id.tv_content, item.content)

        // A null or empty reply hides the reply block. setGone with false sets the view to GONE.
        if (item.reply == null) {
            helper.setGone(R.id.ll_reply, false)
        } else if (item.reply.isNotEmpty()) {
            helper.setVisible(R.id.ll_reply, true)
            helper.setText(R.id.tv_reply, item.reply)
        } else {
            helper.setGone(R.id.ll_reply, false)
        }

        // A null or empty picture list hides the photo grid.
        if (item.pictureList!=null&&item.pictureList.isNotEmpty()){
            helper.setVisible(R.id.rv_photos, true)
        }else{
            helper.setGone(R.id.rv_photos, false)
        }

        if (item.pictureList!=null){
            val rv_photos = helper.getView<RecyclerView>(R.id.rv_photos)
            // Row views are recycled, so the grid keeps its adapter between binds. Creating it
            // only once also stops item decorations from piling up on every bind.
            if (rv_photos.adapter == null) {
                val chooseAdapter = ChoosePhotoAdapter()
                chooseAdapter.setOnItemClickListener(_onItemClickListener)
                rv_photos.adapter = chooseAdapter
                rv_photos.layoutManager = GridLayoutManager(rv_photos.context, 4)
                rv_photos.addItemDecoration(GridSpaceItemDecoration(4, PixelUtils.dp2px(7), false))
            }
            (rv_photos.adapter as ChoosePhotoAdapter).setNewData(item.pictureList)
        }
    }

    fun setOnPhotoClickListener(onPhotoClickListener: (List<String>, Int) -> Unit) {
        this.onPhotoClickListener = onPhotoClickListener
    }
}
