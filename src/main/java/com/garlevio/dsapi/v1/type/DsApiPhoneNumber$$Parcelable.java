/*
 * Carries a DsApiPhoneNumber through a Parcel as one string, its primary number, after an identity
 * number. Within one write or read, the IdentityCollection gives each instance a number the first
 * time it is met. A repeat is written as that number only, so shared references survive as one
 * object. writeToParcel and CREATOR begin each pass with a new collection, while the static
 * methods take a collection from the caller.
 */
package com.garlevio.dsapi.v1.type;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper around a possibly null DsApiPhoneNumber, in the form Parceler generates: identity
 * numbers let a shared instance be written once, and read takes the fields in exactly the order
 * write puts them.
 */
public class DsApiPhoneNumber$$Parcelable implements Parcelable, ParcelWrapper<DsApiPhoneNumber> {
    private final DsApiPhoneNumber dsApiPhoneNumber;

    public DsApiPhoneNumber$$Parcelable(DsApiPhoneNumber dsApiPhoneNumber) {
        this.dsApiPhoneNumber = dsApiPhoneNumber;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dsApiPhoneNumber, parcel, flags, new IdentityCollection());
    }

    public static void write(DsApiPhoneNumber dsApiPhoneNumber, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(dsApiPhoneNumber);
        // A known instance writes its number alone and nothing else, so read must return the
        // stored object without reading a string.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(dsApiPhoneNumber));
            parcel.writeString(dsApiPhoneNumber.primaryNumber);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DsApiPhoneNumber getParcel() {
        return dsApiPhoneNumber;
    }

    public static DsApiPhoneNumber read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // containsKey sends repeats back to the earlier object; a number that is only reserved
        // means a loop through an object not yet finished, and reading fails.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        DsApiPhoneNumber dsApiPhoneNumber = new DsApiPhoneNumber();
        identityMap.put(reservation, dsApiPhoneNumber);
        dsApiPhoneNumber.primaryNumber = parcel.readString();
        identityMap.put(identity, dsApiPhoneNumber);
        return dsApiPhoneNumber;
    }

    public static final Creator<DsApiPhoneNumber$$Parcelable> CREATOR = new Creator<DsApiPhoneNumber$$Parcelable>() {
        @Override
        public DsApiPhoneNumber$$Parcelable createFromParcel(Parcel parcel) {
            // createFromParcel wraps the rebuilt number so it can be handed on as a Parcelable;
            // getParcel gives it back.
            return new DsApiPhoneNumber$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DsApiPhoneNumber$$Parcelable[] newArray(int size) {
            return new DsApiPhoneNumber$$Parcelable[size];
        }
    };
}
