/*
 * Callback fired when a smooth scroll animation ends.
 */
package com.pulltorefresh;

interface OnSmoothScrollFinishedListener {

    void onSmoothScrollFinished();

}
