// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.data.TaskResult), which is not in the project.
package com.lanrevan.data;

public class TaskResult {
    public final int code;
    public final String body;

    public TaskResult(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
