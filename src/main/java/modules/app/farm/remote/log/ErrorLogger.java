/*
 * Logs an error as "where: message" through LogUtils.
 */
package modules.app.farm.remote.log;

import modules.base.core.util.LogUtils;

public class ErrorLogger {

    public static void log(String where, String message) {
        LogUtils.error(where + ": " + message);
    }
}
