package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.common.PageResource
import com.solbevex.member.bull.jiangyin.common.PageViewModel
import com.solbevex.member.bull.jiangyin.extension.prettyFormat
import com.solbevex.member.bull.jiangyin.repository.PointsRepository
import com.solbevex.member.bull.jiangyin.vo.SectionScoreVO

/**
 * 获取积分/积分消耗 (ScoreAcquireListFragment): the member's points records of one type, page by page (ltTime =
 * the last record's createTime), each month under its head.
 */
class ScoreAcquireListViewModel : PageViewModel() {

    private val pointsRepository = PointsRepository()

    /** 1 获取, 2 消耗 */
    private var type = 1

    private val _scoreList = MutableLiveData<PageResource<List<SectionScoreVO>>>()
    val scoreList: LiveData<PageResource<List<SectionScoreVO>>>
        get() = _scoreList

    fun setType(type: Int) {
        this.type = type
    }

    override fun load(ltTime: Long?, isFirst: Boolean) {
        // Each page starts with its month's head; the adapter drops a head that repeats the one above.
        invoke(pointsRepository.getScoreList(type, ltTime).map { list ->
            val rows = mutableListOf<SectionScoreVO>()
            var lastHead: String? = null
            list.forEach {
                val head = it.createTime.prettyFormat("yyyy年MM月")
                if (head != lastHead) {
                    rows.add(SectionScoreVO(true, head))
                    lastHead = head
                }
                rows.add(SectionScoreVO(it))
            }
            rows
        }, _scoreList, isFirst)
    }
}
