/*
 * Print stream that sends the text its superclass passes to writeLine on to Logger.printLog with a
 * fixed priority and tag. Logger uses one to replace System.err.
 */
package com.util;

class LogPrintStream extends LogPrintStream2 {
	public LogPrintStream(int priority, String tag) {

		if (tag == null) {
			throw new NullPointerException("tag");
		}
		this.priority = priority;
		this.tag = tag;
	}

	private final int priority;

	private final String tag;

	@Override
	protected void writeLine(String text) {
		Logger.printLog(priority, tag, text);
	}
}
