/*
 * Picks the preset top-up amounts for a pay-type number, converts between amounts and in-app
 * product ids, and derives an exchange rate, a symbol and a hint text from
 * Constants.defaultCurrency. All state is static and filled once in the static block, so lookups
 * need no setup call. The rate, symbol and hint methods read the currency again on every call, so
 * they follow any change to Constants.defaultCurrency.
 */
package com.tallatix.pay;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.ApplicationCore;
import com.lorsalin.shop.Constants;

import java.util.HashMap;
import java.util.Map;

public class CurrencyConfig {

    private static final int[] AMOUNTS_DEFAULT = new int[]{5, 10, 20, 25, 50, 100, 200};
    private static final int[] AMOUNTS_SMALL = new int[]{1, 2, 5, 10, 50, 100};
    private static final int[] AMOUNTS_MEDIUM = new int[]{10, 20, 50, 100, 200, 500};
    private static final int[] AMOUNTS_MID_HIGH = new int[]{20, 50,100,200,500};
    private static final int[] AMOUNTS_HIGH=new int[]{10, 20, 35, 65, 175, 500};
    private static final int[] AMOUNTS_EMPTY = new int[]{};
    private static final int[] AMOUNTS_WIDE = new int[]{1, 5, 10, 50, 100, 200, 500};
    private static final int[] AMOUNTS_LARGE = new int[]{50,100,200,500,1000,2000,5000};
    private static final int[] AMOUNTS_SHORT = new int[]{10,20,50,100,200};

    /**
     * Pay types with no entry in AMOUNTS_BY_TYPE get this list from getAmounts.
     */
    private static final int[] AMOUNTS_FALLBACK = AMOUNTS_SMALL;
    /**
     * Types 15 and 16 map to an empty array, which is not the same as having no entry: getAmounts
     * returns the empty list for them, not the fallback.
     */
    private static final Map<Integer, int[]> AMOUNTS_BY_TYPE = new HashMap<Integer, int[]>();

    /**
     * KOIN_TO_AMOUNT and AMOUNT_TO_KOIN are filled as exact inverses, for example "koin3" and 50.
     * A new product has to be added to both maps, or getProductId returns null for its amount.
     */
    private static Map<String,Integer> KOIN_TO_AMOUNT;
    private static Map<Integer,String> AMOUNT_TO_KOIN;

    static {
        AMOUNTS_BY_TYPE.put(9, AMOUNTS_DEFAULT);
        AMOUNTS_BY_TYPE.put(14, AMOUNTS_SMALL);
        AMOUNTS_BY_TYPE.put(13, AMOUNTS_MEDIUM);
        AMOUNTS_BY_TYPE.put(12, AMOUNTS_MEDIUM);
        AMOUNTS_BY_TYPE.put(15, AMOUNTS_EMPTY);
        AMOUNTS_BY_TYPE.put(16, AMOUNTS_EMPTY);
        AMOUNTS_BY_TYPE.put(17, AMOUNTS_MEDIUM);
        AMOUNTS_BY_TYPE.put(19, AMOUNTS_WIDE);
        AMOUNTS_BY_TYPE.put(5, AMOUNTS_WIDE);
        AMOUNTS_BY_TYPE.put(18, AMOUNTS_LARGE);
        AMOUNTS_BY_TYPE.put(20, AMOUNTS_SHORT);

        KOIN_TO_AMOUNT = new HashMap<String, Integer>();
        KOIN_TO_AMOUNT.put("1koin",10);
        KOIN_TO_AMOUNT.put("koin2", 20);
        KOIN_TO_AMOUNT.put("koin3",50);
        KOIN_TO_AMOUNT.put("koin4", 100);
        KOIN_TO_AMOUNT.put("koin5",200);

        // The test purchase id is paired with amount 1 in both directions.
        KOIN_TO_AMOUNT.put("android.test.purchased",1);

        AMOUNT_TO_KOIN = new HashMap<Integer, String>();
        AMOUNT_TO_KOIN.put(10,"1koin");
        AMOUNT_TO_KOIN.put(20,"koin2");
        AMOUNT_TO_KOIN.put(50,"koin3");
        AMOUNT_TO_KOIN.put(100,"koin4");
        AMOUNT_TO_KOIN.put(200,"koin5");

        AMOUNT_TO_KOIN.put(1,"android.test.purchased");

    }


