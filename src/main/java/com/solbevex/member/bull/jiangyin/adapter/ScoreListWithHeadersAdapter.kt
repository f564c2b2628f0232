/*
 * Shows points records grouped under month heads and keeps one head per month across pages.
 * setNewData resets lastHead while addData keeps it. Both pass the incoming list through
 * removeRedundantHead before the base adapter sees it. convertHead binds the heads and convert
 * binds the records.
 */
package com.solbevex.member.bull.jiangyin.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mirovo.basemvvm.utils.getResColor
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.extension.prettyFullFormat
import com.solbevex.member.bull.jiangyin.vo.SectionScoreVO

/**
 * The points records (ScoreAcquireListFragment) under a head per month.
 */
class ScoreListWithHeadersAdapter(data: List<SectionScoreVO>? = mutableListOf()) :
    BaseSectionQuickAdapter<SectionScoreVO, BaseViewHolder>(R.layout.item_score, R.layout.item_score_head, data) {

    /** The last head kept, across pages: a page that starts under the month shown gets no second head. */
    private var lastHead: String? = null

    /**
     * A fresh list starts with no head remembered, so its first head always stays.
     */
    override fun setNewData(data: MutableList<SectionScoreVO>?) {
        lastHead = null
        data?.let { removeRedundantHead(it) }
        super.setNewData(data)
    }

    override fun addData(newData: MutableCollection<out SectionScoreVO>) {
        removeRedundantHead(newData)
        super.addData(newData)
    }

    /**
     * A head equal to the last one kept is removed, e.g. a page that starts with a head for the
     * month already shown. Any other head becomes lastHead. Removal goes through the iterator, so
     * the collection must support remove.
     */
    private fun removeRedundantHead(data: MutableCollection<out SectionScoreVO>) {
        val iterator = data.iterator()
        while (iterator.hasNext()) {
            val vo = iterator.next()
            if (vo.isHeader) {
                if (vo.header == lastHead) iterator.remove() else lastHead = vo.header
            }
        }
    }

    override fun convertHead(helper: BaseViewHolder, item: SectionScoreVO) {
        helper.setText(R.id.score_head, item.header)
    }

    override fun convert(helper: BaseViewHolder, item: SectionScoreVO) {
        val score = item.t
        helper.setText(R.id.tv_title, score.remark)
        helper.setText(R.id.tv_date, score.createTime.prettyFullFormat())
        // A null integral shows as 0 in the consume color. Only positive values get a plus sign
        // and the acquire color.
        val integral = score.integral ?: 0
        if (integral > 0) {
            helper.setTextColor(R.id.tv_score, mContext.getResColor(R.color.score_acquire))
            helper.setText(R.id.tv_score, "+$integral")
        } else {
            helper.setTextColor(R.id.tv_score, mContext.getResColor(R.color.score_consume))
            helper.setText(R.id.tv_score, integral.toString())
        }
    }
}
