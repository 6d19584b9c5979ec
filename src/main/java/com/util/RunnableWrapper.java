/*
 * Runs a wrapped Runnable and prints any Exception it throws instead of letting it propagate.
 */
package com.util;

class RunnableWrapper implements Runnable {
    private Runnable task;

    public RunnableWrapper(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Exception e) {
            // Only Exception is caught, so Errors still propagate to the caller's thread.
            e.printStackTrace();
        }
    }
}
