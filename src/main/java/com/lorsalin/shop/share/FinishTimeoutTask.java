/*
 * Posted with a 50 ms delay by finishIfDialogClosed; it finishes the activity unless a sign-in
 * task has been started by then.
 */
package com.lorsalin.shop.share;

class FinishTimeoutTask implements Runnable {
	
	final ShareActivity activity;

    FinishTimeoutTask(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.signShareTask == null) {
            activity.finish();
        }
    }

}
