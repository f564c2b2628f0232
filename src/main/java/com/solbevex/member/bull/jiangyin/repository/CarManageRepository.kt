/*
 * Wraps the CarManageApi calls for plate prefixes, the member's cars and real-name verification as
 * Rx streams. Each method passes its arguments on unchanged and maps the response through an
 * ApiMapper mapper. createSingle is used where a typed body comes back, and createCompletable
 * through flatMapCompletable for saveCardInfo. createNullSingle is used where the result is typed
 * Any. The repository keeps no state beyond the API instance.
 */
package com.solbevex.member.bull.jiangyin.repository

import com.solbevex.member.bull.jiangyin.activity.VerifiedActivity
import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.bean.ApiRealNameAuthenticationBO
import com.solbevex.member.bull.jiangyin.client.api.CarManageApi
import com.solbevex.member.bull.jiangyin.client.model.ApiCarManageBO
import com.solbevex.member.bull.jiangyin.common.ApiMapper
import com.solbevex.member.bull.jiangyin.common.BaseRepository

import io.reactivex.Completable
import io.reactivex.Single

class CarManageRepository : BaseRepository() {
    /**
     * Built once when the repository is constructed and shared by every call on this instance.
     */
    private val carManageApi = ApiFactory.createApiWithToken(CarManageApi::class.java)

    fun getPlatePrefix(cityCode: String): Single<String> =
        carManageApi.getPlatePrefix(cityCode).map(ApiMapper.createSingle())

    fun getCarList(): Single<List<ApiCarManageBO>> = carManageApi.getCarList().map(ApiMapper.createSingle())

    /**
     * Sends the verification as it stands (VerifiedActivity.VerifiedBean: name, cardNum, imageUrlFont,
     * imageUrlBack) as the JSON body.
     */
    fun saveCardInfo(verifiedBean: VerifiedActivity.VerifiedBean): Completable =
        carManageApi.saveCardInfo(verifiedBean).flatMapCompletable(ApiMapper.createCompletable())

    fun detailCardInfo(): Single<ApiRealNameAuthenticationBO> =
        carManageApi.detailCardInfo().map(ApiMapper.createSingle())

    /**
     * Typed Any, so callers such as CarManageViewModel.addCar get no typed data from a successful
     * add.
     */
    fun addCar(numberPlate: String): Single<Any> = carManageApi.addCar(numberPlate).map(ApiMapper.createNullSingle())

    /**
     * The driving licence's photos (their addresses on the server) for the car; the car is then 认证中.
     */
    fun authCar(carId: Long, driveImage: String, driveBackImage: String): Single<Any> =
        carManageApi.authCar(carId, driveImage, driveBackImage).map(ApiMapper.createNullSingle())
}
