/*
 * Serializable value holder for one paid item; numberCount is a separate field and is not computed
 * from numbers.
 */
package com.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * One paid goods of a purchase: the activity, its order and the numbers it got.
 */
public class CartPayObj implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public long term;
    public String time;
    public List<String> numbers;
    public int numberCount;
    public long orderId;
}
