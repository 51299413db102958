/*
 * Declares a selectable style slot with a name, an enabled flag, an index, bounds, a DpInfo and a
 * list of StyleCandidate choices. DpInfo carries four ints named left, top, right and bottom
 * through a Parcel.
 */
package com.samsung.android.watch.watchface.watchfacestylizer.stylize;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import app.stylize.candidate.StyleCandidate;

import java.util.ArrayList;

public interface ISelection {

    public static class DpInfo implements Parcelable {
        public static final Parcelable.Creator<DpInfo> CREATOR = new Parcelable.Creator<DpInfo>() {
            @Override
            public DpInfo createFromParcel(Parcel parcel) {
                return new DpInfo(parcel);
            }

            @Override
            public DpInfo[] newArray(int size) {
                return new DpInfo[size];
            }
        };
        public int bottom;
        public int left;
        public int right;
        public int top;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads left, top, right, bottom in the order writeToParcel writes them, which differs
         * from the field declaration order; changing only one side scrambles the values.
         */
        public DpInfo(Parcel parcel) {
            this.left = parcel.readInt();
            this.top = parcel.readInt();
            this.right = parcel.readInt();
            this.bottom = parcel.readInt();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(this.left);
            parcel.writeInt(this.top);
            parcel.writeInt(this.right);
            parcel.writeInt(this.bottom);
        }
    }

    ArrayList<StyleCandidate> getCandidates();

    DpInfo getDpInfo();

    String getName();

    boolean isEnabled();

    void setIndex(int index);

    Rect getBounds();

    int getIndex();

    /**
     * Both implementations here return the first candidate whose non-null title equals the
     * argument, or null if none does.
     */
    StyleCandidate findCandidate(String title);
}
