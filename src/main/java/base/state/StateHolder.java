/*
 * Lazily creates one instance through create and keeps it. get is synchronized, so concurrent
 * callers share the same instance.
 */
package base.state;

import android.os.Bundle;

/**
 * 按需创建并持有一个实例
 */
public abstract class StateHolder<T> {

    public T instance;

    public abstract T create(Bundle bundle);

    public synchronized T get() {
        if (instance == null) {
            // Lazy creation never has saved state, so create receives a null Bundle.
            instance = create(null);
        }
        return instance;
    }
}
