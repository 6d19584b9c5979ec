package com.data.api;

public interface PageCallback {
    void onPage(int page, int pageSize, int totalCount);
}
