/*
 * Moves a DsApiUserPermissions across a Parcel by flattening its twelve boolean flags, each as an
 * int, 1 for true and 0 for false. writeToParcel and CREATOR.createFromParcel each start a fresh
 * IdentityCollection and pass it to the static write and read. An enclosing wrapper can call those
 * directly with its own shared collection when this object sits inside a larger graph.
 */
package com.garlevio.dsapi.v1.type;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper around a possibly null DsApiUserPermissions, in the form Parceler generates: identity
 * numbers let a shared instance be written once, and read takes the fields in exactly the order
 * write puts them.
 */
public class DsApiUserPermissions$$Parcelable implements Parcelable, ParcelWrapper<DsApiUserPermissions> {
    /**
     * The wrapped object, set once by the constructor and returned unchanged by getParcel.
     */
    private final DsApiUserPermissions dsApiUserPermissions;

    public DsApiUserPermissions$$Parcelable(DsApiUserPermissions dsApiUserPermissions) {
        this.dsApiUserPermissions = dsApiUserPermissions;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dsApiUserPermissions, parcel, flags, new IdentityCollection());
    }

    public static void write(DsApiUserPermissions dsApiUserPermissions, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet written in this pass. Any other value means it
        // already went into the parcel, so only that key is written, and read later resolves it to
        // the same object.
        int identity = identityMap.getKey(dsApiUserPermissions);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the next key and returns it. That key precedes the fields so read can
            // register the rebuilt object under it.
            parcel.writeInt(identityMap.put(dsApiUserPermissions));
            // Adding, removing or reordering a flag here needs the same change in read, or every
            // later field shifts by one int.
            parcel.writeInt(dsApiUserPermissions.viewBroadcast ? 1 : 0);
            parcel.writeInt(dsApiUserPermissions.listBroadcast ? 1 : 0);
            parcel.writeInt(dsApiUserPermissions.editBroadcast ? 1 : 0);
            parcel.writeInt(dsApiUserPermissions.viewBroadcastStats ? 1 : 0);
            parcel.writeInt(dsApiUserPermissions.viewPost ? 1 : 0);
            parcel.writeInt(dsApiUserPermissions.listPost ? 1 : 0);
            parcel.writeInt(dsApiUserPermissions.editPost ? 1 : 0);
            parcel.writeInt(dsApiUserPermissions.viewPostStats ? 1 : 0);
            parcel.writeInt(dsApiUserPermissions.viewSurvey ? 1 : 0);
            parcel.writeInt(dsApiUserPermissions.listSurvey ? 1 : 0);
            parcel.writeInt(dsApiUserPermissions.editSurvey ? 1 : 0);
            parcel.writeInt(dsApiUserPermissions.communitySettings ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DsApiUserPermissions getParcel() {
        return dsApiUserPermissions;
    }

    public static DsApiUserPermissions read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known identity means the writer emitted only a back-reference. A key still reserved
        // has no object behind it yet, so reading stops with an exception.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        // The new instance is stored in the reserved slot before its fields are read, so a nested
        // back-reference met during reading gets this object.
        int reservation = identityMap.reserve();
        DsApiUserPermissions dsApiUserPermissions = new DsApiUserPermissions();
        identityMap.put(reservation, dsApiUserPermissions);
        // Only exactly 1 reads as true, and write emits only 1 or 0.
        dsApiUserPermissions.viewBroadcast = parcel.readInt() == 1;
        dsApiUserPermissions.listBroadcast = parcel.readInt() == 1;
        dsApiUserPermissions.editBroadcast = parcel.readInt() == 1;
        dsApiUserPermissions.viewBroadcastStats = parcel.readInt() == 1;
        dsApiUserPermissions.viewPost = parcel.readInt() == 1;
        dsApiUserPermissions.listPost = parcel.readInt() == 1;
        dsApiUserPermissions.editPost = parcel.readInt() == 1;
        dsApiUserPermissions.viewPostStats = parcel.readInt() == 1;
        dsApiUserPermissions.viewSurvey = parcel.readInt() == 1;
        dsApiUserPermissions.listSurvey = parcel.readInt() == 1;
        dsApiUserPermissions.editSurvey = parcel.readInt() == 1;
        dsApiUserPermissions.communitySettings = parcel.readInt() == 1;
        identityMap.put(identity, dsApiUserPermissions);
        return dsApiUserPermissions;
    }

    /**
     * Each createFromParcel call starts its own identity collection, so shared instances are kept
     * only within one parcel.
     */
    public static final Creator<DsApiUserPermissions$$Parcelable> CREATOR = new Creator<DsApiUserPermissions$$Parcelable>() {
        @Override
        public DsApiUserPermissions$$Parcelable createFromParcel(Parcel parcel) {
            return new DsApiUserPermissions$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DsApiUserPermissions$$Parcelable[] newArray(int size) {
            return new DsApiUserPermissions$$Parcelable[size];
        }
    };
}
