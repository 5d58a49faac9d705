/*
 * Copies a DsApiCoverImage into a Parcel and back: a URL string followed by height and width as
 * ints. An IdentityCollection shared across one write or one read lets an instance met again be
 * written as its number alone. writeToParcel and CREATOR.createFromParcel each start a new
 * collection, while the static write and read accept a caller's collection.
 */
package com.garlevio.dsapi.v1.type;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper around a possibly null DsApiCoverImage, in the form Parceler generates: identity
 * numbers let a shared instance be written once, and read takes the fields in exactly the order
 * write puts them.
 */
public class DsApiCoverImage$$Parcelable implements Parcelable, ParcelWrapper<DsApiCoverImage> {
    private final DsApiCoverImage dsApiCoverImage;

    public DsApiCoverImage$$Parcelable(DsApiCoverImage dsApiCoverImage) {
        this.dsApiCoverImage = dsApiCoverImage;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dsApiCoverImage, parcel, flags, new IdentityCollection());
    }

    public static void write(DsApiCoverImage dsApiCoverImage, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(dsApiCoverImage);
        // Identity -1 means the image has not been written in this pass; otherwise only its number
        // goes out.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(dsApiCoverImage));
            parcel.writeString(dsApiCoverImage.coverImageUrl);
            // Height is written before width, and read must take them in the same order or the two
            // values swap: an image 400 high and 600 wide would read back as 600 high and 400
            // wide.
            parcel.writeInt(dsApiCoverImage.coverImageHeight);
            parcel.writeInt(dsApiCoverImage.coverImageWidth);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DsApiCoverImage getParcel() {
        return dsApiCoverImage;
    }

    public static DsApiCoverImage read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A number already in the map returns the earlier instance. If that number is only
        // reserved, an object still being read is referenced, and the read fails with
        // ParcelerRuntimeException.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        DsApiCoverImage dsApiCoverImage = new DsApiCoverImage();
        identityMap.put(reservation, dsApiCoverImage);
        dsApiCoverImage.coverImageUrl = parcel.readString();
        dsApiCoverImage.coverImageHeight = parcel.readInt();
        dsApiCoverImage.coverImageWidth = parcel.readInt();
        identityMap.put(identity, dsApiCoverImage);
        return dsApiCoverImage;
    }

    public static final Creator<DsApiCoverImage$$Parcelable> CREATOR = new Creator<DsApiCoverImage$$Parcelable>() {
        @Override
        public DsApiCoverImage$$Parcelable createFromParcel(Parcel parcel) {
            return new DsApiCoverImage$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DsApiCoverImage$$Parcelable[] newArray(int size) {
            return new DsApiCoverImage$$Parcelable[size];
        }
    };
}
