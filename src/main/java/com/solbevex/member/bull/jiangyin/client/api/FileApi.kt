package com.solbevex.member.bull.jiangyin.client.api

import com.solbevex.member.bull.jiangyin.client.ApiResponse

import io.reactivex.Single

import okhttp3.MultipartBody

import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * 文件接口
 *
 */
interface FileApi {

    /**
     * 上传图片, 返回图片地址 (与上传的顺序相同)
     */
    @Multipart
    @POST("api/file/uploadImages")
    fun uploadImages(@Part files: List<MultipartBody.Part>): Single<ApiResponse<MutableList<String>>>
}
