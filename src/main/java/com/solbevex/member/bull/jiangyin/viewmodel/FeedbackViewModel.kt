/*
 * Sends a member's feedback and loads one parking record's detail. Each publishes its progress as
 * a Resource through its own LiveData, which the screen observes. Feedback with pictures takes two
 * network steps: the pictures are uploaded first, the returned list replaces pictureList on the
 * same object, and only then is the feedback saved. Feedback without pictures is saved directly.
 * Both paths end by calling success or error on _envSendFeedback.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.solbevex.member.bull.jiangyin.client.model.ApiMemberFeedbackSaveVO
import com.solbevex.member.bull.jiangyin.client.model.ApiParkingRecordBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.extension.xsubscribe
import com.solbevex.member.bull.jiangyin.repository.FileRepository
import com.solbevex.member.bull.jiangyin.repository.MemberSettingRepository
import com.solbevex.member.bull.jiangyin.repository.ParkingRecordRepository

class FeedbackViewModel : BaseViewModel() {

    private val memberSettingRepository: MemberSettingRepository = MemberSettingRepository()
    private val fileRepository: FileRepository = FileRepository()
    private val _envSendFeedback = MutableLiveData<Resource<Any>>()
    val envSendFeedback: LiveData<Resource<Any>>
        get() = this._envSendFeedback

    private val parkingRecordRepository = ParkingRecordRepository()
    private val _parkingRecord = MutableLiveData<Resource<ApiParkingRecordBO>>()
    val parkingRecord: LiveData<Resource<ApiParkingRecordBO>>
        get() = this._parkingRecord

    /**
     * Calls loading before either branch, so observers see a pending state whichever path runs.
     * The picture check skips the upload when pictureList is null or holds no items.
     */
    fun sendFeedback(feedback: ApiMemberFeedbackSaveVO) {
        loading(this._envSendFeedback)
        if (!feedback.pictureList.isNullOrEmpty() && feedback.pictureList.size > 0) {
            // Upload the pictures first, then send the feedback with the uploaded picture list
            fileRepository.uploadImages(feedback.pictureList)
                .map { t: MutableList<String> ->
                    feedback.pictureList = t
                    feedback
                }
                .flatMapCompletable { t: ApiMemberFeedbackSaveVO ->
                    memberSettingRepository.sendFeedback(t)
                }.xsubscribe({
                    success(this._envSendFeedback)
                }, {
                    error(this._envSendFeedback, it)
                })
        } else {
            memberSettingRepository.sendFeedback(feedback)
                .xsubscribe({
                    success(this._envSendFeedback)
                }, {
                    error(this._envSendFeedback, it)
                })
        }
    }

    fun loadParkingRecordDetail(orderCode: String?) {
        // A null orderCode returns without touching _parkingRecord, so observers keep whatever
        // value they already had.
        if (orderCode != null) {
            _parkingRecord.value = Resource.loading()
            parkingRecordRepository.getParkingRecordDetail(orderCode)
                .xsubscribe({
                    _parkingRecord.value = Resource.success(it)
                }, {
                    _parkingRecord.value = Resource.error(it.message, it)
                })
        }
    }
}
