/*
 * Shows one page of a first-launch guide: a guide image and, on the last page, a go button.
 * newInstance writes the image resource and the last-page flag into the arguments, and onCreate
 * reads them back. Tapping the button opens MainActivity, stores false under KEY_IS_FIRST_LAUNCH
 * and finishes the hosting activity.
 */
package com.solbevex.member.bull.jiangyin.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.jakewharton.rxbinding3.view.clicks
import com.solbevex.member.bull.jiangyin.MainActivity
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.common.BaseFragment
import com.solbevex.member.bull.jiangyin.extension.visible

private const val ARG_GUIDE_IMAGE_RES = "ARG_GUIDE_IMAGE_RES"
private const val ARG_IS_LAST = "ARG_IS_LAST"

class SplashFragment : BaseFragment() {
    /**
     * Stays 0 when no arguments were set, and that value is then passed to setImageResource.
     */
    private var guideImageRes: Int = 0
    private var isLast = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            guideImageRes = getInt(ARG_GUIDE_IMAGE_RES)
            isLast = getBoolean(ARG_IS_LAST)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // tv_go is only made visible here. Its click handler below is attached on every page,
        // whatever isLast is.
        if (isLast) {
            requireView().findViewById<TextView>(R.id.tv_go).visible()
        }
        requireView().findViewById<ImageView>(R.id.iv_guide).setImageResource(guideImageRes)
        requireView().findViewById<TextView>(R.id.tv_go).clicks().subscribe {
            startActivity(Intent(activity,MainActivity::class.java))
            // The flag is written after MainActivity is started. finish then closes the guide
            // activity, so back does not return to it.
            SPUtils.getInstance().put("KEY_IS_FIRST_LAUNCH",false)
            activity?.finish()
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(imageRes: Int, isLast: Boolean) =
            SplashFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_GUIDE_IMAGE_RES, imageRes)
                    putBoolean(ARG_IS_LAST, isLast)
                }
            }
    }
}
