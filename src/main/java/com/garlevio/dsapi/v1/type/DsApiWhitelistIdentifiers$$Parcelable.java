/*
 * Parcels a DsApiWhitelistIdentifiers as a long id followed by a string value, behind an identity
 * key. writeToParcel and CREATOR open a fresh IdentityCollection. The static write and read accept
 * one from an enclosing wrapper, so repeated references to one object keep a single instance.
 */
package com.garlevio.dsapi.v1.type;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper around a possibly null DsApiWhitelistIdentifiers, in the form Parceler generates: identity
 * numbers let a shared instance be written once, and read takes the fields in exactly the order
 * write puts them.
 */
public class DsApiWhitelistIdentifiers$$Parcelable implements Parcelable, ParcelWrapper<DsApiWhitelistIdentifiers> {
    private final DsApiWhitelistIdentifiers dsApiWhitelistIdentifiers;

    public DsApiWhitelistIdentifiers$$Parcelable(DsApiWhitelistIdentifiers dsApiWhitelistIdentifiers) {
        this.dsApiWhitelistIdentifiers = dsApiWhitelistIdentifiers;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dsApiWhitelistIdentifiers, parcel, flags, new IdentityCollection());
    }

    public static void write(DsApiWhitelistIdentifiers dsApiWhitelistIdentifiers, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means not yet written in this pass; otherwise only the existing key is written.
        int identity = identityMap.getKey(dsApiWhitelistIdentifiers);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(dsApiWhitelistIdentifiers));
            // id goes out as a 64-bit long, and read must use readLong at the same point, or value
            // would be read from the wrong position.
            parcel.writeLong(dsApiWhitelistIdentifiers.id);
            // value may be null; writeString carries it, and readString returns null.
            parcel.writeString(dsApiWhitelistIdentifiers.value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DsApiWhitelistIdentifiers getParcel() {
        return dsApiWhitelistIdentifiers;
    }

    public static DsApiWhitelistIdentifiers read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key is a back-reference to an object already rebuilt, unless it is still
        // reserved, in which case reading fails.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        // The empty object is placed in the reserved slot before its fields are read.
        int reservation = identityMap.reserve();
        DsApiWhitelistIdentifiers dsApiWhitelistIdentifiers = new DsApiWhitelistIdentifiers();
        identityMap.put(reservation, dsApiWhitelistIdentifiers);
        dsApiWhitelistIdentifiers.id = parcel.readLong();
        dsApiWhitelistIdentifiers.value = parcel.readString();
        // Maps the finished object under the writer's key.
        identityMap.put(identity, dsApiWhitelistIdentifiers);
        return dsApiWhitelistIdentifiers;
    }

    /**
     * Each createFromParcel uses a new collection, so sharing holds only inside one parcel.
     */
    public static final Creator<DsApiWhitelistIdentifiers$$Parcelable> CREATOR = new Creator<DsApiWhitelistIdentifiers$$Parcelable>() {
        @Override
        public DsApiWhitelistIdentifiers$$Parcelable createFromParcel(Parcel parcel) {
            return new DsApiWhitelistIdentifiers$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DsApiWhitelistIdentifiers$$Parcelable[] newArray(int size) {
            return new DsApiWhitelistIdentifiers$$Parcelable[size];
        }
    };
}
