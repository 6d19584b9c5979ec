// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.data.TaskListener), which is not in the project.
package com.lanrevan.data;

public interface TaskListener {
    void onFinished(TaskResult result);
}
