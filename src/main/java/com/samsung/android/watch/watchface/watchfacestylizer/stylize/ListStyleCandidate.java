/*
 * Adapts one option of a list user style setting to StyleCandidate. Title and display name come
 * from the option's id and display name, the bitmap is decoded from its icon's resource id, and
 * the tag is key. Only selected and key go through a Parcel.
 */
package com.samsung.android.watch.watchface.watchfacestylizer.stylize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import app.stylize.candidate.StyleCandidate;
import androidx.wear.watchface.style.UserStyleSetting;

public class ListStyleCandidate implements StyleCandidate, Parcelable {
    public static final Parcelable.Creator<ListStyleCandidate> CREATOR = new Parcelable.Creator<ListStyleCandidate>() {
        @Override
        public ListStyleCandidate createFromParcel(Parcel parcel) {
            return new ListStyleCandidate(parcel);
        }

        @Override
        public ListStyleCandidate[] newArray(int size) {
            return new ListStyleCandidate[size];
        }
    };
    public UserStyleSetting.ListUserStyleSetting.ListOption styleItem;
    public String key;
    /**
     * Can be null. isEnabled unboxes it, so it must be non-null before that call.
     */
    public Boolean selected;

    public ListStyleCandidate(Parcel parcel) {
        // 0 = null, 1 = true, 2 = false
        byte readByte = parcel.readByte();
        // Byte 1 gives true, 2 gives false and 0 gives null. styleItem is not read here, so it
        // must be assigned before getTitle, getDisplayName or getBitmap after unparceling.
        this.selected = readByte != 0 ? Boolean.valueOf(readByte == 1) : null;
        this.key = parcel.readString();
    }

    @Override
    public String getTitle() {
        return this.styleItem.getId().toString();
    }

    @Override
    public boolean isEnabled() {
        return this.selected.booleanValue();
    }

    @Override
    public String getDisplayName() {
        return this.styleItem.getDisplayName().toString();
    }

    @Override
    public Bitmap getBitmap(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), this.styleItem.getIcon().getResId());
    }

    @Override
    public String getTag() {
        return this.key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // 0 = null, 1 = true, 2 = false
        Boolean bool = this.selected;
        byte value = 0;
        if (bool != null) {
            // For example, selected == false writes 2 and null leaves 0.
            value = (byte) (bool.booleanValue() ? 1 : 2);
        }
        parcel.writeByte(value);
        parcel.writeString(this.key);
    }
}
