// Stand-in for the Pgyer SDK 3.x's com.pgyersdk.update.DownloadFileListener: told how an APK download goes.
// The download itself is the app's own com.solbevex.mvvm.util.Pgy.
package com.pgyersdk.update;

import android.net.Uri;

public interface DownloadFileListener {
    void downloadFailed();

    /** uri: the downloaded file. */
    void downloadSuccessful(Uri uri);

    /** args[0]: the percent done. */
    void onProgressUpdate(Integer... args);
}
