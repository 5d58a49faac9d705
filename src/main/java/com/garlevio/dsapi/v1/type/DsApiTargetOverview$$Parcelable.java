/*
 * Moves a DsApiTargetOverview through an Android Parcel as its id, name and definitionId. The
 * static write and read are public and take the IdentityCollection as an argument. A caller
 * parcelling a larger object can pass its own shared collection, so a target that appears twice
 * goes out once and comes back as one object. writeToParcel and CREATOR each start a fresh
 * collection instead.
 */
package com.garlevio.dsapi.v1.type;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper around a possibly null DsApiTargetOverview, in the form Parceler generates: identity
 * numbers let a shared instance be written once, and read takes the fields in exactly the order
 * write puts them.
 */
public class DsApiTargetOverview$$Parcelable implements Parcelable, ParcelWrapper<DsApiTargetOverview> {
    private final DsApiTargetOverview dsApiTargetOverview;

    public DsApiTargetOverview$$Parcelable(DsApiTargetOverview dsApiTargetOverview) {
        this.dsApiTargetOverview = dsApiTargetOverview;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dsApiTargetOverview, parcel, flags, new IdentityCollection());
    }

    public static void write(DsApiTargetOverview dsApiTargetOverview, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an instance not yet numbered in this collection. Any other value
        // means the target was already written, so only that number is sent.
        int identity = identityMap.getKey(dsApiTargetOverview);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The number that put assigns leads the record, followed by long, string, long. read
            // must use readLong, readString, readLong at the same positions, or every later value
            // in the parcel is misread.
            parcel.writeInt(identityMap.put(dsApiTargetOverview));
            parcel.writeLong(dsApiTargetOverview.id);
            parcel.writeString(dsApiTargetOverview.name);
            parcel.writeLong(dsApiTargetOverview.definitionId);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DsApiTargetOverview getParcel() {
        return dsApiTargetOverview;
    }

    public static DsApiTargetOverview read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A number already in the collection is a back-reference. If that number is still only
        // reserved, the object it names is half built, so the read throws rather than return it.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        DsApiTargetOverview dsApiTargetOverview = new DsApiTargetOverview();
        // The new object is stored under the reserved number before any field is read, and under
        // the parcel's number once all three are set. A later record carrying that number then
        // returns this same object.
        identityMap.put(reservation, dsApiTargetOverview);
        dsApiTargetOverview.id = parcel.readLong();
        dsApiTargetOverview.name = parcel.readString();
        dsApiTargetOverview.definitionId = parcel.readLong();
        identityMap.put(identity, dsApiTargetOverview);
        return dsApiTargetOverview;
    }

    public static final Creator<DsApiTargetOverview$$Parcelable> CREATOR = new Creator<DsApiTargetOverview$$Parcelable>() {
        @Override
        public DsApiTargetOverview$$Parcelable createFromParcel(Parcel parcel) {
            return new DsApiTargetOverview$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DsApiTargetOverview$$Parcelable[] newArray(int size) {
            return new DsApiTargetOverview$$Parcelable[size];
        }
    };
}
