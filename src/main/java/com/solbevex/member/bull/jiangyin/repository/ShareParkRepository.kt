/*
 * Provides the shared-parking network calls: each method forwards its arguments in the same order
 * to one ShareParkApi instance and returns that call's Single after mapping it through
 * ApiMapper.createSingle(). The API instance is built once when the repository is constructed and
 * is used by every method. The repository keeps no other state and needs no particular call order.
 * Nullable parameters are passed on unchanged, so null values reach ShareParkApi as null.
 */
package com.solbevex.member.bull.jiangyin.repository

import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.bean.ApiPayShareOrderSaveBO
import com.solbevex.member.bull.jiangyin.client.api.ShareParkApi
import com.solbevex.member.bull.jiangyin.client.model.ApiParkAllBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPayResultBO
import com.solbevex.member.bull.jiangyin.client.model.ApiPlateBO
import com.solbevex.member.bull.jiangyin.client.model.ApiShareLotBO
import com.solbevex.member.bull.jiangyin.client.model.ApiShareOrderBO
import com.solbevex.member.bull.jiangyin.client.model.ApiShareParkBO
import com.solbevex.member.bull.jiangyin.client.model.ApiSharedCalculateAmountBO
import com.solbevex.member.bull.jiangyin.client.model.ApiVerifyUserBO
import com.solbevex.member.bull.jiangyin.common.ApiMapper
import com.solbevex.member.bull.jiangyin.common.BaseRepository
import io.reactivex.Single

class ShareParkRepository : BaseRepository() {
    /**
     * Created once per repository instance through ApiFactory.createApiWithToken, so every call
     * below goes through this same client.
     */
    private val shareParkApi: ShareParkApi = ApiFactory.createApiWithToken(ShareParkApi::class.java)

    /**
     * Only branchId is required here; name, latitude and longitude may each be null.
     */
    fun getShareParkList(branchId: Long, name: String?, latitude: Double?, longitude: Double?): Single<List<ApiShareParkBO>> {
        return shareParkApi.getShareParkList(branchId, name, latitude, longitude).map(ApiMapper.createSingle())
    }

    fun getPlateList(): Single<List<ApiPlateBO>> {
        return shareParkApi.getPlateList().map(ApiMapper.createSingle())
    }

    fun getParkDetail(parkId: Long, latitude: Double?, longitude: Double?): Single<ApiShareParkBO> {
        return shareParkApi.getParkDetail(parkId, latitude, longitude).map(ApiMapper.createSingle())
    }

    fun getShareLotList(parkId: Long): Single<List<ApiShareLotBO>> {
        return shareParkApi.getShareLotList(parkId).map(ApiMapper.createSingle())
    }

    fun verifyUser(): Single<ApiVerifyUserBO> {
        return shareParkApi.verifyUser().map(ApiMapper.createSingle())
    }

    /**
     * The whole ApiPayShareOrderSaveBO is sent as one argument, with nothing added or checked
     * here.
     */
    fun paySharedOrder(vo: ApiPayShareOrderSaveBO): Single<ApiPayResultBO> {
        return shareParkApi.paySharedOrder(vo).map(ApiMapper.createSingle())
    }

    /**
     * Differs from findListNoParams below only in also sending a status filter, which may be null.
     */
    fun findList(branchId: Long?, status: Int?, ltTime: Long?): Single<List<ApiShareOrderBO>> {
        return shareParkApi.findList(branchId, status, ltTime).map(ApiMapper.createSingle())
    }

    fun findListNoParams(branchId: Long?, ltTime: Long?): Single<List<ApiShareOrderBO>> {
        return shareParkApi.findListNoParams(branchId, ltTime).map(ApiMapper.createSingle())
    }

    /**
     * Here status is required while branchId may be null, the reverse of what findList allows.
     */
    fun findLastOne(branchId: Long?, status: Int): Single<ApiShareOrderBO> {
        return shareParkApi.findLastOne(branchId, status).map(ApiMapper.createSingle())
    }

    fun findOneDetail(branchId: Long, payLogId: Long): Single<ApiShareOrderBO> {
        return shareParkApi.findOneDetail(branchId, payLogId).map(ApiMapper.createSingle())
    }

    /**
     * bookBeginTime is passed as a String and bookAmount as a Double, with no parsing or checks
     * here; lotCode may be null.
     */
    fun calAmount(branchId: Long, carParkId:Long, bookType:Int, bookBeginTime:String, bookAmount:Double, lotCode:String?): Single<ApiSharedCalculateAmountBO> {
        return shareParkApi.calAmount(branchId, carParkId, bookType, bookBeginTime, bookAmount, lotCode).map(ApiMapper.createSingle())
    }

    /**
     * The coordinates come before branchId here, unlike getShareParkList, so keep positional call
     * sites in this order.
     */
    fun getAllParkList(latitude: Double?, longitude: Double?, branchId: Long, name: String?, type: String?): Single<List<ApiParkAllBO>> {
        return shareParkApi.getAllParkList(latitude, longitude, branchId, name, type).map(ApiMapper.createSingle())
    }
}
