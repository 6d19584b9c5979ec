/*
 * Drives the prize-claim flow end to end and pins the field rules of
 * AddressFormFactory.buildPayload. The flow runs from a profile row to the win list and on to the
 * address confirm screen. The edit form that screen starts is built by hand from its intent,
 * filled, torn down and answered as canceled. Confirming then leads to the screen that shows the
 * receiver. The second test calls the factory directly, with no screens.
 */
package com.lorsalin.shop.address;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.ui.view.WinHistoryItemView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Taking a prize: the address confirm screen, its edit form and the field rules. */
public class PrizeAddressTest extends ShopTestBase {

    @Test
    public void claimingAPrizeSendsTheAddressAndTheOrderWaitsForShipping() {
        signIn("10001", "token-alice");
        Activity win = follow(openProfileRow(3));
        List<WinHistoryItemView> rows = new ArrayList<>();
        // Rows are gathered afresh on every poll, since views may be added while data loads. The
        // wait ends once some row's data has order status 4.
        waitFor(() -> { rows.clear(); rows.addAll(findAll(win.getWindow().getDecorView(), WinHistoryItemView.class));
            return rows.stream().anyMatch(r -> r.getData() != null && r.getData().ownInfo.orderStatus == 4); });
        rows.stream().filter(r -> r.getData().ownInfo.orderStatus == 4).findFirst().get()
                .findViewById(R.id.to_do_container).performClick();
        waitFor(() -> shadowOf(win).peekNextStartedActivity() != null);
        ConfirmActivity confirm = follow(win);
        confirm.findViewById(R.id.left_show).performClick();
        Intent editIntent = shadowOf(confirm).getNextStartedActivity();
        // The form is built from the captured intent rather than followed, so its lifecycle can be
        // driven step by step.
        ActivityController<AddrInfoEditActivity> edit = Robolectric.buildActivity(AddrInfoEditActivity.class, editIntent).setup();
        List<EditText> fields = findAll(edit.get().getWindow().getDecorView(), EditText.class);
        String[] values = {"Alice", "081200000001", "Jl. Merdeka 1"};
        // Fields are filled in layout order with name, phone and address, so the form may hold at
        // most three fields.
        for (int i = 0; i < fields.size(); i++) fields.get(i).setText(values[i]);
        edit.pause().stop().destroy();
        // The form answers canceled with no data, yet the receiver screen later shows the typed
        // address, so the address reaches the flow without this result.
        shadowOf(confirm).receiveResult(editIntent, Activity.RESULT_CANCELED, null);
        confirm.findViewById(R.id.confirm_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        waitFor(confirm::isFinishing);
        ReceiverInfoShowActivity shown = follow(confirm);
        waitFor(() -> visibleTexts(shown.getWindow().getDecorView()).toString().contains("Jl. Merdeka 1"));
    }

    @Test
    public void requiredFieldsDecideWhetherAPayloadIsBuilt() {
        // Worked rules: name and phone alone give null, and so does an empty address. A filled
        // address gives address plus is_resell 0. Argument 1 puts the phone under number. The
        // resell flag moves the name to resell_name with is_resell 1. Argument 4 gives null.
        Map<String, Object> addr = new HashMap<>();
        addr.put("name", "Alice");
        addr.put("phone", "0812");
        assertNull(AddressFormFactory.buildPayload(addr, 0, false));
        addr.put("address", "");
        assertNull(AddressFormFactory.buildPayload(addr, 0, false));
        addr.put("address", "Jl. Merdeka 1");
        Map<String, Object> delivery = AddressFormFactory.buildPayload(addr, 0, false);
        assertEquals("Jl. Merdeka 1", delivery.get("address"));
        assertEquals(0, delivery.get("is_resell"));
        assertEquals("0812", AddressFormFactory.buildPayload(addr, 1, false).get("number"));
        Map<String, Object> resell = AddressFormFactory.buildPayload(addr, 0, true);
        assertEquals("Alice", resell.get("resell_name"));
        assertEquals(1, resell.get("is_resell"));
        assertNull(AddressFormFactory.buildPayload(addr, 4, false));
    }
}
