/*
 * Collects the invoice details for one order and submits them through MakeInvoiceViewModel, which
 * reports the outcome through envMakeInvoice. The caller passes the order code, the cost and a
 * from-type label as extras. onCreate shows the label and the cost, starts observing the view
 * model and wires the submit button. submit disables the button and shows progress before it sends
 * the request. The observer enables the button again only on ERROR; on SUCCESS it sets RESULT_OK
 * and finishes, so the caller's onActivityResult receives the outcome under its request code.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.client.model.ApiInvoiceSaveVO
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick
import com.solbevex.member.bull.jiangyin.extension.enableBack
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.viewmodel.MakeInvoiceViewModel
import kotlinx.android.synthetic.main.activity_make_invoice.*
import org.jetbrains.anko.toast

/**
 * 开具发票: an invoice for one order (orderCode "<订单id>-<订单类型>") of amount cost; the member gives the
 * title type, the title, the tax number and the e-mail that receives it. RESULT_OK once the server took it.
 */
class MakeInvoiceActivity : BaseActivity() {

    companion object {
        private const val EXTRA_ORDER_CODE = "EXTRA_ORDER_CODE"
        private const val EXTRA_COST = "EXTRA_COST"
        private const val EXTRA_FROM_TYPE = "EXTRA_FROM_TYPE"

        /**
         * fromType is only shown as the invoice content text and is never put into the request.
         * Only orderCode is sent, read back from the extras in submit.
         */
        fun launchForResult(activity: Activity, orderCode: String, cost: String, fromType: String, requestCode: Int) {
            val intent = Intent(activity, MakeInvoiceActivity::class.java)
            intent.putExtra(EXTRA_ORDER_CODE, orderCode)
            intent.putExtra(EXTRA_COST, cost)
            intent.putExtra(EXTRA_FROM_TYPE, fromType)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Set in onCreate before the observer and the click handler are attached, so neither can reach
     * it uninitialised.
     */
    private lateinit var viewModel: MakeInvoiceViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_make_invoice)
        enableBack()
        viewModel = initViewModel(MakeInvoiceViewModel::class.java)
        tv_invoice_content.text = intent.getStringExtra(EXTRA_FROM_TYPE)
        // The cost string is shown as given, with no parsing, and 元 is appended; "12.50" becomes
        // "12.50元".
        tv_invoice_amount.text = "${intent.getStringExtra(EXTRA_COST)}元"
        // The observer is bound to this activity's lifecycle. A null resource has no status and
        // matches no branch, so it changes nothing.
        viewModel.envMakeInvoice.observe(this, Observer {
            when (it?.status) {
                Status.SUCCESS -> {
                    appbar.hideProgress()
                    toast("开票申请已提交")
                    // The result is set before finish() so that the caller sees RESULT_OK. Backing
                    // out without a successful submit leaves the default cancelled result.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                Status.ERROR -> {
                    appbar.hideProgress()
                    // submit disabled the button, so after a failure it must be enabled again here
                    // or the member could not retry.
                    tv_submit.isEnabled = true
                    toastError(it)
                }
                Status.LOADING -> appbar.showProgress()
            }
        })
        // antiQuickClick filters rapid taps; the button also stays disabled while a request is in
        // flight.
        tv_submit.antiQuickClick { submit() }
    }

    private fun submit() {
        // The button stays disabled until the observer gets SUCCESS or ERROR, so a single request
        // is outstanding at a time.
        tv_submit.isEnabled = false
        appbar.showProgress()
        viewModel.makeInvoice(ApiInvoiceSaveVO().apply {
            orderCode = intent.getStringExtra(EXTRA_ORDER_CODE)
            // The company radio button gives title type 2; anything else, including no choice,
            // gives 1.
            titleType = if (rb_company.isChecked) 2 else 1
            // No field is checked here, so an empty field is sent as an empty string after
            // trimming.
            title = et_title.text.toString().trim()
            taxNumber = et_tax_number.text.toString().trim()
            email = et_email.text.toString().trim()
        })
    }
}
