/*
 * Mutable holder for two strings.
 */
package com.data.api;

public class StringPair {
    public String first;
    public String second;
}
