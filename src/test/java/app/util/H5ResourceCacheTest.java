/*
 * Checks that H5ResourceCache's two clear calls remove both the shared web cache directory named
 * by StoragePaths and the cache's own directory, even though the deletion may finish after the
 * calls return.
 */
package app.util;

import static org.junit.Assert.assertFalse;

import base.util.storage.StoragePaths;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class H5ResourceCacheTest {

    @Test
    public void clearsTheWebCacheAndItsOwnFolderInTheBackground() throws Exception {
        H5ResourceCache cache = new H5ResourceCache();
        File web = new File(StoragePaths.webCacheDir), own = new File(cache.getCacheDir());
        new File(web, "page").mkdirs();
        new File(web, "page/a.js").createNewFile();
        new File(own, "b.css").createNewFile();
        cache.clearCache();
        cache.clearCacheDir();
        // Polls up to 200 times at 10 ms, about two seconds of real time, so the asserts run once
        // both directories are gone or the time is used up.
        for (int i = 0; i < 200 && (web.exists() || own.exists()); i++) {
            Thread.sleep(10);
        }
        assertFalse(web.exists());
        assertFalse(own.exists());
    }
}
