/*
 * Holds one payment option's display data (name, pay type, icon resource and selected flag) and
 * resolves its icon resource from a PayType. resolveIcon reads the PayType argument only to test
 * for type 4. Every other choice comes from this item's name or its own payType field. An unset
 * payType is 0 and yields the default goods icon.
 */
package com.tallatix.pay;

import com.idyyg.tokohemat.R;

public class PayMethodIconProvider {
    /**
     * Set through setPayType and read by resolveIcon's switch; it is 0 until set.
     */
    private int payType;
    /**
     * Stays 0 until resolveIcon runs.
     */
    private int iconRes;
    private String name;
    private boolean selected;

    public PayMethodIconProvider(String name) {
        this.name = name;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void resolveIcon(PayType payType) {
        // Type 4 picks the card icon by carrier name, the rest by this item's own pay type
        if(payType.getType() == 4){
            // The literal is the receiver of equalsIgnoreCase, so a null name matches nothing and
            // ends at the placeholder avatar.
            if("mobifone".equalsIgnoreCase(name)) {
                iconRes = R.drawable.pay_thecao_mobifone;
                return;
            }
            if("viettel".equalsIgnoreCase(name)) {
                iconRes = R.drawable.pay_thecao_viettel;
                return;
            }
            if("vinaphone".equalsIgnoreCase(name)) {
                iconRes = R.drawable.pay_thecao_vinaphone;
                return;
            }
            if("gate".equalsIgnoreCase(name)) {
                iconRes = R.drawable.pay_thecao_gate;
                return;
            }
            // Type 4 with any of the other names gets the placeholder avatar.
            iconRes = R.drawable.default_holder_avatar;
        }else {

            // This switches on the field, not the argument. An argument of type 2 with
            // this.payType 6 or 16 gives the same drawable, and an unlisted value such as 5 gives
            // the default goods icon.
            switch (this.payType) {
                case 3:
                    iconRes = R.drawable.dokuwallet;
                    break;

                // Reached only when the argument's type is not 4 but this item's own payType is.
                case 4:
                    iconRes = R.drawable.mandiri;
                    break;

                case 6:
                case 16:
                    iconRes = R.drawable.telkomsel;
                    break;

                case 7:
                    iconRes = R.drawable.indosat;
                    break;

                case 8:
                    iconRes = R.drawable.xl;
                    break;

                case 9:
                    iconRes = R.drawable.h3i;
                    break;

                case 10:
                    iconRes = R.drawable.bolt;
                    break;

                case 11:
                    iconRes = R.drawable.sevelin;
                    break;

                case 12:
                    iconRes = R.drawable.smartfren;
                    break;

                case 14:
                    iconRes = R.drawable.alfamart;
                    break;

                case 15:
                    iconRes = R.drawable.atm;
                    break;

                case 13:
                    iconRes = R.drawable.ic_7eleven;
                    break;

                default:
                    iconRes = R.drawable.goods_default_icon;
                    break;
            }
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isSelected() {
        return selected;
    }
}
