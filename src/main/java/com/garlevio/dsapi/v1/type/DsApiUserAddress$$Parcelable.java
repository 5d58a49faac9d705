/*
 * Copies the five string fields of a DsApiUserAddress to and from an Android Parcel. The static
 * write and read take the IdentityCollection as an argument. The wrapper's own writeToParcel and
 * CREATOR start a fresh one, while a caller serializing a larger object can pass its shared
 * collection. The same address instance then goes out once and afterwards only as its number.
 */
package com.garlevio.dsapi.v1.type;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper around a possibly null DsApiUserAddress, in the form Parceler generates: identity
 * numbers let a shared instance be written once, and read takes the fields in exactly the order
 * write puts them.
 */
public class DsApiUserAddress$$Parcelable implements Parcelable, ParcelWrapper<DsApiUserAddress> {
    private final DsApiUserAddress dsApiUserAddress;

    /**
     * Only the reference is kept. Fields are read when writeToParcel runs, so changes made to the
     * address after wrapping are included.
     */
    public DsApiUserAddress$$Parcelable(DsApiUserAddress dsApiUserAddress) {
        this.dsApiUserAddress = dsApiUserAddress;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dsApiUserAddress, parcel, flags, new IdentityCollection());
    }

    public static void write(DsApiUserAddress dsApiUserAddress, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(dsApiUserAddress);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The number that put assigns must come first, because read takes it before deciding
            // whether a full record follows.
            parcel.writeInt(identityMap.put(dsApiUserAddress));
            // Each string goes through writeString, which accepts null. read uses readString in
            // the same order: street, city, region, postalCode, country. Swapping two lines on one
            // side silently swaps those fields.
            parcel.writeString(dsApiUserAddress.street);
            parcel.writeString(dsApiUserAddress.city);
            parcel.writeString(dsApiUserAddress.region);
            parcel.writeString(dsApiUserAddress.postalCode);
            parcel.writeString(dsApiUserAddress.country);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DsApiUserAddress getParcel() {
        return dsApiUserAddress;
    }

    public static DsApiUserAddress read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        DsApiUserAddress dsApiUserAddress = new DsApiUserAddress();
        identityMap.put(reservation, dsApiUserAddress);
        dsApiUserAddress.street = parcel.readString();
        dsApiUserAddress.city = parcel.readString();
        dsApiUserAddress.region = parcel.readString();
        dsApiUserAddress.postalCode = parcel.readString();
        dsApiUserAddress.country = parcel.readString();
        identityMap.put(identity, dsApiUserAddress);
        return dsApiUserAddress;
    }

    public static final Creator<DsApiUserAddress$$Parcelable> CREATOR = new Creator<DsApiUserAddress$$Parcelable>() {
        @Override
        public DsApiUserAddress$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unparcel starts a new collection, so numbers never carry over from
            // another parcel.
            return new DsApiUserAddress$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DsApiUserAddress$$Parcelable[] newArray(int size) {
            return new DsApiUserAddress$$Parcelable[size];
        }
    };
}
