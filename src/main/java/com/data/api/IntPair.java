/*
 * Mutable holder for two ints.
 */
package com.data.api;

public class IntPair {
    public int first;
    public int second;
}
