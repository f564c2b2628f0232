package com.solbevex.member.bull.jiangyin.api

import com.solbevex.member.bull.jiangyin.bean.ListResponseOfApiInvoiceOrderBean

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The invoice calls in the callback style (ApiFactory.getInvoiceHaveToken()): each answer goes to the
 * listener, success with the server's envelope, failed with a BaseBean.
 */
class InvoiceController(private val service: Service) {

    interface Service {
        /**
         * 发票包含的订单
         */
        @GET("api/invoice/findInvoiceOrder")
        fun findInvoiceOrder(@Query("id") id: Long, @Query("type") type: Int): Call<ListResponseOfApiInvoiceOrderBean>
    }

    /**
     * The orders of type type in the member's invoice id.
     */
    fun getFindInvoiceOrderUsing(id: Long, type: Int, listener: MyCallBackListener) {
        service.findInvoiceOrder(id, type).enqueue(object : Callback<ListResponseOfApiInvoiceOrderBean> {
            override fun onResponse(call: Call<ListResponseOfApiInvoiceOrderBean>, response: Response<ListResponseOfApiInvoiceOrderBean>) {
                val body = response.body()
                if (body != null && body.success == true) {
                    listener.success(body)
                } else {
                    listener.failed(BaseBean(body?.errorCode ?: response.code().toString(), body?.message ?: response.message()))
                }
            }

            override fun onFailure(call: Call<ListResponseOfApiInvoiceOrderBean>, t: Throwable) {
                listener.failed(BaseBean(null, t.message))
            }
        })
    }
}
