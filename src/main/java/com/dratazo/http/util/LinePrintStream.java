/*
 * Turns the PrintStream API into a stream of whole text lines. Text is gathered in one
 * StringBuilder, and each complete line, with its '\n' removed, goes to writeLine. print calls
 * keep a trailing partial line buffered, while println and flush push everything out, the tail
 * included. Byte writes produce nothing. The AssertingOutputStream passed to super fails with an
 * AssertionError if a byte ever reaches it. Buffer access is synchronized on the stream because
 * the buffer and the formatter are shared.
 */
package com.dratazo.http.util;

import java.io.PrintStream;
import java.util.Formatter;
import java.util.Locale;

abstract class LinePrintStream extends PrintStream {
    private final StringBuilder buffer = new StringBuilder();
    /**
     * The formatter writes straight into buffer, so format output is split into lines like any
     * other text. The null locale means no localization unless format passes one in.
     */
    private final Formatter formatter = new Formatter(buffer, null);

    protected LinePrintStream() {
        super(new AssertingOutputStream());
    }

    /**
     * Writes one line of data; the '\n' separator has already been
     * removed by the caller.
     */
    protected abstract void writeLine(String line);

    /**
     * Flushes {@link #buffer} by repeatedly searching for line separators
     * in it and calling {@link #writeLine(String)} for each full line
     * found. If {@code flushIncompleteLine} is {@code true}, performs a final
     * call to {@link #writeLine(String)} with any data left in the buffer,
     * then clears the buffer. Should only be called while holding this
     * stream's monitor, as access to the buffer is unsynchronized.
     */
    private void flushBuffer(boolean flushIncompleteLine) {
        // Example: with buffer "ab\ncd" the loop writes "ab" and leaves start at 3. A partial
        // flush then deletes those three chars and keeps "cd", while a full flush also writes "cd"
        // and empties the buffer.
        int bufferLength = buffer.length();
        int start = 0;
        while (true) {
            int nextLineEnd = buffer.indexOf("\n", start);
            if (nextLineEnd != -1) {
                writeLine(buffer.substring(start, nextLineEnd));
                start = nextLineEnd + 1;
            } else {
                break;
            }
        }
        if (flushIncompleteLine) {
            // An empty tail is not written, so a buffer that is empty or ends in '\n' yields no
            // blank line.
            if (start < bufferLength) {
                writeLine(buffer.substring(start));
            }
            buffer.setLength(0);
        } else {
            buffer.delete(0, start);
        }
    }

    /**
     * Always reports no error.
     */
    @Override
    public boolean checkError() {
        return false;
    }

    /**
     * Does nothing.
     */
    @Override
    public void close() {
        // no-op
    }

    @Override
    public synchronized void flush() {
        flushBuffer(true);
    }

    @Override
    public PrintStream format(String format, Object... args) {
        return format(Locale.getDefault(), format, args);
    }

    @Override
    public synchronized PrintStream format(
            Locale locale, String format, Object... args) {
        // Checked before formatting, so a null format fails with a named exception and leaves the
        // buffer unchanged.
        if (format == null) {
            throw new NullPointerException("format");
        }
        formatter.format(locale, format, args);
        flushBuffer(false);
        return this;
    }

    /**
     * Does nothing.
     */
    @Override
    protected void setError() {
        // no-op
    }

    @Override
    public void write(byte[] buffer) {
        // not implemented
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        // not implemented
    }

    /**
     * Does nothing.
     */
    @Override
    public void write(int oneByte) {
        // no-op
    }

    @Override
    public synchronized PrintStream append(CharSequence csq, int start, int end) {
        buffer.append(csq, start, end);
        flushBuffer(false);
        return this;
    }

    @Override
    public synchronized PrintStream append(CharSequence csq) {
        buffer.append(csq);
        flushBuffer(false);
        return this;
    }

    @Override
    public synchronized PrintStream append(char c) {
        // Goes through print(char) so that a newline still flushes the completed line.
        print(c);
        return this;
    }

    @Override
    public synchronized void print(char c) {
        buffer.append(c);
        // Only a newline triggers a flush; other characters wait in the buffer for the rest of
        // their line.
        if (c == '\n')
            flushBuffer(false);
    }

    @Override
    public synchronized void print(double d) {
        // Numbers and booleans cannot contain '\n', so no flush is tried; they stay buffered until
        // a later line-ending call.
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
        // Object and String text may hold newlines, so complete lines go out at once and any tail
        // stays buffered. A null is appended as the text "null".
        buffer.append(o);
        flushBuffer(false);
    }

    @Override
    public synchronized void print(String str) {
        buffer.append(str);
        flushBuffer(false);
    }

    @Override
    public synchronized void print(boolean b) {
        buffer.append(b);
    }

    @Override
    public synchronized void print(char[] charArray) {
        buffer.append(charArray);
        flushBuffer(false);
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
        // With an empty buffer nothing is written, so a bare println() logs no empty line.
        flushBuffer(true);
    }

    @Override
    public synchronized void println(char c) {
        buffer.append(c);
        flushBuffer(true);
    }

    @Override
    public synchronized void println(double d) {
        buffer.append(d);
        flushBuffer(true);
    }

    @Override
    public synchronized void println(float f) {
        buffer.append(f);
        flushBuffer(true);
    }

    @Override
    public synchronized void println(int i) {
        buffer.append(i);
        flushBuffer(true);
    }

    @Override
    public synchronized void println(long l) {
        buffer.append(l);
        flushBuffer(true);
    }

    @Override
    public synchronized void println(Object o) {
        buffer.append(o);
        flushBuffer(true);
    }

    @Override
    public synchronized void println(String str) {
        // With nothing buffered, lines are cut from str directly instead of being copied through
        // buffer. A null str takes the other branch, where it becomes "null". Example: "a\nb"
        // writes "a" then "b", and "a\n" writes only "a".
        if (buffer.length() == 0 && str != null) {
            // Buffer is empty: write the lines of str directly.
            int bufferLength = str.length();
            int start = 0;
            while (true) {
                int nextLineEnd = str.indexOf('\n', start);
                if (nextLineEnd != -1) {
                    writeLine(str.substring(start, nextLineEnd));
                    start = nextLineEnd + 1;
                } else {
                    break;
                }
            }
            // The unterminated tail is written too, as flushBuffer(true) would do; an empty string
            // writes nothing.
            if (start < bufferLength) {
                writeLine(str.substring(start));
            }
        } else {
            buffer.append(str);
            flushBuffer(true);
        }
    }

    @Override
    public synchronized void println(boolean b) {
        buffer.append(b);
        flushBuffer(true);
    }

    @Override
    public synchronized void println(char[] charArray) {
        buffer.append(charArray);
        flushBuffer(true);
    }
}
