/*
 * Holds app-wide helpers: the logged-in member stored as JSON in SPUtils under one key, date
 * formatting, and handing a driving route to an installed Baidu Map or AMap. Login state is
 * derived from the stored member alone, so saveUserInfo(null) is the logout path and also calls
 * ApiFactory.clearToken. gaoDeToBaidu converts coordinates for openBaiduMap, whose URI declares
 * bd09ll, while openAmap takes GCJ-02 as is. Both open helpers expect the array as [lng, lat] and
 * write the latitude first into the URI.
 */
package com.solbevex.member.bull.jiangyin.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.client.model.ApiUserInfoBO
import com.solbevex.member.bull.jiangyin.extension.prettyFullFormat

import java.util.Date

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object ProUtils {

    private const val KEY_USER_INFO = "KEY_USER_INFO"
    private const val BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap"
    private const val AMAP_PACKAGE = "com.autonavi.minimap"

    /** Logged in while the member's info is saved. */
    @JvmStatic
    fun isLogin(): Boolean = getUserInfo() != null

    /** Saves the member's info; null logs out and forgets the member's tokens too. */
    @JvmStatic
    fun saveUserInfo(userInfo: ApiUserInfoBO?) {
        if (userInfo == null) {
            SPUtils.getInstance().remove(KEY_USER_INFO)
            ApiFactory.clearToken()
        } else {
            SPUtils.getInstance().put(KEY_USER_INFO, ApiFactory.gson.toJson(userInfo))
        }
    }

    @JvmStatic
    fun getUserInfo(): ApiUserInfoBO? {
        val json = SPUtils.getInstance().getString(KEY_USER_INFO)
        // An absent key reads as an empty string, which means no member is saved. The stored text
        // is parsed back with the same Gson instance used to write it.
        return if (json.isEmpty()) null else ApiFactory.gson.fromJson(json, ApiUserInfoBO::class.java)
    }

    @JvmStatic
    fun dateformat(date: Date?): String = date?.prettyFullFormat() ?: ""

    @JvmStatic
    fun isBaiduMapInstalled(): Boolean = isInstalled(BAIDU_MAP_PACKAGE)

    @JvmStatic
    fun isGdMapInstalled(): Boolean = isInstalled(AMAP_PACKAGE)

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that is turned
     * into false. Flags 0 asks for no extra package detail.
     */
    private fun isInstalled(packageName: String): Boolean = try {
        Utils.getApp().packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** AMap's coordinates (GCJ-02) to Baidu's (BD-09): [lng, lat] in, [lng, lat] out. */
    @JvmStatic
    fun gaoDeToBaidu(lng: Double, lat: Double): DoubleArray {
        val xPi = Math.PI * 3000.0 / 180.0
        // Works in polar form: the radius z and angle theta of (lng, lat) are nudged by small sine
        // and cosine terms, then turned back into x and y and shifted.
        val z = sqrt(lng * lng + lat * lat) + 0.00002 * sin(lat * xPi)
        val theta = atan2(lat, lng) + 0.000003 * cos(lng * xPi)
        return doubleArrayOf(z * cos(theta) + 0.0065, z * sin(theta) + 0.006)
    }

    /** Opens Baidu Map's route to [lng, lat] (BD-09). */
    @JvmStatic
    fun openBaiduMap(context: Context, name: String, lngLat: DoubleArray) {
        val uri = "baidumap://map/direction?destination=latlng:${lngLat[1]},${lngLat[0]}|name:$name" +
                "&coord_type=bd09ll&mode=driving"
        // setPackage limits the intent to Baidu Map, so startActivity throws
        // ActivityNotFoundException when it is not installed. Call this only after
        // isBaiduMapInstalled returns true.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(BAIDU_MAP_PACKAGE))
    }

    /** Opens AMap's route to [lng, lat] (GCJ-02). */
    @JvmStatic
    fun openAmap(context: Context, name: String, lngLat: DoubleArray) {
        val uri = "androidamap://route?sourceApplication=${getPackageName(context)}" +
                "&dlat=${lngLat[1]}&dlon=${lngLat[0]}&dname=$name&dev=0&t=0"
        // Restricted to the AMap package in the same way, so pair this with isGdMapInstalled.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(AMAP_PACKAGE))
    }

    @JvmStatic
    fun getPackageName(context: Context): String = context.packageName
}
