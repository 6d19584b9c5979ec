/*
 * Abstract PrintStream that turns printed text into whole lines passed to writeLine, which
 * subclasses implement. Text collects in a StringBuilder. After most calls, flushLines passes
 * every complete newline-terminated line to writeLine and keeps any partial tail; println and
 * flush also emit the tail. The byte-level write methods, close and setError do nothing and
 * checkError is always false, so the ThrowingOutputStream given to the superclass is never
 * reached. The methods that touch the buffer are synchronized on the stream.
 */
package com.util;

import java.io.PrintStream;
import java.util.Formatter;
import java.util.Locale;

abstract class LogPrintStream2 extends PrintStream {

    private final StringBuilder buffer = new StringBuilder();
    /**
     * The Formatter writes straight into buffer, so format output joins the same pending text.
     */
    private final Formatter formatter = new Formatter(buffer, null);

    protected LogPrintStream2() {
        super(new ThrowingOutputStream());
    }

    protected abstract void writeLine(String line);

    /**
     * Example: for buffer "a\nb\nc", finish false writes "a" and "b" and keeps "c", while finish
     * true also writes "c" and empties the buffer. A trailing newline yields no extra empty line,
     * because i then equals len.
     */
    private void flushLines(boolean finish) {
        int i = 0;
        int len = buffer.length();
        while (i < len) {
            int nlIdx = buffer.indexOf("\n", i);
            if (nlIdx == -1) {
                break;
            }
            writeLine(buffer.substring(i, nlIdx));
            i = nlIdx + 1;
        }
        if (finish) {
            if (i < len) {
                writeLine(buffer.substring(i));
            }
            buffer.setLength(0);
        } else {
            buffer.delete(0, i);
        }
    }


    @Override
    public synchronized PrintStream append(char c) {
        // Goes through print(char), so a newline character triggers a flush.
        print(c);
        return this;
    }

    @Override
    public synchronized PrintStream append(CharSequence chars) {
        buffer.append(chars);
        flushLines(false);
        return this;
    }

    @Override
    public synchronized PrintStream append(CharSequence chars, int start, int end) {
        buffer.append(chars, start, end);
        flushLines(false);
        return this;
    }

    @Override
    public boolean checkError() {
        return false;
    }

    @Override
    public void close() {
    }

    @Override
    public synchronized void flush() {
        flushLines(true);
    }

    @Override
    public PrintStream format(String format, Object... args) {
        // Uses the default locale.
        return format(Locale.getDefault(), format, args);
    }

    @Override
    public synchronized PrintStream format(Locale locale, String format, Object... args) {
        // A null format is rejected before the buffer is touched.
        if (format == null) {
            throw new NullPointerException("format");
        }
        formatter.format(locale, format, args);
        flushLines(false);
        return this;
    }

    @Override
    public synchronized void print(char c) {
        buffer.append(c);
        if (c == '\n') {
            flushLines(false);
        }
    }

    @Override
    public synchronized void print(double d) {
        // Numbers and booleans are only appended; they stay pending until a later call flushes the
        // buffer.
        buffer.append(d);
    }

    @Override
    public synchronized void print(float f) {
        buffer.append(f);
    }

    @Override
    public synchronized void print(int i) {
        buffer.append(i);
    }

    @Override
    public synchronized void print(long l) {
        buffer.append(l);
    }

    @Override
    public synchronized void print(Object o) {
        buffer.append(o);
        flushLines(false);
    }

    @Override
    public synchronized void print(String string) {
        buffer.append(string);
        flushLines(false);
    }

    @Override
    public synchronized void print(boolean b) {
        buffer.append(b);
    }

    @Override
    public synchronized void print(char[] charArray) {
        buffer.append(charArray);
        flushLines(false);
    }

    @Override
    public PrintStream printf(String format, Object... args) {
        return format(format, args);
    }

    @Override
    public PrintStream printf(Locale locale, String format, Object... args) {
        return format(locale, format, args);
    }

    @Override
    public synchronized void println() {
        // Emits any pending partial line without appending a newline; an empty buffer writes
        // nothing.
        flushLines(true);
    }

    @Override
    public synchronized void println(char c) {
        buffer.append(c);
        flushLines(true);
    }

    @Override
    public synchronized void println(double d) {
        buffer.append(d);
        flushLines(true);
    }

    @Override
    public synchronized void println(float f) {
        buffer.append(f);
        flushLines(true);
    }

    @Override
    public synchronized void println(int i) {
        buffer.append(i);
        flushLines(true);
    }

    @Override
    public synchronized void println(long l) {
        buffer.append(l);
        flushLines(true);
    }

    @Override
    public synchronized void println(Object o) {
        buffer.append(o);
        flushLines(true);
    }

    @Override
    public synchronized void println(String string) {
        // With nothing pending, the string is split on newlines and each piece written directly,
        // giving the same lines as appending and calling flushLines(true) but without copying into
        // the buffer. A null string, or any pending text, takes the buffered path, where
        // StringBuilder appends "null".
        if (buffer.length() == 0 && string != null) {
            // Fast path - inline what flushLines would do
            int len = string.length();
            int i = 0;
            while (i < len) {
                int nlIdx = string.indexOf('\n', i);
                if (nlIdx == -1) {
                    break;
                }
                writeLine(string.substring(i, nlIdx));
                i = nlIdx + 1;
            }
            if (i < len) {
                writeLine(string.substring(i));
            }
        } else {
            buffer.append(string);
            flushLines(true);
        }
    }

    @Override
    public synchronized void println(boolean b) {
        buffer.append(b);
        flushLines(true);
    }

    @Override
    public synchronized void println(char[] charArray) {
        buffer.append(charArray);
        flushLines(true);
    }

    /**
     * Never records an error, matching checkError's constant false.
     */
    @Override
    protected void setError() {
    }

    /**
     * Raw bytes are discarded; only character printing reaches writeLine.
     */
    @Override
    public void write(int oneByte) {
    }

    @Override
    public void write(byte[] buffer) {
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
    }
}
