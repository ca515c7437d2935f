package base.util.storage;

import com.android.base.application.BaseApp;

import java.io.File;

/**
 * 存储路径
 */
public class StoragePaths {

    /** WebView 缓存目录 */
    public static final String webCacheDir = BaseApp.instance().getCacheDir() + File.separator + "webCache";
}
