/*
 * Writes a PostBroadcastParams into a Parcel field by field, and rebuilds it from one. Parceler's
 * IdentityCollection tracks instances, so an instance already written in the same stream is
 * emitted as its identity number only. write and read must walk the fields in the same order and
 * with the same encodings. writeToParcel starts write with a fresh identity map, and CREATOR
 * starts read with a fresh one to match.
 */
package com.garlevio.android.voicestorm.broadcast;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Parcelable wrapper of the broadcast being composed, in the form Parceler generates for
 * BroadcastComposeHelper.PostBroadcastParams: the steps hand it on through their arguments.
 */
public class BroadcastComposeHelper$PostBroadcastParams$$Parcelable
        implements Parcelable, ParcelWrapper<BroadcastComposeHelper.PostBroadcastParams> {
    private final BroadcastComposeHelper.PostBroadcastParams postBroadcastParams;

    public BroadcastComposeHelper$PostBroadcastParams$$Parcelable(BroadcastComposeHelper.PostBroadcastParams postBroadcastParams) {
        this.postBroadcastParams = postBroadcastParams;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(postBroadcastParams, parcel, flags, new IdentityCollection());
    }

    private static void writeIds(List<Long> ids, Parcel parcel) {
        // A size of -1 marks a null list, so readIds can tell null from empty; for example, [7, 9]
        // is written as 2, 7, 9, while null is written as just -1.
        parcel.writeInt(ids == null ? -1 : ids.size());
        if (ids != null) {
            for (Long id : ids) {
                parcel.writeLong(id);
            }
        }
    }

    /**
     * Reverses writeIds: a negative size gives null; otherwise it reads that many longs in order.
     */
    private static List<Long> readIds(Parcel parcel) {
        int size = parcel.readInt();
        if (size < 0) {
            return null;
        }
        List<Long> ids = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            ids.add(parcel.readLong());
        }
        return ids;
    }

    public static void write(BroadcastComposeHelper.PostBroadcastParams params, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an instance not yet written; for any other instance only its
        // identity number is written, and read resolves it from its own map.
        int identity = identityMap.getKey(params);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // The new identity is written before the fields, so read can register the instance before
        // reading them.
        parcel.writeInt(identityMap.put(params));
        // writeValue tags the type and accepts null, unlike writeLong; read casts readValue back
        // to Long.
        parcel.writeValue(params.userId);
        parcel.writeString(params.subject);
        parcel.writeString(params.postId);
        parcel.writeString(params.message);
        parcel.writeString(params.priority);
        writeIds(params.divisionIds, parcel);
        writeIds(params.userIds, parcel);
        writeIds(params.groupIds, parcel);
        writeIds(params.tagIds, parcel);
        parcel.writeString(params.customMessage);
        // Booleans are written as ints, with 1 for true; read treats any other value as false.
        parcel.writeInt(params.waitUntilReady ? 1 : 0);
        parcel.writeInt(params.isScheduled ? 1 : 0);
        parcel.writeLong(params.scheduleId);
        parcel.writeSerializable(params.scheduleDate);
        parcel.writeArray(params.flags);
        parcel.writeParcelable(params.attachmentUri, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public BroadcastComposeHelper.PostBroadcastParams getParcel() {
        return postBroadcastParams;
    }

    public static BroadcastComposeHelper.PostBroadcastParams read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved identity belongs to an instance that is still being built, so reaching it
            // again means a loop, and Parceler stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        // The reservation is filled with the empty instance before any field is read, so nested
        // references to it resolve instead of recursing.
        int reservation = identityMap.reserve();
        BroadcastComposeHelper.PostBroadcastParams params = new BroadcastComposeHelper.PostBroadcastParams();
        identityMap.put(reservation, params);
        ClassLoader loader = BroadcastComposeHelper.class.getClassLoader();
        params.userId = (Long) parcel.readValue(loader);
        params.subject = parcel.readString();
        params.postId = parcel.readString();
        params.message = parcel.readString();
        params.priority = parcel.readString();
        params.divisionIds = readIds(parcel);
        params.userIds = readIds(parcel);
        params.groupIds = readIds(parcel);
        params.tagIds = readIds(parcel);
        params.customMessage = parcel.readString();
        params.waitUntilReady = parcel.readInt() == 1;
        params.isScheduled = parcel.readInt() == 1;
        params.scheduleId = parcel.readLong();
        params.scheduleDate = (Date) parcel.readSerializable();
        // readArray yields an Object[], so each element is cast into a new Boolean[] of the same
        // length.
        Object[] flags = parcel.readArray(loader);
        params.flags = new Boolean[flags.length];
        for (int i = 0; i < flags.length; i++) {
            params.flags[i] = (Boolean) flags[i];
        }
        params.attachmentUri = parcel.readParcelable(Uri.class.getClassLoader());
        // The instance is also stored under the identity read from the parcel, which later
        // references in the same stream point to.
        identityMap.put(identity, params);
        return params;
    }

    public static final Creator<BroadcastComposeHelper$PostBroadcastParams$$Parcelable> CREATOR =
            new Creator<BroadcastComposeHelper$PostBroadcastParams$$Parcelable>() {
        @Override
        public BroadcastComposeHelper$PostBroadcastParams$$Parcelable createFromParcel(Parcel parcel) {
            return new BroadcastComposeHelper$PostBroadcastParams$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public BroadcastComposeHelper$PostBroadcastParams$$Parcelable[] newArray(int size) {
            return new BroadcastComposeHelper$PostBroadcastParams$$Parcelable[size];
        }
    };
}
