/*
 * Delegate stream for LogPrintStream2's superclass constructor. Any single-byte write raises
 * AssertionError, and the inherited array writes reach it through write(int).
 */
package com.util;

import java.io.OutputStream;

/**
 * An OutputStream that always throws an AssertionError when written to. The {@link LogPrintStream2} implementations
 * all override the methods that actually get a meaningful byte stream so none of the implementations from this class
 * should get run.
 */
class ThrowingOutputStream extends OutputStream {

    @Override
    public void write(int oneByte) {
        throw new AssertionError();
    }
}
