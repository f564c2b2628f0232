/*
 * Backs the car list, adding a car by plate, and authenticating a car from two driving licence
 * photos. Each action has its own LiveData; addCar and authCar set theirs to loading before the
 * request, while loadCarList does not. authCar chains two repositories: FileRepository uploads the
 * photos, and the returned addresses feed CarManageRepository.authCar.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.client.model.ApiCarManageBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.CarManageRepository
import com.solbevex.member.bull.jiangyin.repository.FileRepository

/**
 * The member's cars (CarManagerActivity), adding one (AddCarActivity) and authenticating one with the driving
 * licence's photos (CarAuthActivity).
 */
class CarManageViewModel : BaseViewModel() {

    private val carManageRepository = CarManageRepository()
    private val fileRepository = FileRepository()

    private val _carList = MutableLiveData<Resource<List<ApiCarManageBO>>>()
    val carList: LiveData<Resource<List<ApiCarManageBO>>>
        get() = _carList

    private val _addResult = MutableLiveData<Resource<Any>>()
    val addResult: LiveData<Resource<Any>>
        get() = _addResult

    private val _authResult = MutableLiveData<Resource<Any>>()
    val authResult: LiveData<Resource<Any>>
        get() = _authResult

    fun loadCarList() {
        invoke(carManageRepository.getCarList(), _carList)
    }

    fun addCar(numberPlate: String) {
        loading(_addResult)
        invoke(carManageRepository.addCar(numberPlate), _addResult)
    }

    /**
     * Uploads the two photos (local files), then sends their addresses for the car.
     */
    fun authCar(carId: Long, driveImagePath: String?, driveBackImagePath: String?) {
        // A missing photo is reported through sendError and returns before _authResult is touched,
        // so no request starts and authResult keeps its last value.
        if (driveImagePath == null) {
            sendError("请上传行驶证正面照片")
            return
        }
        if (driveBackImagePath == null) {
            sendError("请上传行驶证反面照片")
            return
        }
        loading(_authResult)
        // The front photo is listed first, so index 0 is its address and index 1 the back's. A
        // failed upload ends the chain before authCar is called.
        invoke(fileRepository.uploadImages(listOf(driveImagePath, driveBackImagePath))
            .flatMap { carManageRepository.authCar(carId, it[0], it[1]) }, _authResult)
    }
}
