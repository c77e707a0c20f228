/*
 * Extends AbsSavedState with a map from string keys to Bundles. writeToParcel writes the map after
 * the parent state as a count, a string array of keys and a typed Bundle array. The private
 * constructor reads these back in the same order and rebuilds the map pair by pair. CREATOR passes
 * the caller's class loader on to AbsSavedState, or null when none is given.
 */
package com.google.android.material.q;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import androidx.collection.SimpleArrayMap;

public class a extends AbsSavedState {
    public static final Parcelable.Creator<a> CREATOR = new Parcelable.ClassLoaderCreator<a>() {
        @Override
        public a createFromParcel(Parcel in, ClassLoader loader) {
            return new a(in, loader);
        }

        @Override
        public a createFromParcel(Parcel in) {
            return new a(in, null);
        }

        @Override
        public a[] newArray(int size) {
            return new a[size];
        }
    };
    // Saved bundles keyed by name
    public final SimpleArrayMap<String, Bundle> c;

    /**
     * The arrays are sized from the stored count, so the reads see the lengths that were written,
     * and keys[i] pairs with bundles[i].
     */
    private a(Parcel in, ClassLoader loader) {
        super(in, loader);
        int size = in.readInt();
        String[] keys = new String[size];
        in.readStringArray(keys);
        Bundle[] bundles = new Bundle[size];
        in.readTypedArray(bundles, Bundle.CREATOR);
        this.c = new SimpleArrayMap<>(size);
        for (int i = 0; i < size; i++) {
            this.c.put(keys[i], bundles[i]);
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        int size = this.c.size();
        out.writeInt(size);
        String[] keys = new String[size];
        Bundle[] bundles = new Bundle[size];
        // keyAt and valueAt share an index, keeping each key at the same position as its Bundle.
        for (int i = 0; i < size; i++) {
            keys[i] = this.c.keyAt(i);
            bundles[i] = this.c.valueAt(i);
        }
        out.writeStringArray(keys);
        out.writeTypedArray(bundles, 0);
    }

    /**
     * Starts with an empty map, for a state that is being saved rather than restored.
     */
    public a(Parcelable superState) {
        super(superState);
        this.c = new SimpleArrayMap<>();
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.c + "}";
    }
}
