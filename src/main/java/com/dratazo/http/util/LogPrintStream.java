/*
 * Sends each finished line to Logger.printLog with the level and tag fixed at construction. A null
 * tag is rejected at once.
 */
package com.dratazo.http.util;

/**
 * {@link LinePrintStream} that writes lines to an Android log.
 */
class LogPrintStream extends LinePrintStream {
    private final int level;
    private final String tag;

    public LogPrintStream(int level, String tag) {
        if (tag == null) {
            throw new NullPointerException("tag");
        }
        this.level = level;
        this.tag = tag;
    }

    @Override
    protected void writeLine(String line) {
        Logger.printLog(level, tag, line);
    }
}
