// Stand-in for the DOKU wallet SDK's string id constants (com.obtarix.sdkocov2.StringIds), which are
// not in the project; they point at the app's own strings of those names.
package com.obtarix.sdkocov2;

import com.idyyg.tokohemat.R;

public final class StringIds {
    public static final int error_field_required = R.string.error_field_required;
}
