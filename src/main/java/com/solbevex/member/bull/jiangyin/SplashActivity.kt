package com.solbevex.member.bull.jiangyin

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import com.blankj.utilcode.util.SPUtils
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.fragment.SplashFragment
import kotlinx.android.synthetic.main.activity_splash.*

/**
 * The launcher: on the first launch it pages through the guide (SplashFragment; the last page's go button
 * opens MainActivity and stores KEY_IS_FIRST_LAUNCH=false); on later launches it opens MainActivity at once.
 */
class SplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!SPUtils.getInstance().getBoolean("KEY_IS_FIRST_LAUNCH", true)) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            return
        }
        setContentView(R.layout.activity_splash)
        vp_guide.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment =
                SplashFragment.newInstance(GUIDE_IMAGES[position], position == GUIDE_IMAGES.lastIndex)

            override fun getCount(): Int = GUIDE_IMAGES.size
        }
    }

    companion object {
        private val GUIDE_IMAGES = intArrayOf(R.drawable.splash_guide_1, R.drawable.splash_guide_2, R.drawable.splash_guide_3)
    }
}
