/*
 * Requests invoice order details for an id and type through an invoice controller taken from
 * ApiFactory. On success it posts the response into listBean; on failure it posts the message into
 * the shared viewModelErrorLiveData. postValue is used, which LiveData allows from any thread.
 */
package com.solbevex.member.bull.jiangyin.viewmodel

import android.arch.lifecycle.MutableLiveData

import com.solbevex.member.bull.jiangyin.api.ApiFactory
import com.solbevex.member.bull.jiangyin.api.BaseBean
import com.solbevex.member.bull.jiangyin.api.InvoiceController
import com.solbevex.member.bull.jiangyin.api.MyCallBackListener
import com.solbevex.member.bull.jiangyin.bean.ListResponseOfApiInvoiceOrderBean
import com.solbevex.member.bull.jiangyin.common.BaseViewModel

class ViewDetailInvoicePresenter : BaseViewModel() {

    private var controlla: InvoiceController = ApiFactory.getInvoiceHaveToken()

    val listBean = MutableLiveData<ListResponseOfApiInvoiceOrderBean>()



    fun getFindInvoiceOrderUsing(id: Long, type: Int) {
        controlla.getFindInvoiceOrderUsing(id, type, object : MyCallBackListener {
            override fun success(baseBean: Any?) {
                // The untyped success payload is cast straight to the list response type before
                // posting.
                val bean = baseBean as ListResponseOfApiInvoiceOrderBean
                listBean.postValue(bean)
            }

            override fun failed(baseBean: Any?) {
                // A failure payload is treated as a BaseBean, and only its message is forwarded.
                val bean = baseBean as BaseBean
                viewModelErrorLiveData.postValue(bean.message)
            }
        })
    }
}
