/*
 * Validates a real-name verification form, uploads the two ID card photos, then saves the card
 * details with the image references the upload returns, and reports progress and outcome through
 * verifiedResult. It also loads the saved verification details into verifiedInfo. Repositories are
 * looked up by type in the base class's model list and added on first use. When added, they are
 * wired to the shared view-model error LiveData. The save runs only after the upload emits,
 * because it is chained behind it with flatMapCompletable.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.activity.VerifiedActivity
import com.solbevex.member.bull.jiangyin.bean.ApiRealNameAuthenticationBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.extension.xsubscribe
import com.solbevex.member.bull.jiangyin.repository.CarManageRepository
import com.solbevex.member.bull.jiangyin.repository.FileRepository

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class VerifiedViewModel: BaseViewModel(){

    private val _verifiedResult = MutableLiveData<Resource<Any>>()
    private val _verifiedInfo = MutableLiveData<Resource<ApiRealNameAuthenticationBO>>()

    val verifiedResult: LiveData<Resource<Any>>
        get() = _verifiedResult

    val verifiedInfo: LiveData<Resource<ApiRealNameAuthenticationBO>>
        get() = _verifiedInfo

    /**
     * Checks run in the order name, card number, front photo, back photo, and the first blank one
     * sends its prompt through sendError and returns. For example, a blank name with no photos
     * reports only the name prompt.
     */
    fun uploadCardInfo(verifiedBean: VerifiedActivity.VerifiedBean) {
        if (verifiedBean.name.isNullOrBlank()) {
            sendError("请输入姓名")
            return
        }
        if (verifiedBean.cardNum.isNullOrBlank()) {
            sendError("请输入身份证号")
            return
        }
        if (verifiedBean.imageUrlFont.isNullOrBlank()) {
            sendError("请拍摄身份证正面照片")
            return
        }
        if (verifiedBean.imageUrlBack.isNullOrBlank()) {
            sendError("请拍摄身份证反面照片")
            return
        }

        // The loading state is emitted only after all four checks pass, so a rejected form never
        // shows progress.
        loading(_verifiedResult)

        // Reuse the registered repository, or create and register one
        getModelList().find{ it is FileRepository }
            ?:(FileRepository::class.java.newInstance().also {
                getModelList().add(it)
                it.setModelErrorLiveData(getViewModelErrorLiveData())
            })

        (getModelList().find{ it is FileRepository } as FileRepository)
            .uploadImages(arrayListOf<String>(verifiedBean.imageUrlFont!!,verifiedBean.imageUrlBack!!))
            .flatMapCompletable {
                // The upload result is read by position, with index 0 replacing the front path and
                // index 1 the back path, matching the order the list was built in. The bean is
                // changed in place before saveCardInfo receives it.
                verifiedBean.imageUrlFont = it[0]
                verifiedBean.imageUrlBack = it[1]
                getModelList().find{ it is CarManageRepository }
                    ?:(CarManageRepository::class.java.newInstance().also {
                        getModelList().add(it)
                        it.setModelErrorLiveData(getViewModelErrorLiveData())
                    })
                (getModelList().find{ it is CarManageRepository } as CarManageRepository).saveCardInfo(verifiedBean)
            }.xsubscribe(Action {
                // Success is published only when the chained save completes; an error from either
                // the upload or the save reaches the Consumer below instead.
                success(_verifiedResult)
            },Consumer {
                error(_verifiedResult,it)
            })
    }


    /**
     * Makes sure a CarManageRepository is registered, then passes its detailCardInfo stream and
     * verifiedInfo to the base invoke.
     */
    fun detailCardInfo() {
        getModelList().find{ it is CarManageRepository }
                ?:(CarManageRepository::class.java.newInstance().also {
                    getModelList().add(it)
                    it.setModelErrorLiveData(getViewModelErrorLiveData())
                })
        invoke((getModelList().find{ it is CarManageRepository } as CarManageRepository).detailCardInfo(), _verifiedInfo)
    }

}
