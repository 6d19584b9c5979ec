/*
 * Paging and data state for one tab of the purchase history screen, shared by the tab listener,
 * the load task and the adapter.
 */
package com.ui.user;

import com.data.model.UserGoodsHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab Class： 历史数据
 *
 */
public class HistoryTab {

    // 刷新 标记
    public boolean needsReload;
    public int pageSize = 20;
    public int pageIndex;
    public int offset;
    /**
     * 累计
     */
    public int totalCount;
    public int tabType;
    /**
     * 数据列表
     */
    public List<UserGoodsHistory> goods;
    boolean loading;
    boolean appending;

    /**
     * A new tab starts flagged for reload with an empty list.
     */
    public HistoryTab(int tabType) {
        this.tabType = tabType;
        needsReload = true;
        goods = new ArrayList<>();
    }
}
