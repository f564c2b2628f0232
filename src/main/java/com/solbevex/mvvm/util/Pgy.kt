package com.solbevex.mvvm.util

import android.net.Uri
import com.mirovo.basemvvm.utils.app
import com.mirovo.basemvvm.utils.mainHandler
import com.mirovo.basemvvm.utils.okHttpClient
import com.pgyersdk.update.DownloadFileListener
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * The app's update download (the update check's downloadURL): downloadApk(url, listener) saves the file into
 * the app's cache, telling the listener on the main thread the percent done, then success (the file's Uri) or
 * failure. A new call drops the one before; downloadApk(null, null) cancels and silences it.
 */
object Pgy {

    private var call: Call? = null

    fun downloadApk(url: String?, listener: DownloadFileListener?) {
        call?.cancel()
        call = null
        if (url == null || listener == null) return
        val newCall = okHttpClient.newCall(Request.Builder().url(url).build())
        call = newCall
        // Each report reaches the listener only while its download is still the current one.
        fun report(action: DownloadFileListener.() -> Unit) {
            mainHandler.post { if (call === newCall) listener.action() }
        }
        newCall.enqueue(object : Callback {
            override fun onFailure(c: Call, e: IOException) {
                report { downloadFailed() }
            }

            override fun onResponse(c: Call, response: Response) {
                try {
                    val body = response.body()
                    if (!response.isSuccessful || body == null) throw IOException("HTTP " + response.code())
                    val file = File(app.cacheDir, Uri.parse(url).lastPathSegment ?: "update.apk")
                    val length = body.contentLength()
                    var done = 0L
                    var percent = -1
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                done += n
                                val now = if (length > 0) (done * 100 / length).toInt() else 0
                                if (now != percent) {
                                    percent = now
                                    report { onProgressUpdate(now) }
                                }
                            }
                        }
                    }
                    report { downloadSuccessful(Uri.fromFile(file)) }
                } catch (e: IOException) {
                    report { downloadFailed() }
                } finally {
                    response.close()
                }
            }
        })
    }
}
