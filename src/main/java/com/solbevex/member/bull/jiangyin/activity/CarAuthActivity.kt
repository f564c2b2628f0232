/*
 * Uploads the two photos of a car's driving licence for authentication. Each image view opens the
 * system picker with its own request code. onActivityResult copies the picked image into the cache
 * directory, keeps that file's path in driveImagePath or driveBackImagePath, and shows a preview.
 * Submit passes the car id and both paths to the view model's authCar. authResult then keeps the
 * button disabled while loading, closes the screen on success and shows the error otherwise.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Toast

import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.extension.enableBack
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.viewmodel.CarManageViewModel
import kotlinx.android.synthetic.main.activity_car_auth.*
import org.jetbrains.anko.toast
import java.io.File

/**
 * 车辆认证: the driving licence's two photos, picked from the device's images, are uploaded and sent for the
 * car, which the server then holds as 认证中.
 */
class CarAuthActivity : BaseActivity() {

    companion object {
        private const val EXTRA_CAR_ID = "EXTRA_CAR_ID"
        private const val EXTRA_PLATE = "EXTRA_PLATE"
        /**
         * The request codes also name the cache files, giving drive_image_1.jpg and
         * drive_image_2.jpg, so a new pick for one side overwrites that side's earlier file.
         */
        private const val REQUEST_DRIVE_IMAGE = 1
        private const val REQUEST_DRIVE_BACK_IMAGE = 2

        fun launch(activity: Activity, carId: Long?, plate: String?) {
            activity.startActivity(Intent(activity, CarAuthActivity::class.java)
                .putExtra(EXTRA_CAR_ID, carId)
                .putExtra(EXTRA_PLATE, plate))
        }
    }

    private lateinit var viewModel: CarManageViewModel

    /** The picked photos, copied into the app's cache. */
    private var driveImagePath: String? = null
    private var driveBackImagePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_auth)
        enableBack()
        viewModel = initViewModel(CarManageViewModel::class.java)
        // The car id falls back to -1 when the extra is absent.
        val carId = intent.getLongExtra(EXTRA_CAR_ID, -1)
        // An absent plate shows as an empty string inside the formatted text.
        tv_plate.text = getString(R.string.car_auth_licence_of, intent.getStringExtra(EXTRA_PLATE) ?: "")

        iv_drive_image.setOnClickListener { pickImage(REQUEST_DRIVE_IMAGE) }
        iv_drive_back_image.setOnClickListener { pickImage(REQUEST_DRIVE_BACK_IMAGE) }
        // The paths are read when the button is tapped, so either one is still null if that side
        // was never picked, and authCar receives it as it is.
        btn_submit.setOnClickListener { viewModel.authCar(carId, driveImagePath, driveBackImagePath) }

        // Errors reported by the view model arrive separately from authResult and show as a short
        // toast.
        viewModel.viewModelErrorLiveData.observe(this, Observer { msg ->
            msg?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        })
        viewModel.authResult.observe(this, Observer {
            // Disabling the button during LOADING stops a second submission while one is in
            // flight. Any other status, including a null value, enables it again.
            btn_submit.isEnabled = it?.status != Status.LOADING
            when (it?.status) {
                Status.SUCCESS -> {
                    toast(R.string.car_auth_submitted)
                    finish()
                }
                Status.ERROR -> toastError(it)
                else -> {
                }
            }
        })
    }

    private fun pickImage(requestCode: Int) {
        startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick, or a result without a URI, leaves the earlier photo and path
        // untouched.
        if (resultCode != RESULT_OK || uri == null) return
        val file = File(cacheDir, "drive_image_$requestCode.jpg")
        // The content URI is copied into a real file because authCar takes file paths. If the
        // stream cannot be opened, the method returns before any path or preview changes.
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return
        val bitmap = BitmapFactory.decodeFile(file.path)
        when (requestCode) {
            REQUEST_DRIVE_IMAGE -> {
                driveImagePath = file.path
                iv_drive_image.setImageBitmap(bitmap)
            }
            REQUEST_DRIVE_BACK_IMAGE -> {
                driveBackImagePath = file.path
                iv_drive_back_image.setImageBitmap(bitmap)
            }
        }
    }
}
