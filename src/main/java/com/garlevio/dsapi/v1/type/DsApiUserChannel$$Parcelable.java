/*
 * Flattens a DsApiUserChannel into an Android Parcel. It writes ids, strings, counters and flags
 * in a fixed sequence, then a nested DsApiPostStatistics record, a map of profile picture images
 * and a final flag. Nested values go through their own wrappers with the same IdentityCollection,
 * so a statistics or image object shared within the parcel is written once and read back as one
 * instance. The wrapper holds only the reference, so the values the channel has when writeToParcel
 * runs are the ones that go out.
 */
package com.garlevio.dsapi.v1.type;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.HashMap;
import java.util.Map;

/**
 * Parcelable wrapper around a possibly null DsApiUserChannel, in the form Parceler generates: identity
 * numbers let a shared instance be written once, and read takes the fields in exactly the order
 * write puts them.
 */
public class DsApiUserChannel$$Parcelable implements Parcelable, ParcelWrapper<DsApiUserChannel> {
    private final DsApiUserChannel dsApiUserChannel;

    public DsApiUserChannel$$Parcelable(DsApiUserChannel dsApiUserChannel) {
        this.dsApiUserChannel = dsApiUserChannel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dsApiUserChannel, parcel, flags, new IdentityCollection());
    }

    public static void write(DsApiUserChannel dsApiUserChannel, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(dsApiUserChannel);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(dsApiUserChannel));
            // userChannelId and userId go as longs, the counters below as ints, and pointBalance
            // as a long. Each read call must use the same width, since a readInt against a
            // writeLong shifts every later value.
            parcel.writeLong(dsApiUserChannel.userChannelId);
            parcel.writeLong(dsApiUserChannel.userId);
            parcel.writeString(dsApiUserChannel.provider);
            parcel.writeString(dsApiUserChannel.providerDisplayName);
            parcel.writeString(dsApiUserChannel.name);
            parcel.writeString(dsApiUserChannel.displayName);
            parcel.writeString(dsApiUserChannel.providerUserId);
            parcel.writeString(dsApiUserChannel.status);
            parcel.writeString(dsApiUserChannel.url);
            parcel.writeInt(dsApiUserChannel.friends);
            parcel.writeInt(dsApiUserChannel.followers);
            parcel.writeInt(dsApiUserChannel.following);
            parcel.writeInt(dsApiUserChannel.posts);
            parcel.writeInt(dsApiUserChannel.views);
            parcel.writeLong(dsApiUserChannel.pointBalance);
            parcel.writeString(dsApiUserChannel.sourceDisplayName);
            parcel.writeInt(dsApiUserChannel.reach);
            // The three flags are written as 1 or 0, and read treats only 1 as true.
            parcel.writeInt(dsApiUserChannel.sharable ? 1 : 0);
            parcel.writeInt(dsApiUserChannel.sharingDefault ? 1 : 0);
            parcel.writeInt(dsApiUserChannel.authRequired ? 1 : 0);
            // statistics is written inline as its own numbered record, between the flags and the
            // image map. read calls DsApiPostStatistics$$Parcelable.read at the same point.
            DsApiPostStatistics$$Parcelable.write(dsApiUserChannel.statistics, parcel, flags, identityMap);
            // A null map is written as -1 and an empty one as 0, so read can return null or an
            // empty map as it was. Otherwise each entry is its key string followed by its image
            // record.
            if (dsApiUserChannel.profilePictureImages == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(dsApiUserChannel.profilePictureImages.size());
                for (Map.Entry<String, DsApiImageInfo> entry : dsApiUserChannel.profilePictureImages.entrySet()) {
                    parcel.writeString(entry.getKey());
                    DsApiImageInfo$$Parcelable.write(entry.getValue(), parcel, flags, identityMap);
                }
            }
            // canDirectShare comes after the variable-length map, so read reaches it only after
            // consuming every map entry.
            parcel.writeInt(dsApiUserChannel.canDirectShare ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DsApiUserChannel getParcel() {
        return dsApiUserChannel;
    }

    public static DsApiUserChannel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        DsApiUserChannel dsApiUserChannel = new DsApiUserChannel();
        identityMap.put(reservation, dsApiUserChannel);
        dsApiUserChannel.userChannelId = parcel.readLong();
        dsApiUserChannel.userId = parcel.readLong();
        dsApiUserChannel.provider = parcel.readString();
        dsApiUserChannel.providerDisplayName = parcel.readString();
        dsApiUserChannel.name = parcel.readString();
        dsApiUserChannel.displayName = parcel.readString();
        dsApiUserChannel.providerUserId = parcel.readString();
        dsApiUserChannel.status = parcel.readString();
        dsApiUserChannel.url = parcel.readString();
        dsApiUserChannel.friends = parcel.readInt();
        dsApiUserChannel.followers = parcel.readInt();
        dsApiUserChannel.following = parcel.readInt();
        dsApiUserChannel.posts = parcel.readInt();
        dsApiUserChannel.views = parcel.readInt();
        dsApiUserChannel.pointBalance = parcel.readLong();
        dsApiUserChannel.sourceDisplayName = parcel.readString();
        dsApiUserChannel.reach = parcel.readInt();
        dsApiUserChannel.sharable = parcel.readInt() == 1;
        dsApiUserChannel.sharingDefault = parcel.readInt() == 1;
        dsApiUserChannel.authRequired = parcel.readInt() == 1;
        // Reading statistics here keeps pace with write, which put that record before the map
        // count.
        dsApiUserChannel.statistics = DsApiPostStatistics$$Parcelable.read(parcel, identityMap);
        int profilePictureImagesLength = parcel.readInt();
        HashMap<String, DsApiImageInfo> profilePictureImagesMap;
        if (profilePictureImagesLength < 0) {
            profilePictureImagesMap = null;
        } else {
            // The capacity comes from the count through MapsUtil. Entries are put in the order
            // they are read, with each key read before its image.
            profilePictureImagesMap = new HashMap<>(MapsUtil.initialHashMapCapacity(profilePictureImagesLength));
            for (int i = 0; i < profilePictureImagesLength; i++) {
                profilePictureImagesMap.put(parcel.readString(), DsApiImageInfo$$Parcelable.read(parcel, identityMap));
            }
        }
        dsApiUserChannel.profilePictureImages = profilePictureImagesMap;
        dsApiUserChannel.canDirectShare = parcel.readInt() == 1;
        // The channel is stored under the parcel's number only after the last flag has been read.
        identityMap.put(identity, dsApiUserChannel);
        return dsApiUserChannel;
    }

    public static final Creator<DsApiUserChannel$$Parcelable> CREATOR = new Creator<DsApiUserChannel$$Parcelable>() {
        @Override
        public DsApiUserChannel$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh collection here mirrors the one writeToParcel starts, so numbering in this
            // parcel begins from the same state on both sides.
            return new DsApiUserChannel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DsApiUserChannel$$Parcelable[] newArray(int size) {
            return new DsApiUserChannel$$Parcelable[size];
        }
    };
}
