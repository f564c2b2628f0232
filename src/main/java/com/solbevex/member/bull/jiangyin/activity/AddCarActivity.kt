package com.solbevex.member.bull.jiangyin.activity

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View

import com.parkingwang.keyboard.KeyboardInputController
import com.parkingwang.keyboard.OnInputChangedListener
import com.parkingwang.keyboard.PopupKeyboard
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.common.Status
import com.solbevex.member.bull.jiangyin.extension.enableBack
import com.solbevex.member.bull.jiangyin.extension.toastError
import com.solbevex.member.bull.jiangyin.viewmodel.CarManageViewModel
import kotlinx.android.synthetic.main.activity_add_car.*
import org.jetbrains.anko.toast

/**
 * 添加车辆 (car list, the home menu's bind prompt): a plate typed with the plate keyboard, saved to the server.
 */
class AddCarActivity : BaseActivity() {

    private lateinit var viewModel: CarManageViewModel
    private lateinit var popupKeyboard: PopupKeyboard

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_car)
        enableBack()
        viewModel = initViewModel(CarManageViewModel::class.java)

        popupKeyboard = PopupKeyboard(this)
        popupKeyboard.attach(input_view, this)
        popupKeyboard.controller
            .bindLockTypeProxy(object : KeyboardInputController.LockNewEnergyProxy {
                override fun setOnClickListener(listener: View.OnClickListener) {
                    tv_new_energy.setOnClickListener(listener)
                }

                override fun onNumberTypeChanged(isNewEnergyType: Boolean) {
                    tv_new_energy.isSelected = isNewEnergyType
                }
            })
            .addOnInputChangedListener(object : OnInputChangedListener {
                override fun onChanged(number: String, isCompleted: Boolean) {
                }

                override fun onCompleted(number: String, isAutoCompleted: Boolean) {
                    popupKeyboard.dismiss(this@AddCarActivity)
                }
            })

        viewModel.addResult.observe(this, Observer {
            btn_save.isEnabled = it?.status != Status.LOADING
            when (it?.status) {
                Status.SUCCESS -> {
                    toast(R.string.car_add_success)
                    finish()
                }
                Status.ERROR -> toastError(it)
                else -> {
                }
            }
        })
        btn_save.setOnClickListener {
            if (!input_view.isCompleted) {
                toast(R.string.car_input_plate)
            } else {
                popupKeyboard.dismiss(this)
                viewModel.addCar(input_view.number)
            }
        }
        input_view.performLastPendingFieldView()
    }
}
