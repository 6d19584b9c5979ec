/*
 * Selects which computeScale branch adjusts a watermark scale to the image's dimensions.
 */
package com.lantemex;

public enum ScaleMode
{

    TO_WIDTH, TO_HEIGHT, TO_LENGTH, TO_SHORT
}
