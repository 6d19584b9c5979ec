/*
 * A static logging front: init stores one tag, and every other method forwards to com.util.Logger
 * under that tag. The many aliases all end in either debug or logException. The tag stays null
 * until init runs, so init must come before any logging.
 */
package com.common.log;

import com.util.Logger;

/**
 * The app's static debug logger: everything goes to com.util.Logger under the one tag given to
 * init. Nothing is stored.
 */
public class ConfigLoader {

    private static String tag;

    public static void init(String appTag) {
        tag = appTag;
    }

    public static void debug(String message) {
        Logger.debug(tag, message);
    }

    /**
     * Without args the text is logged as it is, so a '%' in it is safe.
     */
    public static void debug(String format, Object... args) {
        // With args, the text goes through String.format; for example, debug("%d items", 3) logs
        // "3 items".
        Logger.debug(tag, args == null || args.length == 0 ? format : String.format(format, args));
    }

    /**
     * The array is passed as the varargs array itself, so a null array reaches the args == null
     * test and the format is logged unchanged.
     */
    public static void log(String format, Object[] args) {
        debug(format, args);
    }

    public static void logMessage(String message) {
        debug(message);
    }

    public static void logDebug(String message) {
        debug(message);
    }

    /**
     * Logs the text of a server reply.
     */
    public static void load(String reply) {
        debug(reply);
    }

    public static void saveResponse(String reply) {
        debug(reply);
    }

    public static void logException(Throwable e, String message) {
        // The message and the stack trace text are joined by a newline into a single error entry.
        Logger.error(tag, message + "\n" + Logger.getStackTraceText(e));
    }

    public static void logError(Throwable e, String message) {
        logException(e, message);
    }

    public static void reportError(Throwable e, String message) {
        logException(e, message);
    }
}
