/*
 * Display modes for TipsView.setTipsType; NONE changes no child view.
 */
package com.lorsalin.shop.cart;

public enum TipsType {

    NONE, RED_DOT, DIGEST, TEXT
}
