/*
 * Collects feedback or, for type 2, an appeal about one order, and sends it through
 * FeedbackViewModel. On creation it loads the order's record by code and shows it in a one-page
 * pager. The user writes text and adds photos, which are copied into the cache and listed before
 * the add button. submit reads the checked reason from the pager's page, builds an
 * ApiMemberFeedbackSaveVO and sends it. envSendFeedback then disables the button while loading,
 * closes the screen on success, or re-enables the button and shows the error message.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.adapter.FeedbackOrderAdapter
import com.solbevex.member.bull.jiangyin.client.model.ApiMemberFeedbackSaveVO
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick
import com.solbevex.member.bull.jiangyin.extension.enableBack
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.extension.visible
import com.solbevex.member.bull.jiangyin.viewmodel.FeedbackViewModel

import kotlinx.android.synthetic.main.activity_feedback.*

import org.jetbrains.anko.toast

import java.io.File

/**
 * 意见反馈, or for type 2 订单申诉: the order (FeedbackOrderAdapter, with its reasons), the member's text and
 * photos, sent through FeedbackViewModel (the photos are uploaded first).
 */
class FeedbackActivity : BaseActivity() {

    companion object {
        private const val EXTRA_TYPE = "EXTRA_TYPE"
        private const val EXTRA_ORDER_CODE = "EXTRA_ORDER_CODE"
        private const val REQUEST_PICTURE = 1001

        /** @param type 2: the appeal of the order orderCode */
        fun launch(context: Context, type: Int, orderCode: String?) {
            context.startActivity(Intent(context, FeedbackActivity::class.java).apply {
                putExtra(EXTRA_TYPE, type)
                putExtra(EXTRA_ORDER_CODE, orderCode)
            })
        }
    }

    private lateinit var viewModel: FeedbackViewModel

    /**
     * The type is 1 unless the launch passes another one, and only type 2 changes the title.
     */
    private var type = 1
    private var orderCode: String? = null

    /** The photos picked, copied to local files. */
    private val pictures = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        enableBack()
        viewModel = initViewModel(FeedbackViewModel::class.java)
        type = intent.getIntExtra(EXTRA_TYPE, 1)
        orderCode = intent.getStringExtra(EXTRA_ORDER_CODE)
        appbar.setAppbarTitle(getString(if (type == 2) R.string.records_appeal_title else R.string.records_feedback_title))

        viewModel.parkingRecord.observe(this, Observer {
            when (it?.status) {
                Status.SUCCESS -> it.data?.let { record ->
                    view_pager.visible()
                    // The adapter gets a single-item list, so the pager has one page. submit later
                    // looks for the reason checkboxes inside it.
                    view_pager.adapter = FeedbackOrderAdapter(this, listOf(record))
                }
                Status.ERROR -> toastError(it)
                else -> {
                }
            }
        })
        viewModel.envSendFeedback.observe(this, Observer {
            when (it?.status) {
                Status.LOADING -> btn_submit.isEnabled = false
                Status.SUCCESS -> {
                    toast("提交成功")
                    finish()
                }
                Status.ERROR -> {
                    btn_submit.isEnabled = true
                    toast(it.message ?: "提交失败")
                }
            }
        })
        // orderCode is null for plain feedback, and the view model receives it as it is.
        viewModel.loadParkingRecordDetail(orderCode)

        tv_add_picture.antiQuickClick {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE)
        }
        btn_submit.antiQuickClick { submit() }
    }

    private fun submit() {
        val content = et_content.text.toString().trim()
        // Text that is empty or only whitespace stops the submission and shows the hint as a
        // toast.
        if (content.isEmpty()) {
            toast(R.string.records_feedback_hint)
            return
        }
        // Only the first checked box of the four is sent. If the pager has no page yet or no box
        // is checked, reason is null.
        val reason = listOf(R.id.s1CB, R.id.s2CB, R.id.s3CB, R.id.s4CB)
            .mapNotNull { view_pager.findViewById<CheckBox>(it) }
            .firstOrNull { it.isChecked }?.text?.toString()
        viewModel.sendFeedback(ApiMemberFeedbackSaveVO().apply {
            this.type = this@FeedbackActivity.type
            this.orderCode = this@FeedbackActivity.orderCode
            this.reason = reason
            this.content = content
            // A copy of the list is sent, so photos added after tapping submit do not change the
            // request.
            this.pictureList = ArrayList(pictures)
        })
    }

    /** A picked photo is copied to a local file (the upload sends files) and shown before the add button. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode != REQUEST_PICTURE || resultCode != Activity.RESULT_OK || uri == null) {
            return
        }
        // The time and the current count make each file name distinct, for example
        // feedback_<millis>_2.jpg for the third photo.
        val file = File(cacheDir, "feedback_${System.currentTimeMillis()}_${pictures.size}.jpg")
        // If the stream cannot be opened, nothing is added to pictures or to the row.
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return
        pictures.add(file.path)
        // Each thumbnail uses the add button's width for both sides, with a right margin of one
        // eighth. For example, 160 px gives a 160×160 image with a 20 px gap.
        val size = tv_add_picture.layoutParams.width
        // Inserting at childCount − 1 places the image before the last child, so the layout must
        // keep the add button as the last view in ll_pictures.
        ll_pictures.addView(ImageView(this).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageBitmap(BitmapFactory.decodeFile(file.path))
        }, ll_pictures.childCount - 1, LinearLayout.LayoutParams(size, size).apply { rightMargin = size / 8 })
    }
}
