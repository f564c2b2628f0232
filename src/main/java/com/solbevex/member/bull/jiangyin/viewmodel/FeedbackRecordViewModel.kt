/*
 * Loads a paged list of member feedback records of the current type, tidying the picture lists of
 * each page before handing the stream to invoke with the first-page flag. The result is observed
 * through getFeedbackList.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.client.model.ApiMemberFeedbackBO
import com.solbevex.member.bull.jiangyin.common.PageResource
import com.solbevex.member.bull.jiangyin.common.PageViewModel
import com.solbevex.member.bull.jiangyin.repository.MemberSettingRepository

class FeedbackRecordViewModel : PageViewModel() {

    var type = 1

    private val memberSettingRepository = MemberSettingRepository()

    private val _feedbackList = MutableLiveData<PageResource<List<ApiMemberFeedbackBO>>>()

    override fun load(ltTime: Long?, isFirst: Boolean) {
        val observable = memberSettingRepository.getFeedbackRecordList(ltTime, type)
            .map {
                // A pictureList of exactly [""] is cleared to an empty list, while ["a", ""] has
                // size 2 and is kept as it is. Items are changed in place, and the same list is
                // passed on.
                it.forEach { bo ->
                    //如果只有一张图片，但是图片的值是""，就清空该图片列表
                    if (bo.pictureList?.size == 1 && bo.pictureList.contains("")) {
                        bo.pictureList.clear()
                    }
                }
                it
            }

        invoke(observable, _feedbackList, isFirst)
    }

    fun getFeedbackList(): LiveData<PageResource<List<ApiMemberFeedbackBO>>> {
        return _feedbackList
    }
}
