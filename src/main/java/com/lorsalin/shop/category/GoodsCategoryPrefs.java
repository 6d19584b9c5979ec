/*
 * A singleton that keeps each category's tip visibility in private shared preferences, keyed by
 * the id as a string. Tips default to visible. setTipVisible writes only when the value changes
 * and then notifies Observable observers without an argument.
 */
package com.lorsalin.shop.category;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Observable;

public class GoodsCategoryPrefs extends Observable {

    private static final GoodsCategoryPrefs INSTANCE =  new GoodsCategoryPrefs();
    
    private GoodsCategoryPrefs() {
        
    }
    
    public static GoodsCategoryPrefs getInstance() {
        return INSTANCE;
    }
    
    public void setTipVisible(Context context, long id, boolean visible) {
        boolean prev = isTipVisible(context, id);
        if (prev != visible) {
            SharedPreferences prefs = context.getSharedPreferences("goods_category_file", Context.MODE_PRIVATE);
            // commit writes synchronously, so the new value is stored before observers are
            // notified.
            prefs.edit().putBoolean(String.valueOf(id), visible).commit();
            // setChanged is required; without it notifyObservers does not call any observer.
            setChanged();
            notifyObservers();
        }
    }
    
    public boolean isTipVisible(Context context, long id) {
        SharedPreferences prefs = context.getSharedPreferences("goods_category_file", Context.MODE_PRIVATE);
        return prefs.getBoolean(String.valueOf(id), true);
    }
}
