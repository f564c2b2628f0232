/*
 * Uploads local image files in one multipart request through FileApi and returns the list of
 * server addresses unwrapped by ApiMapper.createSingle.
 */
package com.solbevex.member.bull.jiangyin.repository

import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.client.api.FileApi
import com.solbevex.member.bull.jiangyin.common.ApiMapper
import com.solbevex.member.bull.jiangyin.common.BaseRepository

import io.reactivex.Single

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import java.io.File

class FileRepository : BaseRepository() {
    private val fileApi = ApiFactory.createApiWithToken(FileApi::class.java)

    /**
     * Uploads the local image files at these paths; gives their addresses on the server, in the same order.
     */
    fun uploadImages(paths: List<String>): Single<MutableList<String>> {
        val parts = paths.map {
            val file = File(it)
            MultipartBody.Part.createFormData("files", file.name, RequestBody.create(MediaType.parse("image/*"), file))
        }
        return fileApi.uploadImages(parts).map(ApiMapper.createSingle())
    }
}
