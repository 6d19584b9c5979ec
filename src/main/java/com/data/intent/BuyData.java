/*
 * Parcelable carrier of a purchase. The public fields are set by callers, then written to and read
 * from a Parcel in one fixed order. Any field that is added or moved must be changed identically
 * in writeToParcel and in the Parcel constructor.
 */
package com.data.intent;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What is being bought, handed from the goods detail to checkout and on to the result screen.
 */
public class BuyData implements Parcelable {

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<BuyData> CREATOR = new BuyDataCreator();

    /** How many times unitPrice is bought; checkout multiplies the two. */
    public int count = 1;
    /** The amount to pay. */
    public long unitPrice;
    public String goodsId;
    public String goodsName;
    public int term;
    /** -1 for ordinary goods, otherwise the PK size. */
    public int pkType = -1;
    public long requestedCount;
    public long totalCount;
    public int successFlag;
    public String activityId;
    public int price;
    public int couponId;

    public BuyData() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; one mismatch would shift every later value
     * into the wrong field.
     */
    BuyData(Parcel in) {
        count = in.readInt();
        unitPrice = in.readLong();
        goodsId = in.readString();
        goodsName = in.readString();
        term = in.readInt();
        pkType = in.readInt();
        requestedCount = in.readLong();
        totalCount = in.readLong();
        successFlag = in.readInt();
        activityId = in.readString();
        price = in.readInt();
        couponId = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 means the contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first half of the order contract: count, unitPrice, goodsId, goodsName, term,
        // pkType, and so on through couponId.
        dest.writeInt(count);
        dest.writeLong(unitPrice);
        dest.writeString(goodsId);
        dest.writeString(goodsName);
        dest.writeInt(term);
        dest.writeInt(pkType);
        dest.writeLong(requestedCount);
        dest.writeLong(totalCount);
        dest.writeInt(successFlag);
        dest.writeString(activityId);
        dest.writeInt(price);
        dest.writeInt(couponId);
    }
}
