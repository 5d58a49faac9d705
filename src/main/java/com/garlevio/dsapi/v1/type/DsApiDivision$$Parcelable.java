/*
 * Flattens a DsApiDivision into a Parcel as an id, a name, a parent id and a hidden flag, and
 * rebuilds it in that order. The IdentityCollection passed to write and read numbers each instance
 * once per pass, so an instance reached twice is written once and read back as one shared object.
 * read registers the new division under a reserved key before reading fields and under the
 * parcel's number afterwards.
 */
package com.garlevio.dsapi.v1.type;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper around a possibly null DsApiDivision, in the form Parceler generates: identity
 * numbers let a shared instance be written once, and read takes the fields in exactly the order
 * write puts them.
 */
public class DsApiDivision$$Parcelable implements Parcelable, ParcelWrapper<DsApiDivision> {
    private final DsApiDivision dsApiDivision;

    public DsApiDivision$$Parcelable(DsApiDivision dsApiDivision) {
        this.dsApiDivision = dsApiDivision;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dsApiDivision, parcel, flags, new IdentityCollection());
    }

    public static void write(DsApiDivision dsApiDivision, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(dsApiDivision);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(dsApiDivision));
            // Both ids go out with writeLong and must come back with readLong; reading either as
            // an int would shift every later field.
            parcel.writeLong(dsApiDivision.divisionId);
            parcel.writeString(dsApiDivision.name);
            parcel.writeLong(dsApiDivision.parentDivisionId);
            // memberHidden is stored as 1 or 0, and read maps only 1 to true.
            parcel.writeInt(dsApiDivision.memberHidden ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DsApiDivision getParcel() {
        return dsApiDivision;
    }

    public static DsApiDivision read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // If the number is known but still reserved, an instance refers back to one still being
        // built, and reading stops with ParcelerRuntimeException. A known, finished number returns
        // that instance without reading any fields.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        DsApiDivision dsApiDivision = new DsApiDivision();
        identityMap.put(reservation, dsApiDivision);
        dsApiDivision.divisionId = parcel.readLong();
        dsApiDivision.name = parcel.readString();
        dsApiDivision.parentDivisionId = parcel.readLong();
        dsApiDivision.memberHidden = parcel.readInt() == 1;
        identityMap.put(identity, dsApiDivision);
        return dsApiDivision;
    }

    public static final Creator<DsApiDivision$$Parcelable> CREATOR = new Creator<DsApiDivision$$Parcelable>() {
        @Override
        public DsApiDivision$$Parcelable createFromParcel(Parcel parcel) {
            return new DsApiDivision$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DsApiDivision$$Parcelable[] newArray(int size) {
            return new DsApiDivision$$Parcelable[size];
        }
    };
}
