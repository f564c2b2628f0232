/*
 * Shows the orders of one invoice. onCreate reads the invoice id and type from the intent and asks
 * the presenter for the orders. The observer registered in initViewModel passes each non-null
 * response to setData. setData adds the orders to arrayList, creates the list adapter the first
 * time and refreshes it after that, then shows or hides the empty view by the list size.
 * Pull-to-refresh only stops the indicator and does not request the data again.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.adapter.ViewDetailInvoiceAdapter
import com.solbevex.member.bull.jiangyin.bean.ApiInvoiceOrderBean
import com.solbevex.member.bull.jiangyin.bean.ListResponseOfApiInvoiceOrderBean
import com.solbevex.member.bull.jiangyin.viewmodel.ViewDetailInvoicePresenter
import com.solbevex.member.bull.mvvm.BaseTitleActivity
import com.mirovo.basemvvm.utils.textFrom

/**
 * 查看详情
 */
class ViewDetailInvoiceActivity : BaseTitleActivity<ViewDetailInvoicePresenter>() {

    override fun getLayoutRes(titleTextView: TextView): Int {
        titleTextView.textFrom(R.string.invoice_detail_title)
        return R.layout.activity_view_detail_invoice;
    }

    /**
     * Created on the first non-empty response and reused after that, so the ListView is given an
     * adapter only once.
     */
    private var adapter: ViewDetailInvoiceAdapter? = null
    var id: Long? = null
    var type: Int? = null

    private var arrayList: MutableList<ApiInvoiceOrderBean> = mutableListOf()

    override fun onRefresh() {
        stopRefresh()
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initUi(savedInstanceState: Bundle?) {
    }

    override fun initViewModel() {
        mViewModel.listBean.observe(this, Observer {
            if (it != null) {
                setData(it)

            }
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra defaults to 0, so id and type are never null after this point. The
        // request is still sent when the id is 0.
        id=intent.getLongExtra("EXTRA_INVOICE_ID", 0)
        type=intent.getIntExtra("EXTRA_INVOICE_TYPE", 0)

        initData()
        stopRefresh()
    }

    /**
     * This is separate from the overridden initData(Bundle?), which is empty. type!! cannot throw
     * because onCreate assigns type before calling this.
     */
    private fun initData() {
        id?.let {
            mViewModel.getFindInvoiceOrderUsing(it,type!!)
        }
    }
        fun setData(bean: ListResponseOfApiInvoiceOrderBean){
            // A null or empty list returns early and leaves the current rows and the empty view
            // unchanged.
            if (bean.dataList == null || bean.dataList.isNullOrEmpty()) {
                return
            }
            // Rows are appended, not replaced. If two responses arrive, the second one's orders
            // are added after the first one's.
            arrayList.let {
                it.addAll(bean.dataList)
            }

            // The first call builds the adapter over arrayList and attaches it to the ListView.
            // Later calls pass the same list to refreshData.
            if(adapter == null ){
                adapter = ViewDetailInvoiceAdapter(this, arrayList)
                val listView = findViewById<ListView>(R.id.listview)
                listView?.adapter = adapter
            }else {
                adapter?.refreshData(arrayList)
            }

            if (arrayList.size > 0 ){
                val llEmpty = findViewById<LinearLayout>(R.id.lll_empty)
                llEmpty?.visibility = View.GONE
            }else{
                val llEmpty = findViewById<LinearLayout>(R.id.lll_empty)
                llEmpty?.visibility = View.VISIBLE
            }
        }
    }
