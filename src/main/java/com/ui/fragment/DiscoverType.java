/*
 * Identifies the fixed discover rows that DiscoverAdapter.bindItem fills from resources.
 */
package com.ui.fragment;

enum DiscoverType {
    SHOW_SHARE,
    SHOP_GUID,
    SHOW_GUID
}
