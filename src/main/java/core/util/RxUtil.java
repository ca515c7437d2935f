/*
 * Thread switch applied with compose: the subscription and the request work run on the io
 * scheduler, and results arrive on the Android main thread.
 */
package core.util;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtil {
    /**
     * io 线程请求，主线程回调
     */
    public static <T> ObservableTransformer<T, T> threadTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
