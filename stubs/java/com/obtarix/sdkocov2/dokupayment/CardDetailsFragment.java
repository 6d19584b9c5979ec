// Stand-in for the DOKU payment SDK's card details screen (com.obtarix.sdkocov2.dokupayment.CardDetailsFragment),
// which is not in the project. It shows nothing.
package com.obtarix.sdkocov2.dokupayment;

import android.support.v4.app.Fragment;

public class CardDetailsFragment extends Fragment {
}
