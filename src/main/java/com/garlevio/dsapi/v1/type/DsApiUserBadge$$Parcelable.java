/*
 * Sends the name, description, value and url of a DsApiUserBadge through an Android Parcel and
 * rebuilds the badge from them. write numbers each instance in an IdentityCollection and read
 * looks that number up. Callers that parcel several objects with one collection therefore get a
 * repeated badge back as a single shared instance. The wrapper itself uses a new collection for
 * each writeToParcel and each createFromParcel.
 */
package com.garlevio.dsapi.v1.type;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper around a possibly null DsApiUserBadge, in the form Parceler generates: identity
 * numbers let a shared instance be written once, and read takes the fields in exactly the order
 * write puts them.
 */
public class DsApiUserBadge$$Parcelable implements Parcelable, ParcelWrapper<DsApiUserBadge> {
    private final DsApiUserBadge dsApiUserBadge;

    public DsApiUserBadge$$Parcelable(DsApiUserBadge dsApiUserBadge) {
        this.dsApiUserBadge = dsApiUserBadge;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dsApiUserBadge, parcel, flags, new IdentityCollection());
    }

    public static void write(DsApiUserBadge dsApiUserBadge, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(dsApiUserBadge);
        // A known instance is written as its number alone, so its record is a single int, and read
        // returns the object it already built for that number.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(dsApiUserBadge));
            // All four fields are strings and may be null. read takes them back in this order, so
            // a field added here needs a matching readString at the same place in read.
            parcel.writeString(dsApiUserBadge.name);
            parcel.writeString(dsApiUserBadge.description);
            parcel.writeString(dsApiUserBadge.value);
            parcel.writeString(dsApiUserBadge.url);
        }
    }

    @Override
    public int describeContents() {
        // Returning 0 flags no file descriptors among the contents.
        return 0;
    }

    @Override
    public DsApiUserBadge getParcel() {
        return dsApiUserBadge;
    }

    public static DsApiUserBadge read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        DsApiUserBadge dsApiUserBadge = new DsApiUserBadge();
        identityMap.put(reservation, dsApiUserBadge);
        dsApiUserBadge.name = parcel.readString();
        dsApiUserBadge.description = parcel.readString();
        dsApiUserBadge.value = parcel.readString();
        dsApiUserBadge.url = parcel.readString();
        identityMap.put(identity, dsApiUserBadge);
        return dsApiUserBadge;
    }

    public static final Creator<DsApiUserBadge$$Parcelable> CREATOR = new Creator<DsApiUserBadge$$Parcelable>() {
        @Override
        public DsApiUserBadge$$Parcelable createFromParcel(Parcel parcel) {
            return new DsApiUserBadge$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DsApiUserBadge$$Parcelable[] newArray(int size) {
            return new DsApiUserBadge$$Parcelable[size];
        }
    };
}
