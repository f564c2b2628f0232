/*
 * Shows an app update prompt for one version and lets the user download it. launch packs the
 * version name, download URL and release note into Intent extras, and onCreate reads them back
 * under the same keys before initView binds them to the views. Tapping update swaps the buttons
 * for a progress bar and starts a Pgy download. That download's listener drives the bar and closes
 * the screen when the download ends, whether it succeeds or fails.
 */
package com.solbevex.member.bull.jiangyin.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.pgyersdk.update.DownloadFileListener
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.common.BaseActivity
import com.solbevex.member.bull.jiangyin.extension.addTo
import com.solbevex.member.bull.jiangyin.extension.antiQuickClick
import com.solbevex.member.bull.jiangyin.extension.gone
import com.solbevex.member.bull.jiangyin.extension.visible
import com.solbevex.mvvm.util.Pgy
import kotlinx.android.synthetic.main.activity_app_update.*

class AppUpdateActivity : BaseActivity() {
    private lateinit var versionName: String
    internal lateinit var downloadUrl: String
    private lateinit var releaseNote: String


    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_update)
        this.intent.run {
            // All three extras are read here, before initView, because initView reads these
            // lateinit fields and they must be set by then.
            versionName = getStringExtra(EXTRA_VERSION_NAME)
            downloadUrl = getStringExtra(EXTRA_DOWNLOAD_URL)
            releaseNote = getStringExtra(EXTRA_RELEASE_NOTE)
        }

        initView()
    }

    private fun initView() {
        tv_version.text = "V$versionName"
        tv_message.text = releaseNote

        // Every click stream goes through antiQuickClick, and each subscription is added to
        // disposables. Cancel and the close icon below both just finish the screen.
        tv_cancel.antiQuickClick().subscribe {
            finish()
        }.addTo(disposables)

        tv_update.antiQuickClick().subscribe {
            //隐藏两个按钮
            tv_cancel.gone()
            tv_update.gone()
            //显示进度条
            progressPb.visible()
            progressTV.visible()
            // The URL is the one taken from the launching Intent. The toast after this call is
            // shown right away, before any listener callback arrives.
            Pgy.downloadApk(
                downloadUrl,
                object : DownloadFileListener {
                    override fun downloadFailed() {
                        Toast.makeText(this@AppUpdateActivity, "下载失败", Toast.LENGTH_SHORT).show()
                        finish()
                    }

                    override fun onProgressUpdate(vararg p0: Int?) {
                        // Only the first vararg value is read and is used as a percent for both
                        // views. For example, 42 shows "42%" and sets the progress to 42.
                        progressTV.text = "${p0[0]}%"
                        progressPb.progress = p0[0]!!
                    }

                    // The returned uri is not used; success, like failure, only shows a toast and
                    // closes the screen.
                    override fun downloadSuccessful(uri: Uri?) {
                        Toast.makeText(this@AppUpdateActivity, "下载成功", Toast.LENGTH_SHORT).show()
                        finish()
                    }

                }
            )
            Toast.makeText(this@AppUpdateActivity, "下载马上开始", Toast.LENGTH_SHORT).show()
        }.addTo(disposables)

        iv_close.antiQuickClick().subscribe { finish() }.addTo(disposables)
    }

    override fun onDestroy() {
        //让回调不再返回
        Pgy.downloadApk(null,null)
        super.onDestroy()
    }

    companion object {
        const val EXTRA_VERSION_NAME = "EXTRA_VERSION_NAME"
        const val EXTRA_DOWNLOAD_URL = "EXTRA_DOWNLOAD_URL"
        const val EXTRA_RELEASE_NOTE = "EXTRA_RELEASE_NOTE"

        /**
         * Callers need only a Context, and the extra keys are the same constants that onCreate
         * reads back.
         */
        fun launch(context: Context, versionName: String, downloadUrl: String, releaseNote: String) {
            val intent = Intent(context, AppUpdateActivity::class.java).apply {
                putExtra(EXTRA_VERSION_NAME, versionName)
                putExtra(EXTRA_DOWNLOAD_URL, downloadUrl)
                putExtra(EXTRA_RELEASE_NOTE, releaseNote)
            }
            context.startActivity(intent)
        }
    }
}
