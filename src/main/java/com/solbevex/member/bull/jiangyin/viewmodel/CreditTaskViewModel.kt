/*
 * Loads a points task list, sign-in data and a sign-in result from PointsRepository, each into its
 * own LiveData that a getter exposes read-only. loadPointTasks starts both the task request and
 * the sign data request, while clickSign fills only the sign result.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.client.model.ApiPointsTaskBO
import com.solbevex.member.bull.jiangyin.client.model.ApiSignDataBO
import com.solbevex.member.bull.jiangyin.common.BaseViewModel
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.repository.PointsRepository

class CreditTaskViewModel : BaseViewModel() {

    private val pointsRepository = PointsRepository()

    private val _tasks = MutableLiveData<Resource<List<ApiPointsTaskBO>>>()

    fun getTasks(): LiveData<Resource<List<ApiPointsTaskBO>>> {
        return _tasks
    }

    private val _signData = MutableLiveData<Resource<List<ApiSignDataBO>>>()

    fun getSignData(): LiveData<Resource<List<ApiSignDataBO>>> {
        return _signData
    }

    private val _isSignSuccessData = MutableLiveData<Resource<Any>>()

    fun isSignSuccessData(): LiveData<Resource<Any>> {
        return _isSignSuccessData
    }

    /**
     * 获取任务列表
     */
    fun loadPointTasks() {
        invoke(pointsRepository.getPointTaskList(), _tasks)
        // The sign data request follows the task request in the same call, so callers of
        // loadPointTasks need not also call getSignDate.
        getSignDate()
    }

    fun getSignDate() {
        invoke(pointsRepository.getSignDate(), _signData)
    }

    fun clickSign() {
        invoke(pointsRepository.clickSign(), _isSignSuccessData)
    }


    override fun onCleared() {
        super.onCleared()
    }
}
