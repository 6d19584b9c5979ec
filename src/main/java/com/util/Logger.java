/*
 * Static logging front end over android.util.Log. Every call goes into printLog, which filters by
 * minLevel and splits the message into lines. Each line is logged under the app-wide tag when one
 * is set, prefixed with the caller's tag in brackets. init sets that tag from the app label and
 * version, and opens all levels for debuggable builds or raises the threshold to 7 otherwise.
 * Loading the class also redirects System.err into the logger.
 */
package com.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.regex.Pattern;

public final class Logger {

	private static String defaultTag;
	/**
	 * -1 lets every priority through until init or setMinLevel changes it.
	 */
	private static int minLevel = -1;
	private static final Object lock = new Object();
	private static final Pattern linePattern = Pattern
			.compile("\r|\r\n|\n");
	/**
	 * Built with priority 6 and an empty tag, so System.err output is logged under the app tag
	 * without a bracketed prefix.
	 */
	public static final PrintStream logStream = new LogPrintStream(
			6, "");
	/**
	 * Field initialisers run before the static block, so this keeps the System.err stream from
	 * before the redirect.
	 */
	public static final PrintStream systemErr = java.lang.System.err;

	static {
		if (java.lang.System.err != logStream) {
			java.lang.System.setErr(logStream);
		}
	}

	public static int printLog(int priority, String tag, String message) {
		int written = 0;

		if (priority >= minLevel) {
			if (!TextUtils.isEmpty(message)) {

				String content = null;
				String formatString = null;
				String logTag;
				String[] contentLines = linePattern.split(message);

				// When an app-wide tag is set and differs from the caller's, lines go under the
				// app tag and, for a non-empty caller tag, are prefixed with it. For example, tag
				// imageLoader with message a, newline, b logs [imageLoader]a and [imageLoader]b;
				// otherwise the caller's tag is used unchanged.
				if ((!TextUtils.isEmpty(defaultTag))
						&& (!defaultTag.equals(tag))) {
					if ((!TextUtils.isEmpty(tag))
							|| (TextUtils.isEmpty(defaultTag))){
						formatString = "[%s]%s";
					}
					logTag = defaultTag;
				} else {
					logTag = tag;
				}

				if (TextUtils.isEmpty(formatString)) {
					for (String contentLine : contentLines) {
						content = contentLine;
						// The return value sums what Log.println reports for each line.
						written += Log.println(priority, logTag, content);
					}
				} else {
					for (String contentLine : contentLines) {
						content = String.format(formatString, tag,
								contentLine);
						written += Log.println(priority, logTag, content);
					}
				}
			}
		}

		return written;
	}

	public static int debug(String tag, String msg) {
		return printLog(3, tag, msg);
	}

	public static int debug(String tag, String msg, Throwable e) {
		return printLog(3, tag, msg + "\n" + getStackTraceText(e));
	}

	public static int debug(String tag, String format, Object... args) {
		return printLog(3, tag, String.format(format, args));
	}

	public static int error(String tag, String format, Object... args) {
		return printLog(6, tag, String.format(format, args));
	}

	public static int error(String tag, String message) {
		return printLog(6, tag, message);
	}

	public static int info(String tag, String message) {
		return printLog(4, tag, message);
	}

	public static int info(String tag, String format, Object... args) {
		return printLog(4, tag, String.format(format, args));
	}

	public static int warn(String tag, String message) {
		return printLog(5, tag, message);
	}

	public static int warn(String tag, Throwable e) {
		return printLog(5, tag, getStackTraceText(e));
	}

	public static String getStackTraceText(Throwable e) {
		String textStackTrace;
		if (e == null) {
			textStackTrace = "";
		} else {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			textStackTrace = sw.toString();
		}

		return textStackTrace;
	}

	public static final void setMinLevel(int level) {

		synchronized (lock) {
			minLevel = level;
		}
	}

	public static void init(Context context) {
		boolean debuggable = AppEnvironment.isDebuggable(context);
		setTag(getAppLabel(context));
		// With 7, every debug, info, warn and error call falls below the threshold and is dropped.
		setMinLevel((debuggable) ? -1
				: 7);
	}

	public static final void setTag(String mTag) {
		defaultTag = mTag;
	}

	public static String getAppLabel(Context context) {
		if (context != null) {
			PackageManager pm = context.getPackageManager();
			try {
				PackageInfo info = pm.getPackageInfo(context.getPackageName(),
						0);
				String lable = context.getString(info.applicationInfo.labelRes);
				String versionName = info.versionName;
				// The tag has the form label/versionName. A missing package returns null, which
				// leaves printLog using each caller's own tag.
				return String.format("%s/%s", lable, versionName);
			} catch (PackageManager.NameNotFoundException e) {

			}
		}
		return null;
	}
}
