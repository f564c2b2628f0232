package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.solbevex.member.bull.jiangyin.client.model.ApiMemberImageSMSBO
import com.solbevex.member.bull.jiangyin.client.model.ApiMemberMessageBO
import com.solbevex.member.bull.jiangyin.common.PageResource
import com.solbevex.member.bull.jiangyin.common.PageViewModel
import com.solbevex.member.bull.jiangyin.repository.MessageRepository

/**
 * The message centre's pages: the notices (type 0) or the image messages of one type (2 活动, 3 资讯),
 * paged by the send time of the last one shown.
 */
class NoticeMessageViewModel : PageViewModel() {

    private val messageRepository = MessageRepository()

    var type = 0

    private val _noticeList = MutableLiveData<PageResource<List<ApiMemberMessageBO>>>()
    val noticeList: LiveData<PageResource<List<ApiMemberMessageBO>>>
        get() = _noticeList

    private val _activityList = MutableLiveData<PageResource<List<ApiMemberImageSMSBO>>>()
    val activityList: LiveData<PageResource<List<ApiMemberImageSMSBO>>>
        get() = _activityList

    override fun load(ltTime: Long?, isFirst: Boolean) {
        if (type == 0) {
            invoke(messageRepository.getMessageList(ltTime), _noticeList, isFirst)
        } else {
            invoke(messageRepository.getActivityMessageList(type, ltTime), _activityList, isFirst)
        }
    }
}
