/*
 * Checks whether an alias uses only allowed characters and adds the production suffix to an alias
 * that has no environment suffix.
 */
package com.melbevo;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class AliasUtils {

    public static final String ALIAS_PROD_SUFFIX = "_prod";

    public static boolean isValidAlias(String alias) {
        // The + means at least one allowed character is needed, so an empty string fails. A null
        // alias makes matcher throw.
        Pattern pattern = Pattern.compile("^[一-龥0-9a-zA-Z_!@#$&*+=.|￥¥]+$");
        return pattern.matcher(alias).matches();
    }

    public static String appendProdSuffix(String alias) {
        // For example, "user" becomes "user_prod", while "user_test", "user_prod" and an empty or
        // null alias are returned unchanged.
        if (!TextUtils.isEmpty(alias) && !alias.endsWith("_test") && !alias.endsWith(ALIAS_PROD_SUFFIX)) {
            alias += ALIAS_PROD_SUFFIX;
        }

        return alias;
    }
}
