/*
 * Describes one address-form field: the key its value is stored under, a label string resource, an
 * input type, whether it is required, a hint, and whether the label gets a required/optional
 * suffix. The shorter constructors all delegate to the six-argument one. When the hint is omitted
 * it is the key, and when showHint is omitted it is true.
 */
package com.lorsalin.shop.address;

import android.content.Context;

import com.idyyg.tokohemat.R;

/**
 * Address info field.
 */
public class AddrField {

    public String key;
    public int labelRes;
    public int inputType;
    public boolean required;
    public String hint;
    public boolean showHint;

    AddrField(String key, int labelRes, int inputType, boolean required) {
        this(key, labelRes, inputType, required, key, true);
    }

    AddrField(String key, int labelRes, int inputType, boolean required, String hint) {
        this(key, labelRes, inputType, required, hint, true);
    }

    AddrField(String key, int labelRes, int inputType, boolean required, String hint, boolean showHint) {
        this.key = key;
        this.labelRes = labelRes;
        this.inputType = inputType;
        this.required = required;
        this.hint = hint;
        this.showHint = showHint;
    }

    AddrField(String key, int labelRes, int inputType, boolean required, boolean showHint) {
        this(key, labelRes, inputType, required, key, showHint);
    }

    /**
     * With showHint set, appends input_required or input_optional to the label according to
     * required. Otherwise returns the bare label.
     */
    String formatLabel(Context context) {
        if (showHint) {
            return required ? (context.getResources().getString(labelRes) + context.getResources().getString(R.string.input_required)) :
                    (context.getResources().getString(labelRes) + context.getResources().getString(R.string.input_optional));
        } else {
            return context.getResources().getString(labelRes);
        }
    }
}
