/*
 * Splits messages on line breaks and logs each piece through android.util.Log, dropping empty
 * messages and levels below minLevel. When tagPrefix is set, it replaces the tag and the original
 * tag moves into each line. Loading the class points System.err at errorStream. originalErr is
 * read before that swap and keeps the earlier stream.
 */
package com.dratazo.http.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.regex.Pattern;

/**
 * Logging helper that writes messages line by line to {@link android.util.Log}.
 * <p>As a side effect, this type also wraps {@link System#err}
 * in a PrintStream that buffers its output until an entire line
 * is written, then flushes that line to {@code ERROR}-priority entry in the logs.</p>
 */
public final class Logger {
    private static final Object lock = new Object();
    private static final Pattern newlinePattern =
            Pattern.compile("\r|\r\n|\n");
    public static final PrintStream errorStream =
            new LogPrintStream(Log.ERROR, "");
    public static final PrintStream originalErr = System.err;
    private static String tagPrefix;
    private static int minLevel = -1;

    static {
        // The check avoids installing errorStream again when System.err already is it.
        if (System.err != errorStream) {
            PrintStream errs = errorStream;
            System.setErr(errs);
        }
    }

    public static int printLog(int level, String tag, String message) {
        // minLevel starts at -1, below every Log priority, so by default any non-empty message is
        // logged.
        if (level < minLevel || TextUtils.isEmpty(message)) {
            return 0;
        }
        int result = 0;
        // Alternation tries "\r" before "\r\n", so "a\r\nb" splits into "a", "" and "b"; split
        // drops trailing empty pieces.
        String[] lines = newlinePattern.split(message);
        String tagFormat = null;
        String logTag = tag;
        // With prefix "App" and tag "Net", lines go out under tag "App" as "[Net]line". An empty
        // or null tag, or one equal to the prefix, is logged without brackets.
        if (!TextUtils.isEmpty(tagPrefix) && !tagPrefix.equals(tag)) {
            if (TextUtils.isEmpty(tag) && !TextUtils.isEmpty(tagPrefix)) {
                logTag = tagPrefix;
            } else {
                logTag = tagPrefix;
                tagFormat = "[%s]%s";
            }
        }
        if (TextUtils.isEmpty(tagFormat)) {
            for (String line : lines) {
                result += Log.println(level, logTag, line);
            }
        } else {
            for (String line : lines) {
                result += Log.println(level, logTag, String.format(tagFormat, tag, line));
            }
        }

        return result;
    }

    public static int debug(String tag, String message) {
        return printLog(Log.DEBUG, tag, message);
    }


    public static int error(String tag, String message, Throwable e) {
        // The stack trace follows on new lines, so printLog logs each trace line as its own entry.
        // A null e adds only a trailing newline, which split drops.
        return printLog(Log.ERROR, tag, message + "\n" + stackTraceOf(e));
    }

    public static String stackTraceOf(Throwable t) {
        String stackTrace;
        if (t == null) {
            stackTrace = "";
        } else {
            StringWriter stringWriter = new StringWriter();
            t.printStackTrace(new PrintWriter(stringWriter));
            stackTrace = stringWriter.toString();
        }
        return stackTrace;
    }
}
