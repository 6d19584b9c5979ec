/*
 * Callback that PageImageLoader invokes after applying the start-page image, whether a bitmap was
 * decoded or not.
 */
package com.lorsalin.shop.startpage;

public interface OnLoadListener {
    void onLoaded();
}
