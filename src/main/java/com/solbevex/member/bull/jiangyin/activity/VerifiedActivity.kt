/*
 * Collects a real-name form and submits it. Each ID-card photo is picked through
 * ACTION_GET_CONTENT, copied into a cache file, and shown in its image view, and the file's path
 * is stored in verifiedBean. The submit button copies name and number from the text fields into
 * the bean and hands the bean to VerifiedViewModel.uploadCardInfo. Progress and outcome come back
 * through verifiedResult into onVerifiedResult, while messages from viewModelErrorLiveData are
 * toasted as they arrive.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.common.Resource
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.extension.enableBack
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.viewmodel.VerifiedViewModel

import kotlinx.android.synthetic.main.activity_verified.*

import java.io.File

/**
 * 实名认证: the member's name, ID number and the ID card's two photos (picked from the device's images),
 * uploaded and sent to the server through VerifiedViewModel.
 */
class VerifiedActivity : BaseActivity() {

    /**
     * These request codes tell onActivityResult which card side a picked image belongs to.
     */
    companion object {
        private const val REQUEST_FRONT = 1
        private const val REQUEST_BACK = 2
    }

    /** The real-name submission: JSON body of api/carManage/realNameAuth; the images are local paths until uploaded. */
    class VerifiedBean {
        var name: String? = null
        var cardNum: String? = null
        var imageUrlFont: String? = null
        var imageUrlBack: String? = null
    }

    private lateinit var viewModel: VerifiedViewModel

    /**
     * The bean is filled in piece by piece: photo paths as images are picked, and name and number
     * on each submit.
     */
    private val verifiedBean = VerifiedBean()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verified)
        enableBack()
        viewModel = initViewModel(VerifiedViewModel::class.java)
        viewModel.viewModelErrorLiveData.observe(this, Observer {
            it?.let { msg -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show() }
        })
        viewModel.verifiedResult.observe(this, Observer { onVerifiedResult(it) })
        iv_card_front.setOnClickListener { pickImage(REQUEST_FRONT) }
        iv_card_back.setOnClickListener { pickImage(REQUEST_BACK) }
        // Name and card number are read and trimmed at tap time. A side with no photo picked yet
        // leaves its path null in the bean.
        tv_submit.setOnClickListener {
            verifiedBean.name = et_name.text.toString().trim()
            verifiedBean.cardNum = et_card_num.text.toString().trim()
            viewModel.uploadCardInfo(verifiedBean)
        }
    }

    private fun pickImage(requestCode: Int) {
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick, or a result without a content Uri, returns early, so an earlier photo
        // and its path stay in place.
        if (resultCode != Activity.RESULT_OK || uri == null) return
        when (requestCode) {
            REQUEST_FRONT -> verifiedBean.imageUrlFont = copyImage(uri, "card_front", iv_card_front)
            REQUEST_BACK -> verifiedBean.imageUrlBack = copyImage(uri, "card_back", iv_card_back)
        }
    }

    /** Copies the picked image into the app's cache (the upload reads a file) and shows it; gives its path. */
    private fun copyImage(uri: Uri, name: String, imageView: ImageView): String? {
        // Each side has a fixed file name, so picking the same side again overwrites the same
        // cache file, e.g. card_front.jpg.
        val file = File(cacheDir, "$name.jpg")
        // When the resolver gives no stream, the result is null, and the caller stores null as
        // that side's path.
        val input = contentResolver.openInputStream(uri) ?: return null
        // The nested use blocks close both streams, even if the copy throws.
        input.use { src -> file.outputStream().use { src.copyTo(it) } }
        imageView.setImageBitmap(BitmapFactory.decodeFile(file.path))
        return file.absolutePath
    }

    /**
     * LOADING disables submit, so a second tap cannot send the form again while a request is
     * running. ERROR re-enables it for another try. SUCCESS closes the screen. A null resource
     * matches no branch.
     */
    private fun onVerifiedResult(resource: Resource<Any>?) {
        when (resource?.status) {
            Status.LOADING -> {
                appbar.showProgress()
                tv_submit.isEnabled = false
            }
            Status.SUCCESS -> {
                appbar.hideProgress()
                Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show()
                finish()
            }
            Status.ERROR -> {
                appbar.hideProgress()
                tv_submit.isEnabled = true
                toastError(resource)
            }
        }
    }
}
