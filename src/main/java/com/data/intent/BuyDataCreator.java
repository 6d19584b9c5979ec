/*
 * Rebuilds BuyData objects from a Parcel through the BuyData(Parcel) constructor and allocates
 * BuyData arrays, as Parcelable.Creator requires.
 */
package com.data.intent;

import android.os.Parcel;
import android.os.Parcelable;

final class BuyDataCreator implements Parcelable.Creator<BuyData> {

	@Override
	public BuyData createFromParcel(Parcel source) {
		return new BuyData(source);
	}

	@Override
	public BuyData[] newArray(int size) {
		return new BuyData[size];
	}

}
