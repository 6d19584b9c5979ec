/*
 * Selects which records a points history holds; PointsHistory defaults to ALL.
 */
package com.data.api;

public enum PointsFilter {
    ALL,
    GET,
    EXCHANGE
}
