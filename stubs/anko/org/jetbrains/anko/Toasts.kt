// Stand-in for Anko commons' Toasts.kt (org.jetbrains.anko): only the toast functions this app calls.
package org.jetbrains.anko

import android.content.Context
import android.widget.Toast

/** Shows a short toast of the string resource [message]. */
fun Context.toast(message: Int): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

/** Shows a short toast of [message]. */
fun Context.toast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }
