/*
 * Carries a DsApiUserDefaults through an Android Parcel as two strings and three booleans. write
 * numbers the instance in an IdentityCollection, so a repeat is sent as its number alone. read
 * resolves that number to the object it already built, or builds a new one from the next five
 * values. writeToParcel and CREATOR each begin a new collection, while the static methods let a
 * caller that parcels a larger object share one.
 */
package com.garlevio.dsapi.v1.type;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper around a possibly null DsApiUserDefaults, in the form Parceler generates: identity
 * numbers let a shared instance be written once, and read takes the fields in exactly the order
 * write puts them.
 */
public class DsApiUserDefaults$$Parcelable implements Parcelable, ParcelWrapper<DsApiUserDefaults> {
    private final DsApiUserDefaults dsApiUserDefaults;

    public DsApiUserDefaults$$Parcelable(DsApiUserDefaults dsApiUserDefaults) {
        this.dsApiUserDefaults = dsApiUserDefaults;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dsApiUserDefaults, parcel, flags, new IdentityCollection());
    }

    public static void write(DsApiUserDefaults dsApiUserDefaults, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(dsApiUserDefaults);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(dsApiUserDefaults));
            // defaultPostState and defaultPostApprovalState are stored as plain strings, with null
            // allowed, so any value they hold comes back unchanged.
            parcel.writeString(dsApiUserDefaults.defaultPostState);
            parcel.writeString(dsApiUserDefaults.defaultPostApprovalState);
            // Each boolean becomes an int of 1 or 0, in this order: internal discussions, creator
            // info, creator comments.
            parcel.writeInt(dsApiUserDefaults.defaultPostShowInternalDiscussions ? 1 : 0);
            parcel.writeInt(dsApiUserDefaults.defaultPostShowCreatorInfo ? 1 : 0);
            parcel.writeInt(dsApiUserDefaults.defaultPostShowCreatorComments ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DsApiUserDefaults getParcel() {
        return dsApiUserDefaults;
    }

    public static DsApiUserDefaults read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A number that is present but still reserved names an object whose read has not
            // finished. Returning it would expose unset fields, so the call throws instead.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        DsApiUserDefaults dsApiUserDefaults = new DsApiUserDefaults();
        identityMap.put(reservation, dsApiUserDefaults);
        dsApiUserDefaults.defaultPostState = parcel.readString();
        dsApiUserDefaults.defaultPostApprovalState = parcel.readString();
        // Only an int of exactly 1 reads as true, so a stray 2 at this position would give false.
        // The three flags must be read in the order write used, or they swap.
        dsApiUserDefaults.defaultPostShowInternalDiscussions = parcel.readInt() == 1;
        dsApiUserDefaults.defaultPostShowCreatorInfo = parcel.readInt() == 1;
        dsApiUserDefaults.defaultPostShowCreatorComments = parcel.readInt() == 1;
        identityMap.put(identity, dsApiUserDefaults);
        return dsApiUserDefaults;
    }

    public static final Creator<DsApiUserDefaults$$Parcelable> CREATOR = new Creator<DsApiUserDefaults$$Parcelable>() {
        @Override
        public DsApiUserDefaults$$Parcelable createFromParcel(Parcel parcel) {
            return new DsApiUserDefaults$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DsApiUserDefaults$$Parcelable[] newArray(int size) {
            return new DsApiUserDefaults$$Parcelable[size];
        }
    };
}
