// PolyScope stand-in: logs to java.util.logging.
package com.ur.util.logging;

public class Log {

    public static void warning(final String message, final Throwable throwable) {
        java.util.logging.Logger.getGlobal().log(java.util.logging.Level.WARNING, message, throwable);
    }
}
