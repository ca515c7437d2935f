/*
 * A Runnable whose run simply calls doWork.
 */
package base.util;

/**
 * 后台任务
 */
public abstract class WorkTask implements Runnable {

    public abstract void doWork();

    @Override
    public void run() {
        doWork();
    }
}
