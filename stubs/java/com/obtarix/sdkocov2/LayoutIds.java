// Stand-in for the DOKU wallet SDK's layout id constants (com.obtarix.sdkocov2.LayoutIds), which are
// not in the project; they point at the app's own layouts of those names.
package com.obtarix.sdkocov2;

import com.idyyg.tokohemat.R;

public final class LayoutIds {
    public static final int main = R.layout.main;
    public static final int doku_wallet_login = R.layout.doku_wallet_login;
}
