// Stand-in for the DOKU payment SDK's card-input callback (com.obtarix.sdkocov2.input.CardInputCallback),
// which is not in the project.
package com.obtarix.sdkocov2.input;

public interface CardInputCallback {
    void onPositionChanged(CardInputPosition position);
}
