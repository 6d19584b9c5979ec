/*
 * Generic holder of one page's items; list is null until it is assigned.
 */
package com.dratazo.data;

import java.util.List;

/**
 * One page of a list reply.
 */
public class DataPage<T> {

    public List<T> list;
}
