/*
 * Persists preset values, and tells views registered through addObserver when the quick-entry JSON
 * changes.
 */
package com.lorsalin.shop.quickentry;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.lorsalin.observable.SignalObservable;
import com.util.FileUtil;

import java.io.File;
import java.util.Observer;

/**
 * Static store: the quick-entry JSON lives in files/preset/quick_entry, other values in the
 * "preset_store" preferences. Observers share one Observable, notified on the main thread each
 * time the quick-entry JSON is saved.
 */
public class QuickEntryStore {
	/**
	 * Static, so registrations outlive any one Context; each addObserver needs a matching
	 * removeObserver.
	 */
	private static SignalObservable observable = new SignalObservable();
	
	public static String readConfig(Context context){
		return FileUtil.readString(getConfigFile(context));
	}
	
	public static void saveCartTipsLimit(Context context, int limit){
		SharedPreferences sp = context.getSharedPreferences("preset_store", Context.MODE_PRIVATE);
		// commit writes synchronously and blocks the caller until the write ends.
		sp.edit().putInt("cart_tips_limit", limit).commit();
	}
	
	/**
	 * The file is written before the notification is posted, so an observer that rereads it
	 * through readConfig sees the new JSON. Posting to the main looper lets views update even when
	 * the save comes from another thread.
	 */
	public static void saveConfig(Context context, String json){
		FileUtil.writeString(getConfigFile(context), json);
		new Handler(Looper.getMainLooper()).post(new ConfigChangedTask(observable));
	}
	
	public static void addObserver(Observer observer){
		observable.addObserver(observer);
	}
	
	/**
	 * Reads and saves resolve the same path, and each call passes it to FileUtil.createFile before
	 * returning it.
	 */
	private static File getConfigFile(Context context){
		File dir = new File(context.getFilesDir(), "preset");
		File file = new File(dir, "quick_entry");
		FileUtil.createFile(file);
		return file;
	}
	
	public static void savePrize(Context context, String prize){
		SharedPreferences sp = context.getSharedPreferences("preset_store", Context.MODE_PRIVATE);
		sp.edit().putString("prize", prize).commit();
	}
	
	public static void removeObserver(Observer observer){
		observable.deleteObserver(observer);
	}
}
