/*
 * Enum with two constants, WIDTH and HEIGHT, naming one layout axis.
 */
package com.ui.view;

public enum Dimension {
	WIDTH, HEIGHT
}
