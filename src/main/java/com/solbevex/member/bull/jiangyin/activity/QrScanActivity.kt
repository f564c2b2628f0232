/*
 * Takes a photo with the system camera, reads a QR code from it with ZXing, and uses the decoded
 * text as the parking code for loading the member's cars there. Control runs from openCamera
 * through onActivityResult, which takes the returned bitmap, to onFrame, which decodes it and asks
 * the view model for the car list. Results on carList fill the adapter and clear the selection.
 * The selected position lives in carAdapter.currentSelect. The pay button sends the selected car's
 * plate and the parking code to PayOrderActivity.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.arch.lifecycle.Observer
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore

import com.google.zxing.BinaryBitmap
import com.google.zxing.NotFoundException
import com.google.zxing.ChecksumException
import com.google.zxing.FormatException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.adapter.QrScanCarListAdapter
import com.solbevex.member.bull.jiangyin.bean.ApiCarBO
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.extension.assertLogin
import com.solbevex.member.bull.jiangyin.extension.enableBack
import com.solbevex.member.bull.jiangyin.extension.handleResource
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.extension.vertical
import com.solbevex.member.bull.jiangyin.viewmodel.QrScanViewModel
import kotlinx.android.synthetic.main.activity_qr_scan.*
import org.jetbrains.anko.toast

/**
 * 扫码缴费 (home bar): the camera's picture of the QR code gives the parking code; the member's cars with their
 * fees there are listed (cars with nothing to pay greyed), and the chosen one is paid in PayOrderActivity.
 */
class QrScanActivity : BaseActivity() {

    private lateinit var viewModel: QrScanViewModel
    /**
     * currentSelect holds the selected position, or null when no car is chosen.
     */
    private val carAdapter = QrScanCarListAdapter()
    /**
     * Set only in onFrame, just before the cars for that code are requested.
     */
    private var parkingCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_scan)
        enableBack()
        if (!assertLogin()) return
        viewModel = initViewModel(QrScanViewModel::class.java)

        rcv_cars.vertical()
        rcv_cars.adapter = carAdapter
        carAdapter.setOnItemClickListener { adapter, _, position ->
            val car = adapter.getItem(position) as ApiCarBO? ?: return@setOnItemClickListener
            // A car with a null or blank comeTime cannot be selected.
            if (car.comeTime.isNullOrBlank()) return@setOnItemClickListener
            carAdapter.currentSelect = position
            // The whole list is rebound so that the previously selected row also redraws.
            carAdapter.notifyDataSetChanged()
        }
        viewModel.carList.observe(this, Observer {
            handleResource(it) { list ->
                carAdapter.currentSelect = null
                carAdapter.setNewData(list?.toMutableList())
            }
            toastError(it)
        })
        btn_scan.setOnClickListener { openCamera() }
        btn_pay.setOnClickListener {
            val car = carAdapter.currentSelect?.let { carAdapter.getItem(it) }
            if (car == null) {
                toast(R.string.scan_choose_car)
            } else {
                PayOrderActivity.start(this, car.numberPlate, parkingCode, null)
            }
        }
        // savedInstanceState is null only on the first creation, so a recreated screen, such as
        // after rotation, does not open the camera again.
        if (savedInstanceState == null) openCamera()
    }

    /** The device's camera takes the picture and hands it back (onActivityResult). */
    private fun openCamera() {
        // Without EXTRA_OUTPUT, ACTION_IMAGE_CAPTURE returns a small bitmap in the result's "data"
        // extra, which onActivityResult reads.
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            (data?.extras?.get("data") as? Bitmap)?.let { onFrame(it) }
        }
    }

    /** A picture from the camera: its QR code is the parking code. */
    private fun onFrame(bitmap: Bitmap) {
        val code = decode(bitmap)
        // A picture without a readable code keeps the previous parking code and car list.
        if (code.isNullOrBlank()) {
            toast(R.string.scan_no_code)
            return
        }
        parkingCode = code
        tv_parking_code.text = getString(R.string.scan_parking_code, code)
        carAdapter.setNewData(null) // the cars listed belong to the earlier code
        viewModel.loadCarList(code)
    }

    private fun decode(bitmap: Bitmap): String? {
        // getPixels fills the array with ARGB values row by row, using the bitmap's width as the
        // stride: width × height ints in all.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // RGBLuminanceSource turns the pixels into luminance and HybridBinarizer thresholds them.
        // QRCodeReader reads QR codes only.
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        return try {
            QRCodeReader().decode(image).text
        } catch (e: NotFoundException) {
            null
        } catch (e: ChecksumException) {
            null
        } catch (e: FormatException) {
            null
        }
    }

    private companion object {
        /**
         * Matched in onActivityResult to pick out the camera's result.
         */
        const val REQUEST_CAMERA = 1
    }
}
