// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.util.ResultDispatchTask), which is not in the project.
package com.lanrevan.util;

import com.lanrevan.data.TaskListener;
import com.lanrevan.data.TaskResult;

class ResultDispatchTask implements Runnable {
    private final TaskListener listener;
    private final TaskResult result;

    ResultDispatchTask(TaskListener listener, TaskResult result) {
        this.listener = listener;
        this.result = result;
    }

    public void run() {
        listener.onFinished(result);
    }
}
