/*
 * Holds one page of points records with its page number, its total and the filter applied, which
 * starts as ALL.
 */
package com.data.api;

import com.data.model.UserPointsLite;

import java.util.ArrayList;
import java.util.List;

public class PointsHistory {
    public int page;
    public int total;
    public List<UserPointsLite> records = new ArrayList<>();
    public PointsFilter filter = PointsFilter.ALL;
}
