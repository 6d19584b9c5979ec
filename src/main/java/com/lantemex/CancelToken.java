/*
 * Holds a one-way cancel flag for one upload: markCancelled sets it, a() reports it, and nothing
 * clears it.
 */
package com.lantemex;

class CancelToken
    implements com.g.a.d.o
{

    private boolean cancelled;

    CancelToken()
    {
    }

    @Override
    public boolean a()
    {
        return cancelled;
    }

    public void markCancelled()
    {
        cancelled = true;
    }
}
