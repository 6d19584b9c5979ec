// Stand-in for the DOKU payment SDK's card-input icon callback (com.obtarix.sdkocov2.listener.CardInputCallback),
// which is not in the project.
package com.obtarix.sdkocov2.listener;

public interface CardInputCallback {
    void onIconClick(CardInputPosition position);
}
