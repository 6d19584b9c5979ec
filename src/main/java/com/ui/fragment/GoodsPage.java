/*
 * Mutable paging state for one goods list: count, order type, page number and loaded goods.
 */
package com.ui.fragment;

import com.data.model.LuckyGoods;

import java.util.ArrayList;
import java.util.List;

public class GoodsPage {
    public int count;
    public int orderType;
    public int pageNumber;
    public List<LuckyGoods> goods = new ArrayList<>();
}
