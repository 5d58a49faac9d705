/*
 * Writes a DsApiImageInfo to a Parcel as the rendition name, URL, width, height and MIME type, and
 * reads the same five values back in that order into a new instance. An IdentityCollection shared
 * for one pass turns a repeated instance into a single number, so two references to one image come
 * back as one object. Each top-level writeToParcel or createFromParcel begins with an empty
 * collection.
 */
package com.garlevio.dsapi.v1.type;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper around a possibly null DsApiImageInfo, in the form Parceler generates: identity
 * numbers let a shared instance be written once, and read takes the fields in exactly the order
 * write puts them.
 */
public class DsApiImageInfo$$Parcelable implements Parcelable, ParcelWrapper<DsApiImageInfo> {
    private final DsApiImageInfo dsApiImageInfo;

    public DsApiImageInfo$$Parcelable(DsApiImageInfo dsApiImageInfo) {
        this.dsApiImageInfo = dsApiImageInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dsApiImageInfo, parcel, flags, new IdentityCollection());
    }

    public static void write(DsApiImageInfo dsApiImageInfo, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(dsApiImageInfo);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the image and returns its new number, which is written first so read
            // can recognise later references.
            parcel.writeInt(identityMap.put(dsApiImageInfo));
            parcel.writeString(dsApiImageInfo.size);
            parcel.writeString(dsApiImageInfo.url);
            // Width precedes height in both write and read; swapping only one side would turn an
            // image 1200 wide and 800 high into one 800 wide and 1200 high.
            parcel.writeInt(dsApiImageInfo.width);
            parcel.writeInt(dsApiImageInfo.height);
            parcel.writeString(dsApiImageInfo.mimeType);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DsApiImageInfo getParcel() {
        return dsApiImageInfo;
    }

    public static DsApiImageInfo read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        // The reservation holds the new image's slot while its fields are read, and then the same
        // image is stored under the number taken from the parcel.
        int reservation = identityMap.reserve();
        DsApiImageInfo dsApiImageInfo = new DsApiImageInfo();
        identityMap.put(reservation, dsApiImageInfo);
        dsApiImageInfo.size = parcel.readString();
        dsApiImageInfo.url = parcel.readString();
        dsApiImageInfo.width = parcel.readInt();
        dsApiImageInfo.height = parcel.readInt();
        dsApiImageInfo.mimeType = parcel.readString();
        identityMap.put(identity, dsApiImageInfo);
        return dsApiImageInfo;
    }

    public static final Creator<DsApiImageInfo$$Parcelable> CREATOR = new Creator<DsApiImageInfo$$Parcelable>() {
        @Override
        public DsApiImageInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new DsApiImageInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DsApiImageInfo$$Parcelable[] newArray(int size) {
            return new DsApiImageInfo$$Parcelable[size];
        }
    };
}
