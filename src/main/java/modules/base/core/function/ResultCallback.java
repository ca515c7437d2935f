/*
 * Generic one-value callback; back receives the result.
 */
package modules.base.core.function;

/**
 * 带结果的回调
 */
public interface ResultCallback<T> {
    void back(T value);
}
