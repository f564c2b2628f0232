/*
 * Wraps the token-carrying AccountApi for the member's profile, verification codes and password.
 * Each response becomes a Single through ApiMapper: createSingle for the user info, and
 * createNullSingle for the three calls typed Single<Any>.
 */
package com.solbevex.member.bull.jiangyin.repository

import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.client.api.AccountApi
import com.solbevex.member.bull.jiangyin.client.model.ApiUserInfoBO
import com.solbevex.member.bull.jiangyin.common.ApiMapper
import com.solbevex.member.bull.jiangyin.common.BaseRepository

import io.reactivex.Single

class AccountRepository : BaseRepository() {
    private val accountApi = ApiFactory.createApiWithToken(AccountApi::class.java)

    fun getUserInfo(): Single<ApiUserInfoBO> = accountApi.getUserInfo().map(ApiMapper.createSingle())

    /**
     * A null argument leaves that item unchanged.
     */
    fun modifyUserInfo(headImage: String?, sex: Int?, nickName: String?): Single<Any> =
        accountApi.modifyUserInfo(headImage, sex, nickName).map(ApiMapper.createNullSingle())

    fun sendVerifyCode(phone: String): Single<Any> =
        accountApi.sendVerifyCode(phone).map(ApiMapper.createNullSingle())

    /**
     * The password is passed to accountApi exactly as given; it is not changed here.
     */
    fun modifyPassword(phone: String, password: String, verifyCode: String): Single<Any> =
        accountApi.modifyPassword(phone, password, verifyCode).map(ApiMapper.createNullSingle())
}
