/*
 * Lets the user edit the locally stored address map through a form assembled from FormGroup
 * entries. handleIntent reads the shipping type, resell and full-address extras, loads the map
 * from LocalDataManager and picks the groups. Only then does it call initViews, which needs both.
 * Every row view is bound to that one map instance, and onPause writes the map back;
 * ConfirmActivity rereads it when this screen returns.
 */
package com.lorsalin.shop.address;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.data.model.LocalDataManager;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.BaseContentActivity;
import com.util.BadgeHelper;

import java.util.List;
import java.util.Map;

/**
 * Activity for editing the stored address fields with a data-driven form.
 */
public class AddrInfoEditActivity extends BaseContentActivity {

    private LinearLayout container;
    public static String extraShippingType = "extra_shipping_type";
    public static String extraIsResell = "extra_is_resell";
    public static String extraFullAddr = "extra_full_addr";
    private Map<String, String> addrMap;
    private List<FormGroup> addrItems;
    private int shippingType;
    private boolean isResell;
    private boolean fullAddr;

    private void initViews() {
        container = new LinearLayout(this);
        container.setBackground(getResources().getDrawable(R.color.white));
        container.setOrientation(LinearLayout.VERTICAL);
        for (FormGroup addrItem : addrItems) {
            AddressInfoItemView infoItemView = new AddressInfoItemView(this);
            container.addView(infoItemView);
            infoItemView.bind(addrItem, addrMap);
        }
        ScrollView sl = new ScrollView(this);
        FrameLayout.LayoutParams llLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        llLp.topMargin = getResources().getDimensionPixelOffset(R.dimen.content_horizontal_margin);
        BadgeHelper.applyBackground(sl, getResources().getDrawable(R.color.detail_circle_color));
        container.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.addr_info_edit_bottom_height));
        sl.addView(container, llLp);
        addContent(sl);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // With no intent the fields keep their defaults (0, false, false), so the groups for
        // shipping type 0 without resell are used.
        if (intent != null) {
            shippingType = intent.getIntExtra(extraShippingType, 0);
            isResell = intent.getBooleanExtra(extraIsResell, false);
            fullAddr = intent.getBooleanExtra(extraFullAddr, false);
        }
        addrMap = LocalDataManager.getAddrMap(this);
        // The full-address flag takes precedence: when it is true, the shipping type and resell
        // flag are ignored and the default groups are shown.
        addrItems = fullAddr ? AddressFormFactory.defaultGroups() : AddressFormFactory.groupsFor(shippingType, isResell);

        initViews();
    }

    @Override
    protected void setupContent() {
        titleView.setText(R.string.receiver_title);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause persists the map whenever the screen is left, including the return
        // to ConfirmActivity under request code 100.
        LocalDataManager.saveAddrMap(this, addrMap);
    }
}
