/*
 * Switches an EditText between plain and masked text by swapping its transformation method, and
 * triggerHide picks one of the two from a flag.
 */
package com.solbevex.member.bull.jiangyin.extension

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText

fun EditText.show() {
    transformationMethod = HideReturnsTransformationMethod.getInstance()
}

fun EditText.hide() {
    transformationMethod = PasswordTransformationMethod.getInstance()
}

/**
 * A true flag reveals the text and a false flag masks it.
 */
fun EditText.triggerHide(show: Boolean) {
    if (show) {
        show()
    } else {
        hide()
    }
}
