package com.mirovo.basemvvm.mvvm.mvvm_helper

//LiveData的value
data class LiveDataValue<T>(var status: LiveDataStatus, var value: T?, var errorMsg: String? = null)
