/*
 * Serialises a DsApiPostStatistics into a Parcel and back: one int share count, a tracking id
 * string and eight long counters, in a fixed order. Within a single pass an IdentityCollection
 * numbers each instance it meets, so a statistics object referenced twice is written once and read
 * back as one object. writeToParcel and CREATOR each open a new collection, while the static write
 * and read take the caller's.
 */
package com.garlevio.dsapi.v1.type;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper around a possibly null DsApiPostStatistics, in the form Parceler generates: identity
 * numbers let a shared instance be written once, and read takes the fields in exactly the order
 * write puts them.
 */
public class DsApiPostStatistics$$Parcelable implements Parcelable, ParcelWrapper<DsApiPostStatistics> {
    private final DsApiPostStatistics dsApiPostStatistics;

    public DsApiPostStatistics$$Parcelable(DsApiPostStatistics dsApiPostStatistics) {
        this.dsApiPostStatistics = dsApiPostStatistics;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dsApiPostStatistics, parcel, flags, new IdentityCollection());
    }

    public static void write(DsApiPostStatistics dsApiPostStatistics, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(dsApiPostStatistics);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(dsApiPostStatistics));
            // totalInAppShareCount is the only counter written as an int; every count after the
            // tracking id is a long, and read mirrors each width exactly.
            parcel.writeInt(dsApiPostStatistics.totalInAppShareCount);
            parcel.writeString(dsApiPostStatistics.trackingId);
            // A new field must sit at the same place in write and read. One added only to write
            // before likeCount would push the like count into commentCount and the comment count
            // into commentLikeCount.
            parcel.writeLong(dsApiPostStatistics.shareCount);
            parcel.writeLong(dsApiPostStatistics.reactionCount);
            parcel.writeLong(dsApiPostStatistics.impressionCount);
            parcel.writeLong(dsApiPostStatistics.viewedCount);
            parcel.writeLong(dsApiPostStatistics.clickCount);
            parcel.writeLong(dsApiPostStatistics.likeCount);
            parcel.writeLong(dsApiPostStatistics.commentCount);
            parcel.writeLong(dsApiPostStatistics.commentLikeCount);
        }
    }

    /**
     * 0 reports that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DsApiPostStatistics getParcel() {
        return dsApiPostStatistics;
    }

    public static DsApiPostStatistics read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        // The empty statistics object is registered under a fresh reservation before the ten
        // fields are read, then under the number from the parcel, so later references to that
        // number return it.
        int reservation = identityMap.reserve();
        DsApiPostStatistics dsApiPostStatistics = new DsApiPostStatistics();
        identityMap.put(reservation, dsApiPostStatistics);
        dsApiPostStatistics.totalInAppShareCount = parcel.readInt();
        dsApiPostStatistics.trackingId = parcel.readString();
        dsApiPostStatistics.shareCount = parcel.readLong();
        dsApiPostStatistics.reactionCount = parcel.readLong();
        dsApiPostStatistics.impressionCount = parcel.readLong();
        dsApiPostStatistics.viewedCount = parcel.readLong();
        dsApiPostStatistics.clickCount = parcel.readLong();
        dsApiPostStatistics.likeCount = parcel.readLong();
        dsApiPostStatistics.commentCount = parcel.readLong();
        dsApiPostStatistics.commentLikeCount = parcel.readLong();
        identityMap.put(identity, dsApiPostStatistics);
        return dsApiPostStatistics;
    }

    /**
     * Each createFromParcel starts a new IdentityCollection, so numbers from one parcel never
     * resolve against objects from another.
     */
    public static final Creator<DsApiPostStatistics$$Parcelable> CREATOR = new Creator<DsApiPostStatistics$$Parcelable>() {
        @Override
        public DsApiPostStatistics$$Parcelable createFromParcel(Parcel parcel) {
            return new DsApiPostStatistics$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DsApiPostStatistics$$Parcelable[] newArray(int size) {
            return new DsApiPostStatistics$$Parcelable[size];
        }
    };
}
