/*
 * Holds one style choice built by its Builder: a title, a fallback display name, an enabled flag,
 * a tag, an optional Labeled label source and a list of drawable resource ids. getDisplayName
 * prefers the label source over the fallback name. getBitmap decodes the resource ids and layers
 * them when there are several. A Parcel carries title, fallbackName, enabled and tag only, so an
 * unparceled candidate has an empty resIds and no labelSource. It therefore yields a null bitmap
 * and the fallback name.
 */
package com.samsung.android.watch.watchface.watchfacestylizer.stylize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import app.stylize.candidate.StyleCandidate;

import java.util.ArrayList;

public class PrivCandidate implements StyleCandidate, Parcelable {
    public static final Parcelable.Creator<PrivCandidate> CREATOR = new Parcelable.Creator<PrivCandidate>() {
        @Override
        public PrivCandidate createFromParcel(Parcel parcel) {
            return new PrivCandidate(parcel);
        }

        @Override
        public PrivCandidate[] newArray(int size) {
            return new PrivCandidate[size];
        }
    };
    public final String fallbackName;
    public final Boolean enabled;
    public final String tag;
    public final String title;
    public Labeled labelSource;
    /**
     * This initializer also runs in the Parcel constructor, which is why resIds is empty there.
     */
    public ArrayList<Integer> resIds = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    public interface Labeled {
        String getLabel();
    }

    public static class Builder {
        public String tag;
        public final String title;
        public final String fallbackName;
        public ArrayList<Integer> resIds;
        public Labeled labelSource;
        public Boolean enabled;

        /**
         * Defaults are enabled false, an empty tag, no resource ids and no labelSource.
         */
        public Builder(String title, String fallbackName) {
            this.enabled = Boolean.FALSE;
            this.tag = "";
            this.resIds = new ArrayList<>();
            this.title = title;
            this.fallbackName = fallbackName;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setEnabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Appends the ids in call order, and that order is the layering order in getBitmap.
         */
        public Builder addResIds(int... resIds) {
            for (int resId : resIds) {
                this.resIds.add(resId);
            }
            return this;
        }

        public PrivCandidate build() {
            return new PrivCandidate(this);
        }
    }

    /**
     * resIds is taken by reference, so ids added to the builder after build also appear in this
     * candidate.
     */
    public PrivCandidate(Builder builder) {
        this.title = builder.title;
        this.fallbackName = builder.fallbackName;
        this.enabled = builder.enabled;
        this.tag = builder.tag;
        this.resIds = builder.resIds;
        this.labelSource = builder.labelSource;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public boolean isEnabled() {
        // Throws NullPointerException if enabled is null, which setEnabled(null) or a parcel byte
        // of 0 allows.
        return this.enabled.booleanValue();
    }

    @Override
    public String getDisplayName() {
        Labeled labeled = this.labelSource;
        if (labeled != null) {
            return labeled.getLabel();
        }
        return this.fallbackName;
    }

    @Override
    public Bitmap getBitmap(Context context) {
        // Several resources are layered on top of the first one.
        if (this.resIds.size() > 1) {
            Bitmap first = BitmapFactory.decodeResource(context.getResources(), this.resIds.get(0).intValue());
            // The result takes the first bitmap's width, height and config. Later layers are drawn
            // at the top-left corner over it and clipped to those bounds. For ids [a, b, c] it
            // draws a, then b over a, then c over both.
            Bitmap result = Bitmap.createBitmap(first.getWidth(), first.getHeight(), first.getConfig());
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(first, new Matrix(), null);
            for (int i = 1; i < this.resIds.size(); i++) {
                canvas.drawBitmap(BitmapFactory.decodeResource(context.getResources(), this.resIds.get(i).intValue()), 0.0f, 0.0f, null);
            }
            return result;
        } else if (this.resIds.size() == 1) {
            return BitmapFactory.decodeResource(context.getResources(), this.resIds.get(0).intValue());
        } else {
            return null;
        }
    }

    @Override
    public String getTag() {
        return this.tag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order title, fallbackName, enabled byte, tag must match the Parcel
        // constructor.
        parcel.writeString(this.title);
        parcel.writeString(this.fallbackName);
        // 0 = null, 1 = true, 2 = false
        Boolean bool = this.enabled;
        byte value = 0;
        if (bool != null) {
            value = (byte) (bool.booleanValue() ? 1 : 2);
        }
        parcel.writeByte(value);
        parcel.writeString(this.tag);
    }

    public PrivCandidate(Parcel parcel) {
        this.title = parcel.readString();
        this.fallbackName = parcel.readString();
        byte readByte = parcel.readByte();
        // Byte 0 restores null, 1 true and 2 false, mirroring writeToParcel.
        this.enabled = readByte != 0 ? Boolean.valueOf(readByte == 1) : null;
        this.tag = parcel.readString();
    }
}