    /**
     * Unknown currencies, including a null one, keep the starting value of 0.1, which is the same
     * rate as usd, eur and gbp. For example, idr gives 1000 and cny gives 1.
     */
    public static float getExchangeRate(){
        String cur = Constants.defaultCurrency;
        float rate=0.1f;
        if("usd".equalsIgnoreCase(cur)||"eur".equalsIgnoreCase(cur)||"gbp".equalsIgnoreCase(cur)){
            rate = 0.1f;
        }else if("twd".equalsIgnoreCase(cur)){
            rate = 5f;
        }else if("cny".equalsIgnoreCase(cur)){
            rate = 1f;
        }else if("idr".equalsIgnoreCase(cur)){
            rate = 1000f;//Rp 1000 = 1 KOIN
        }else if("vnd".equalsIgnoreCase(cur)){
            rate = 1000f;
        }

        return rate;
    }

    /**
     * For example, getAmounts(12) returns {10, 20, 50, 100, 200, 500}, and getAmounts(7), which
     * has no entry, returns the fallback {1, 2, 5, 10, 50, 100}.
     */
    public static int[] getAmounts(int payType) {
        int[] res = AMOUNTS_BY_TYPE.get(payType);
        return res == null ? AMOUNTS_FALLBACK : res;
    }

    /**
     * An unrecognised currency yields an empty string, so callers can prepend the result without a
     * null check.
     */
    public static String getCurrencySymbol() {
        String currency = Constants.defaultCurrency;
        if ("usd".equalsIgnoreCase(currency)) {
            return "$";
        } else if ("eur".equalsIgnoreCase(currency)) {
            return "\u20ac";
        } else if ("gbp".equalsIgnoreCase(currency)) {
            return "\uffe1";
        } else if ("twd".equalsIgnoreCase(currency)) {
            return "NT$";
        } else if ("cny".equalsIgnoreCase(currency)) {
            return "\uffe5";
        } else if ("idr".equalsIgnoreCase(currency)) {
            return "Rp";
        } else if ("vnd".equalsIgnoreCase(currency)) {
            return "\u20ab";
        } else {
            return "";
        }
    }

    /**
     * Each non-empty hint reads its unit word from the ApplicationCore instance's resources. usd
     * and eur use curency_units, while the other currencies use curency_unit. gbp and unknown
     * currencies return an empty hint. Only this method also accepts "TW" as the twd branch.
     */
    public static String getCurrencyHint() {
        String currency = Constants.defaultCurrency;
        if ("usd".equalsIgnoreCase(currency)) {
            return "1 USD = 10 "+ApplicationCore.getInstance().getResources().getString(R.string.curency_units);
        } else if ("eur".equalsIgnoreCase(currency)) {
            return "1 EUR = 10 "+ApplicationCore.getInstance().getResources().getString(R.string.curency_units);
        } else if ("gbp".equalsIgnoreCase(currency)) {
            return "";
        } else if ("twd".equalsIgnoreCase(currency)||"TW".equalsIgnoreCase(currency)) {
            return "5 NT$ = 1 "+ApplicationCore.getInstance().getResources().getString(R.string.curency_unit);
        } else if ("cny".equalsIgnoreCase(currency)) {
            return "1 CNY = 1 " + ApplicationCore.getInstance().getResources().getString(R.string.curency_unit);
        } else if ("idr".equalsIgnoreCase(currency)) {
            return "Rp 1000 = 1 "+ApplicationCore.getInstance().getResources().getString(R.string.curency_unit);
        } else if ("vnd".equalsIgnoreCase(currency)) {
            return "1000 VND = 1 "+ApplicationCore.getInstance().getResources().getString(R.string.curency_unit);
        } else {
            return "";
        }
    }

    /**
     * Returns null for any amount that is not in the map, for example 25.
     */
    public static String getProductId(int amount){
        return AMOUNT_TO_KOIN.get(amount);
    }
}
