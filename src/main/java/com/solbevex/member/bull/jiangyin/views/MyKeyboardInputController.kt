package com.solbevex.member.bull.jiangyin.views

import android.view.View

import com.parkingwang.keyboard.KeyboardInputController

/**
 * The app's helpers for the plate keyboard's controller (com.parkingwang.keyboard.KeyboardInputController).
 */
class MyKeyboardInputController {

    /**
     * The new-energy lock button of the plate keyboard, for any view (the library's takes a Button): the
     * keyboard sets the view's click listener and tells the plate type after each switch.
     */
    open class ButtonProxyImpl(private val view: View) : KeyboardInputController.LockNewEnergyProxy {

        override fun setOnClickListener(listener: View.OnClickListener) {
            view.setOnClickListener(listener)
        }

        override fun onNumberTypeChanged(isNewEnergyType: Boolean) {
            view.isSelected = isNewEnergyType
        }
    }
}
