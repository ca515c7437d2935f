/*
 * Owns an h5Resource folder under the app's external cache directory, created when the singleton
 * is built. Folders are deleted off the main thread when the call comes from it. clearCache
 * removes the shared web cache path from StoragePaths, and clearCacheDir removes this folder.
 */
package app.util;

import android.os.Looper;
import android.text.TextUtils;

import base.util.FileUtil;
import base.util.ThreadUtil;
import base.util.WorkTask;
import base.util.storage.StoragePaths;

import com.android.base.application.BaseApp;

import java.io.File;

/**
 * 描述：H5缓存
 */
public class H5ResourceCache {

    public final String cacheDir;

    public H5ResourceCache() {
        cacheDir = BaseApp.instance().getExternalCacheDir() + File.separator + "h5Resource";
        ensureDir();
    }

    /**
     * The holder class delays building the instance until getInstance first runs.
     */
    public static class SingletonHolder {
        public static H5ResourceCache INSTANCE = new H5ResourceCache();
    }

    public static H5ResourceCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public final void ensureDir() {
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public void clearCache() {
        deletePath(StoragePaths.webCacheDir);
    }

    public void deletePath(final String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            // On the main thread the deletion moves to a background task and the call returns at
            // once; on any other thread it finishes before returning.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ThreadUtil.runInBackground(new WorkTask() {
                    @Override
                    public void doWork() {
                        FileUtil.delete(new File(path));
                    }

                });
            } else {
                FileUtil.delete(new File(path));
            }
        } catch (Exception e) {
            // Exceptions are only printed; errors thrown inside the background task don't reach
            // this block.
            e.printStackTrace();
        }
    }

    public void clearCacheDir() {
        deletePath(getCacheDir());
    }

    public String getCacheDir() {
        return cacheDir;
    }
}
