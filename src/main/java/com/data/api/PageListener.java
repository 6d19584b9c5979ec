/*
 * Callback that reports which page arrived, its size, and the total item count.
 */
package com.data.api;

public interface PageListener {
    void onPage(int page, int pageSize, int totalCount);
}
