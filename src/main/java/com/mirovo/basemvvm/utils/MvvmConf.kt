package com.mirovo.basemvvm.utils

/**
 * The library's settings.
 */
object MvvmConf {
    /** Logs through logI/logE/logV/logD/logW only when true. */
    var IS_DEBUG = false
}

/** The name of the library's shared preferences file, set by initOkHttp. */
lateinit var SP_FILE_NAME: String
