/*
 * Fetches the advert image of a given type as InitImgBO through the token-carrying AppApi,
 * unwrapped by ApiMapper.createSingle.
 */
package com.solbevex.member.bull.jiangyin.repository

import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.client.api.AppApi
import com.solbevex.member.bull.jiangyin.client.model.InitImgBO
import com.solbevex.member.bull.jiangyin.common.ApiMapper
import com.solbevex.member.bull.jiangyin.common.BaseRepository

import io.reactivex.Single

class AppRepository : BaseRepository() {
    private val appApi = ApiFactory.createApiWithToken(AppApi::class.java)

    fun getAdvertUsingGET(type: Int): Single<InitImgBO> = appApi.getAdvertUsingGET(type).map(ApiMapper.createSingle())
}
