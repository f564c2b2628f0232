package com.solbevex.member.bull.jiangyin.common

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.blankj.utilcode.util.SPUtils
import com.solbevex.member.bull.jiangyin.app.App
import com.solbevex.member.bull.jiangyin.extension.addTo
import com.solbevex.member.bull.jiangyin.extension.xsubscribe

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * Base of the view models. A request runs on the IO thread and its result lands in a LiveData as SUCCESS or
 * ERROR on the main thread; LOADING is published only where a view model calls loading() itself. Requests
 * still running are cancelled when the view model is cleared.
 */
open class BaseViewModel : ViewModel() {

    protected val disposables = CompositeDisposable()

    private val repositories: MutableList<BaseRepository> = mutableListOf()

    private val errorLiveData = MutableLiveData<String>()

    /** The repositories this view model registered; each reports its errors into viewModelErrorLiveData. */
    @get:JvmName("modelList")
    val modelList: MutableList<BaseRepository>
        get() = repositories

    fun getModelList(): MutableList<BaseRepository> = repositories

    /** Messages for the screen, which shows them as toasts. */
    @get:JvmName("viewModelErrorLiveData")
    val viewModelErrorLiveData: MutableLiveData<String>
        get() = errorLiveData

    fun getViewModelErrorLiveData(): MutableLiveData<String> = errorLiveData

    /** The branch (city) the member chose, -1 before any. */
    @get:JvmName("branchId")
    val branchId: Long
        get() = getBranchId()

    fun getBranchId(): Long = SPUtils.getInstance().getLong("KEY_HISTORY_BRANCH_ID", -1L)

    /** The last location fix, null before the first one. */
    @get:JvmName("latitude")
    val latitude: Double?
        get() = getLatitude()

    fun getLatitude(): Double? = App.getCurrentLatLng()?.latitude

    @get:JvmName("longitude")
    val longitude: Double?
        get() = getLongitude()

    fun getLongitude(): Double? = App.getCurrentLatLng()?.longitude

    fun <T> invoke(single: Single<out T>, ld: MutableLiveData<Resource<T>>) {
        single.xsubscribe(Consumer { success(ld, it) }, Consumer { error(ld, it) }).addTo(disposables)
    }

    @JvmName("invokeSingle")
    fun <T> Single<out T>.invoke(ld: MutableLiveData<Resource<T>>) {
        invoke(this, ld)
    }

    fun <T> loading(ld: MutableLiveData<Resource<T>>) {
        ld.value = Resource.loading()
    }

    fun <T> success(ld: MutableLiveData<Resource<T>>, data: T?) {
        ld.value = Resource.success(data)
    }

    /** SUCCESS without data, after a request that answers nothing. */
    fun <T> success(ld: MutableLiveData<Resource<T>>) {
        ld.value = Resource.success(null)
    }

    fun <T> error(ld: MutableLiveData<Resource<T>>, e: Throwable) {
        ld.value = Resource.error(e.message, e)
    }

    /** A message for the screen, e.g. a field left empty; no request is made. */
    fun sendError(msg: String) {
        errorLiveData.value = msg
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
