/*
 * Holds one payment option as parsed by PayApi.fetchPayTypes: the server type number, display
 * text, icon URL, highlight and open-type flags, selection state and supported providers. The
 * constructor picks a bundled drawable for the type number, and any unlisted type gets
 * pay_other_icon. It also creates the empty provider list that addProvider appends to. Only the
 * type and that list are set at construction, and the other fields come through setters.
 */
package com.tallatix.pay;

import com.idyyg.tokohemat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 定义支付类型。包含两个主要信息：支付类型，支付名称
 */
public class PayType {

    /**
     * 模式Id
     */
    private int type;
    /**
     * 模式名称
     */
    private String name;
    /**
     * 模式描述
     */
    private String comment;
    /**
     * 图标Url
     */
    private String icon;

    /**
     * 是否选中状态
     */
    private boolean selected;

    /**
     * 图标资源Id
     */
    public int iconRes;

    /**
     * 是否高亮显示
     */
    private boolean highlight;

    /**
     * 支持的运营商
     */
    private List<PayMethodIconProvider> providers;


    private String openType;

    // 类型4为充值卡支付
    public static boolean isCardChannel(int payType) {
        // Type 4 routes to the card handler in PayDispatcher and is given the channel name
        // "prepay".
        return payType == 4;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Returns the internal list itself, so changes made by a caller also change this PayType.
     */
    public List<PayMethodIconProvider> getProviders() {
        return providers;
    }

    /**
     * 添加支付提供者
     * @param provider
     */
    public void addProvider(PayMethodIconProvider provider) {
        // Null providers are ignored rather than added.
        if (provider != null) {
            providers.add(provider);
        }
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public PayType(int type) {
        this.type = type;
        this.selected = false;

        // Several types share a drawable, for example 5 and 19 both use ic_sms. A type such as 3
        // falls through to the default.
        switch (type) {
            case 5:
                iconRes = R.drawable.ic_sms;
                break;
            case 8:
                iconRes =R.drawable.ic_wallet;
                break;
            case 13:
                iconRes = R.drawable.ic_atm;
                break;
            case 12:
                iconRes =R.drawable.ic_alfamart;
                break;
            case 19:
                iconRes =R.drawable.ic_sms;
                break;
            case 16:
                iconRes = R.drawable.ic_gameon;
                break;
            case 15:
                iconRes = R.drawable.ic_mogplay;
                break;
            case 17:
                iconRes = R.drawable.ic_mandiri;
                break;
            case 11:
                iconRes = R.drawable.ic_telco;
                break;
            case 18:
                iconRes = R.drawable.ic_potong;
                break;
            case 9:
                iconRes = R.drawable.ic_telkomsel;
                break;
            case 4:
                iconRes = R.drawable.pay_icon_thecao;
                break;
            case 1:
                iconRes = R.drawable.pay_icon_ngan;
                break;
            case 2:
                iconRes = R.drawable.pay_icon_fortumo;
                break;
            case 10:
                iconRes = R.drawable.ic_phonebilling;
                break;
            case 7:
                iconRes = R.drawable.ic_payssion;
                break;
            case 6:
                iconRes = R.drawable.ic_dokuwallet;
                break;
            case 14:
                iconRes = R.drawable.ic_visa;
                break;
            case 20:
                iconRes = R.drawable.ic_googlewallet;
                break;
            default:
                iconRes = R.drawable.pay_other_icon;
                break;
        }


        // The list is created here, so it is never null after construction, and addProvider relies
        // on that.
        providers = new ArrayList<PayMethodIconProvider>();
    }

}
