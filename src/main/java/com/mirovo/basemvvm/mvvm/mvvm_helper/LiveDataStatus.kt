package com.mirovo.basemvvm.mvvm.mvvm_helper

//LiveData状态
enum class LiveDataStatus { START, SUCCESS, FAIL }
