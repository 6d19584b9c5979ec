// Stand-in for the DOKU wallet SDK's wallet screen (com.obtarix.sdkocov2.fragment.WalletFragment), which
// is not in the project. It shows nothing.
package com.obtarix.sdkocov2.fragment;

import android.support.v4.app.Fragment;

public class WalletFragment extends Fragment {
}
