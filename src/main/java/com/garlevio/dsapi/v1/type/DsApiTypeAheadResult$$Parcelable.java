/*
 * Writes a DsApiTypeAheadResult into an Android Parcel and rebuilds it, keeping a null image map
 * apart from an empty one. Each image is passed to DsApiImageInfo$$Parcelable with the same
 * IdentityCollection. An image instance stored under two keys, or elsewhere in the same parcel, is
 * therefore written once and read back as one shared object.
 */
package com.garlevio.dsapi.v1.type;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.parceler.MapsUtil;

import java.util.HashMap;
import java.util.Map;

/** Parcelable wrapper of a DsApiTypeAheadResult, in the form Parceler generates (see DsApiUserAddress$$Parcelable). */
public class DsApiTypeAheadResult$$Parcelable implements Parcelable, ParcelWrapper<DsApiTypeAheadResult> {
    private final DsApiTypeAheadResult dsApiTypeAheadResult;

    public DsApiTypeAheadResult$$Parcelable(DsApiTypeAheadResult dsApiTypeAheadResult) {
        this.dsApiTypeAheadResult = dsApiTypeAheadResult;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dsApiTypeAheadResult, parcel, flags, new IdentityCollection());
    }

    public static void write(DsApiTypeAheadResult result, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(result);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(result));
            parcel.writeString(result.id);
            // type is written as its raw string, not through getType, so a name that matches no
            // SearchRequestResponseType still comes back unchanged.
            parcel.writeString(result.type);
            parcel.writeString(result.name);
            parcel.writeString(result.email);
            // The map is prefixed by its size, or -1 when it is null. For example, two entries
            // give 2, then key, image, key, image, and read relies on that count to know how many
            // pairs follow.
            if (result.images == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(result.images.size());
                for (Map.Entry<String, DsApiImageInfo> entry : result.images.entrySet()) {
                    parcel.writeString(entry.getKey());
                    DsApiImageInfo$$Parcelable.write(entry.getValue(), parcel, flags, identityMap);
                }
            }
            // The boolean travels as an int, and read treats only 1 as true.
            parcel.writeInt(result.isWhitelisted ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DsApiTypeAheadResult getParcel() {
        return dsApiTypeAheadResult;
    }

    public static DsApiTypeAheadResult read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        DsApiTypeAheadResult result = new DsApiTypeAheadResult();
        identityMap.put(reservation, result);
        result.id = parcel.readString();
        result.type = parcel.readString();
        result.name = parcel.readString();
        result.email = parcel.readString();
        int imagesLength = parcel.readInt();
        HashMap<String, DsApiImageInfo> images = null;
        // A length of 0 gives an empty map rather than null, matching what write recorded.
        if (imagesLength >= 0) {
            images = new HashMap<>(MapsUtil.initialHashMapCapacity(imagesLength));
            for (int i = 0; i < imagesLength; i++) {
                // Each key string is read before its image record, the same order write used.
                images.put(parcel.readString(), DsApiImageInfo$$Parcelable.read(parcel, identityMap));
            }
        }
        result.images = images;
        result.isWhitelisted = parcel.readInt() == 1;
        // The finished result is stored under the number read at the start, so later
        // back-references in this parcel return it.
        identityMap.put(identity, result);
        return result;
    }

    public static final Creator<DsApiTypeAheadResult$$Parcelable> CREATOR = new Creator<DsApiTypeAheadResult$$Parcelable>() {
        @Override
        public DsApiTypeAheadResult$$Parcelable createFromParcel(Parcel parcel) {
            return new DsApiTypeAheadResult$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DsApiTypeAheadResult$$Parcelable[] newArray(int size) {
            return new DsApiTypeAheadResult$$Parcelable[size];
        }
    };
}
