/*
 * Lets a Callback be written by overriding run; call only forwards to it.
 */
package modules.base.core.function;

import base.func.Callback;

/**
 * A callback written as {@link #run()}; {@link #call()} runs it.
 */
public abstract class ActionCallback implements Callback {

    public abstract void run();

    @Override
    public void call() {
        run();
    }
}
