/*
 * Base observer for single-response requests. It registers its subscription in an optional
 * CompositeDisposable and hands the first value to onResult. Errors are routed through
 * ErrorConverter and then ApiErrorHandler. On the first value, error or completion, it removes
 * itself from the composite.
 */
package app.request;

import core.net.error.ErrorConverter;

import com.android.base.net.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.EndConsumerHelper;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class BaseObserver<VM> implements Observer<VM> {

    public Disposable disposable;
    public CompositeDisposable compositeDisposable;

    public BaseObserver(@Nullable CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    public void onStart() {
    }


    @Override
    public final void onSubscribe(@NonNull Disposable d) {
        // validate accepts only the first Disposable; a second onSubscribe is rejected and onStart
        // is not called again.
        if (EndConsumerHelper.validate(this.disposable, d, getClass())) {
            if (compositeDisposable != null) {
                compositeDisposable.add(d);
            }
            this.disposable = d;
            onStart();
        }
    }

    /**
     * 正确顺利返回
     */
    public abstract void onResult(VM vm);

    @Override
    public final void onNext(VM value) {
        onResult(value);
        // Removing the subscription from the composite disposes the upstream, so a value after the
        // first is not delivered. With a null composite, nothing is disposed.
        dispose();
    }


    @Override
    public final void onError(Throwable e) {
        // A subclass that overrides onApiError replaces the default toast handling; the original
        // Throwable is still printed afterwards.
        onApiError(ErrorConverter.convert(e));
        e.printStackTrace();
        dispose();
    }

    public void onApiError(ApiException error) {
        ApiErrorHandler.handleError(error);
        printError(error);
    }

    @Override
    public final void onComplete() {
        dispose();
    }


    public void printError(ApiException e) {
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            pw.flush();
            pw.close();
        } catch (java.lang.Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void dispose() {
        // Acts only while a composite is held; clearing it turns later calls into no-ops.
        if (compositeDisposable != null) {
            compositeDisposable.remove(disposable);
            compositeDisposable = null;
            disposable = null;
        }
    }
}
