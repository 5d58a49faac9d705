/*
 * Parcels a DsApiUserTheme as three strings, primaryColor, primaryColorMobile and squareLogoUrl,
 * followed by a nested DsApiCoverImage. Unlike the flat wrappers, it passes its own
 * IdentityCollection and flags on to DsApiCoverImage$$Parcelable. As a result, a cover image
 * shared by several themes in one parcel is written once and read back as one instance. Field
 * order in write and read must stay in step, with the cover image last.
 */
package com.garlevio.dsapi.v1.type;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper around a possibly null DsApiUserTheme, in the form Parceler generates: identity
 * numbers let a shared instance be written once, and read takes the fields in exactly the order
 * write puts them.
 */
public class DsApiUserTheme$$Parcelable implements Parcelable, ParcelWrapper<DsApiUserTheme> {
    private final DsApiUserTheme dsApiUserTheme;

    public DsApiUserTheme$$Parcelable(DsApiUserTheme dsApiUserTheme) {
        this.dsApiUserTheme = dsApiUserTheme;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dsApiUserTheme, parcel, flags, new IdentityCollection());
    }

    public static void write(DsApiUserTheme dsApiUserTheme, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this theme is new to the collection; any other key is written alone as a
        // back-reference.
        int identity = identityMap.getKey(dsApiUserTheme);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(dsApiUserTheme));
            parcel.writeString(dsApiUserTheme.primaryColor);
            parcel.writeString(dsApiUserTheme.primaryColorMobile);
            parcel.writeString(dsApiUserTheme.squareLogoUrl);
            // The nested write reuses identityMap, so the cover image's key comes from the same
            // counter as the theme's. A fresh collection here would lose sharing across the graph.
            DsApiCoverImage$$Parcelable.write(dsApiUserTheme.coverImage, parcel, flags, identityMap);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DsApiUserTheme getParcel() {
        return dsApiUserTheme;
    }

    public static DsApiUserTheme read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        DsApiUserTheme dsApiUserTheme = new DsApiUserTheme();
        // The theme is in the map before its cover image is read, so a nested read that refers
        // back to it finds this object.
        identityMap.put(reservation, dsApiUserTheme);
        dsApiUserTheme.primaryColor = parcel.readString();
        dsApiUserTheme.primaryColorMobile = parcel.readString();
        dsApiUserTheme.squareLogoUrl = parcel.readString();
        // Read with the same identityMap so that back-references written by the nested write
        // resolve.
        dsApiUserTheme.coverImage = DsApiCoverImage$$Parcelable.read(parcel, identityMap);
        // Maps the finished theme under the key the writer gave it.
        identityMap.put(identity, dsApiUserTheme);
        return dsApiUserTheme;
    }

    public static final Creator<DsApiUserTheme$$Parcelable> CREATOR = new Creator<DsApiUserTheme$$Parcelable>() {
        @Override
        public DsApiUserTheme$$Parcelable createFromParcel(Parcel parcel) {
            return new DsApiUserTheme$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DsApiUserTheme$$Parcelable[] newArray(int size) {
            return new DsApiUserTheme$$Parcelable[size];
        }
    };
}
