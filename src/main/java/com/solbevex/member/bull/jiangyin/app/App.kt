package com.solbevex.member.bull.jiangyin.app

import android.app.Application
import android.content.Context

import com.amap.api.maps.model.LatLng
import com.blankj.utilcode.util.Utils
import com.mirovo.basemvvm.utils.MvvmConf
import com.mirovo.basemvvm.utils.initOkHttp
import com.solbevex.member.bull.jiangyin.BuildConfig

/**
 * The application: the app-wide Context and the member's last location.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        mContext = this
        Utils.init(this)
        initOkHttp(this)
        MvvmConf.IS_DEBUG = BuildConfig.LOG_DEBUG
    }

    companion object {
        lateinit var mContext: Context

        private lateinit var instance: App

        private var latLng: LatLng? = null

        @JvmStatic
        fun getInstance(): App = instance

        /** Called on every location fix. */
        @JvmStatic
        fun setCurrentLatLng(latLng: LatLng) {
            this.latLng = latLng
        }

        /** The last location fix, null before the first one. */
        @JvmStatic
        fun getCurrentLatLng(): LatLng? = latLng
    }
}
