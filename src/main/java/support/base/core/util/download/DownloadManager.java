/*
 * Hands a URL to Android's system download service, which saves the file in the app's external
 * Downloads folder and shows a notification. The caller gets back the service's id for the queued
 * download.
 */
package support.base.core.util.download;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.android.base.application.BaseApp;

/**
 * In-app downloads through the system download service; the file lands in the app's download
 * folder and the system notification shows progress and completion.
 */
public class DownloadManager {

    public static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Queues the download and returns its id in the system download service.
     */
    public long download(String url) {
        Context context = BaseApp.instance();
        Uri uri = Uri.parse(url);
        // The file name is the URL's last path segment, so a URL ending in /app-1.2.0.apk saves as
        // app-1.2.0.apk; any query string is not part of that name.
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(uri)
                .setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        android.app.DownloadManager manager =
                (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once while the transfer runs in the system service, so the returned
        // id is the only handle for asking about or cancelling this download later.
        return manager.enqueue(request);
    }
}
