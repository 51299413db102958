/*
 * Implements ISelection with plain fields set by its Builder: name, label, tag, candidate list,
 * bounds, enabled flag and DpInfo. index is set separately through setIndex. findCandidate scans
 * the candidates by title. A Parcel carries name, label, tag, bounds, dpInfo and index but not
 * candidates or enabled, so after unparceling candidates is null and enabled is false.
 */
package com.samsung.android.watch.watchface.watchfacestylizer.stylize;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import app.stylize.candidate.StyleCandidate;

import java.util.ArrayList;
import java.util.Iterator;

public class PrivSelection implements ISelection, Parcelable {
    public static final Parcelable.Creator<PrivSelection> CREATOR = new Parcelable.Creator<PrivSelection>() {
        @Override
        public PrivSelection createFromParcel(Parcel parcel) {
            return new PrivSelection(parcel);
        }

        @Override
        public PrivSelection[] newArray(int size) {
            return new PrivSelection[size];
        }
    };
    public Rect bounds;
    /**
     * Stays null after unparceling because the Parcel constructor never assigns it, and
     * findCandidate needs it non-null.
     */
    public ArrayList<StyleCandidate> candidates = null;
    public boolean enabled;
    public DpInfo dpInfo;
    public int index;
    public String label;
    public String name;
    public String tag;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Takes the builder's candidate list by reference. index is not copied and starts at 0.
     */
    public PrivSelection(Builder builder) {
        this.name = builder.name;
        this.label = builder.label;
        this.tag = builder.tag;
        this.candidates = builder.candidates;
        this.bounds = builder.bounds;
        this.enabled = builder.enabled;
        this.dpInfo = builder.dpInfo;
    }

    @Override
    public String getName() {
        return this.name;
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
    public boolean isEnabled() {
        return this.enabled;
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

    @Override
    public StyleCandidate findCandidate(String title) {
        // Returns the first candidate whose non-null title equals title, else null.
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
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeString(this.label);
        parcel.writeString(this.tag);
        parcel.writeParcelable(this.bounds, flags);
        // The field order must match the Parcel constructor, and dpInfo is read back with DpInfo's
        // class loader.
        parcel.writeParcelable(this.dpInfo, flags);
        parcel.writeInt(this.index);
    }

    public PrivSelection(Parcel parcel) {
        this.name = parcel.readString();
        this.label = parcel.readString();
        this.tag = parcel.readString();
        this.bounds = parcel.readParcelable(Rect.class.getClassLoader());
        this.dpInfo = parcel.readParcelable(DpInfo.class.getClassLoader());
        this.index = parcel.readInt();
    }

    public static class Builder {
        /**
         * The constructor copies the caller's list into this one, so later changes to the caller's
         * list do not reach the selection. A null list makes addAll throw NullPointerException.
         */
        public ArrayList<StyleCandidate> candidates = new ArrayList<>();
        public DpInfo dpInfo;
        public boolean enabled;
        /**
         * Defaults when unset are an empty tag, null bounds and dpInfo, and enabled false.
         */
        public String tag = "";
        public final String name;
        public final String label;
        public Rect bounds = null;

        public Builder(String name, String label, ArrayList<StyleCandidate> candidates) {
            this.name = name;
            this.label = label;
            this.candidates.addAll(candidates);
        }

        /**
         * Only bounds has a setter; tag, enabled and dpInfo are public fields assigned directly.
         */
        public Builder setBounds(Rect bounds) {
            this.bounds = bounds;
            return this;
        }

        public PrivSelection build() {
            return new PrivSelection(this);
        }
    }
}
