/*
 * Empty package-private class with no members or behavior.
 */
package com.ui.fragment;

class EmptyPlaceholder {
}
