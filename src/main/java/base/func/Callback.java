/*
 * A callback with no arguments and no result, such as the dismissal hook.
 */
package base.func;

/**
 * 无参回调
 */
public interface Callback {
    void call();
}
