/*
 * Plain holder for an image's width and height.
 */
package com.data.api;

public class ImageSize {
    public int width;
    public int height;
}
