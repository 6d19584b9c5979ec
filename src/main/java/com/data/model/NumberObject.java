/*
 * Public string fields, filled by CalcRecord.parse from one entry of its list.
 */
package com.data.model;

/**
 * One purchase line of the calculation list: who bought, when, and the number it adds.
 */
public class NumberObject {

    public String name;
    public String uid;
    public String number;
    public String date;
}
