/*
 * Parcels a DsApiUserTag as its name and value strings, in that order, behind an identity key.
 * writeToParcel and CREATOR each start their own IdentityCollection. The static write and read
 * take a shared collection when a tag sits inside another parcelled object, so a tag referenced
 * twice is written once and rebuilt as one instance.
 */
package com.garlevio.dsapi.v1.type;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper around a possibly null DsApiUserTag, in the form Parceler generates: identity
 * numbers let a shared instance be written once, and read takes the fields in exactly the order
 * write puts them.
 */
public class DsApiUserTag$$Parcelable implements Parcelable, ParcelWrapper<DsApiUserTag> {
    private final DsApiUserTag dsApiUserTag;

    public DsApiUserTag$$Parcelable(DsApiUserTag dsApiUserTag) {
        this.dsApiUserTag = dsApiUserTag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dsApiUserTag, parcel, flags, new IdentityCollection());
    }

    public static void write(DsApiUserTag dsApiUserTag, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key other than -1 means the tag was already written, so only the key goes out.
        int identity = identityMap.getKey(dsApiUserTag);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(dsApiUserTag));
            // name is written before value, and read takes them in the same order. Either may be
            // null.
            parcel.writeString(dsApiUserTag.name);
            parcel.writeString(dsApiUserTag.value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DsApiUserTag getParcel() {
        return dsApiUserTag;
    }

    public static DsApiUserTag read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        // The empty tag is stored in a reserved slot before its strings are read, as in the other
        // wrappers.
        int reservation = identityMap.reserve();
        DsApiUserTag dsApiUserTag = new DsApiUserTag();
        identityMap.put(reservation, dsApiUserTag);
        dsApiUserTag.name = parcel.readString();
        dsApiUserTag.value = parcel.readString();
        // Maps the finished tag under the writer's key for later back-references.
        identityMap.put(identity, dsApiUserTag);
        return dsApiUserTag;
    }

    public static final Creator<DsApiUserTag$$Parcelable> CREATOR = new Creator<DsApiUserTag$$Parcelable>() {
        @Override
        public DsApiUserTag$$Parcelable createFromParcel(Parcel parcel) {
            return new DsApiUserTag$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DsApiUserTag$$Parcelable[] newArray(int size) {
            return new DsApiUserTag$$Parcelable[size];
        }
    };
}
