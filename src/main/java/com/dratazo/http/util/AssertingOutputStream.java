package com.dratazo.http.util;

import java.io.OutputStream;

/**
 * {@link OutputStream} that raises an assertion error
 * on any write attempt.
 */
class AssertingOutputStream extends OutputStream {
    /**
     * Only reached if a write bypasses LinePrintStream's overrides.
     */
    @Override
    public void write(int oneByte) {
        throw new AssertionError();
    }
}
