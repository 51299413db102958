/*
 * Adapts a list user style setting to ISelection, taking its name from the setting's id and
 * keeping candidates, DpInfo, index and bounds in public fields. isEnabled always reports false. A
 * Parcel carries only index and bounds, so style, candidates and dpInfo must be assigned again
 * after unparceling.
 */
package com.samsung.android.watch.watchface.watchfacestylizer.stylize;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import app.stylize.candidate.StyleCandidate;
import androidx.wear.watchface.style.UserStyleSetting;

import java.util.ArrayList;
import java.util.Iterator;

public class ListStyleSelection implements ISelection, Parcelable {
    public static final Parcelable.Creator<ListStyleSelection> CREATOR = new Parcelable.Creator<ListStyleSelection>() {
        @Override
        public ListStyleSelection createFromParcel(Parcel parcel) {
            return new ListStyleSelection(parcel);
        }

        @Override
        public ListStyleSelection[] newArray(int size) {
            return new ListStyleSelection[size];
        }
    };
    public Rect bounds;
    public ArrayList<StyleCandidate> candidates;
    public DpInfo dpInfo;
    public int index;
    public UserStyleSetting.ListUserStyleSetting style;

    @Override
    public boolean isEnabled() {
        return false;
    }

    public ListStyleSelection(Parcel parcel) {
        this.index = parcel.readInt();
        // Reads index, then bounds, matching writeToParcel.
        this.bounds = parcel.readParcelable(Rect.class.getClassLoader());
    }

    @Override
    public String getName() {
        // style must be set; the name is its id.
        return this.style.getId().toString();
    }

    @Override
    public ArrayList<StyleCandidate> getCandidates() {
        return this.candidates;
    }

    @Override
    public DpInfo getDpInfo() {
        return this.dpInfo;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public Rect getBounds() {
        return this.bounds;
    }

    @Override
    public int getIndex() {
        return this.index;
    }

    /**
     * Returns the first candidate with a non-null title equal to title. candidates must be
     * non-null, and a null title argument matches nothing.
     */
    @Override
    public StyleCandidate findCandidate(String title) {
        Iterator<StyleCandidate> it = this.candidates.iterator();
        while (it.hasNext()) {
            StyleCandidate next = it.next();
            if (next.getTitle() != null && next.getTitle().equals(title)) {
                return next;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order must match the Parcel constructor.
        parcel.writeInt(this.index);
        parcel.writeParcelable(this.bounds, flags);
    }
}
