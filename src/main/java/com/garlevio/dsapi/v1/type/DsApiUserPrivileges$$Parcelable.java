/*
 * Flattens a DsApiUserPrivileges, which holds nine boolean capability flags, into a Parcel and
 * rebuilds it. Top-level parceling through writeToParcel or CREATOR begins a new
 * IdentityCollection. The static write and read accept a collection from an enclosing wrapper, so
 * a privileges object reached from several places in one graph is written once and read back as a
 * single instance.
 */
package com.garlevio.dsapi.v1.type;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper around a possibly null DsApiUserPrivileges, in the form Parceler generates: identity
 * numbers let a shared instance be written once, and read takes the fields in exactly the order
 * write puts them.
 */
public class DsApiUserPrivileges$$Parcelable implements Parcelable, ParcelWrapper<DsApiUserPrivileges> {
    private final DsApiUserPrivileges dsApiUserPrivileges;

    public DsApiUserPrivileges$$Parcelable(DsApiUserPrivileges dsApiUserPrivileges) {
        this.dsApiUserPrivileges = dsApiUserPrivileges;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh collection per call means identity sharing spans only this one write.
        write(dsApiUserPrivileges, parcel, flags, new IdentityCollection());
    }

    public static void write(DsApiUserPrivileges dsApiUserPrivileges, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 marks an object not yet seen in this collection. Otherwise the earlier key alone is
        // written.
        int identity = identityMap.getKey(dsApiUserPrivileges);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(dsApiUserPrivileges));
            // Each flag is one int in a fixed order that read repeats. For example, canSubmitPosts
            // true with the rest false writes the key, then 1, then eight 0s.
            parcel.writeInt(dsApiUserPrivileges.canSubmitPosts ? 1 : 0);
            parcel.writeInt(dsApiUserPrivileges.canSharePosts ? 1 : 0);
            parcel.writeInt(dsApiUserPrivileges.canCommentPosts ? 1 : 0);
            parcel.writeInt(dsApiUserPrivileges.canLikePosts ? 1 : 0);
            parcel.writeInt(dsApiUserPrivileges.canManageCommunity ? 1 : 0);
            parcel.writeInt(dsApiUserPrivileges.canManageOrganization ? 1 : 0);
            parcel.writeInt(dsApiUserPrivileges.canSetPostShareable ? 1 : 0);
            parcel.writeInt(dsApiUserPrivileges.canBroadcast ? 1 : 0);
            parcel.writeInt(dsApiUserPrivileges.canLiveStream ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DsApiUserPrivileges getParcel() {
        return dsApiUserPrivileges;
    }

    public static DsApiUserPrivileges read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key that holds no finished object cannot be resolved, so reading stops
            // rather than return it.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        // Reserving a slot and filling it with the empty instance before the fields are read lets
        // a nested back-reference find this object.
        int reservation = identityMap.reserve();
        DsApiUserPrivileges dsApiUserPrivileges = new DsApiUserPrivileges();
        identityMap.put(reservation, dsApiUserPrivileges);
        // Any int other than 1 reads as false.
        dsApiUserPrivileges.canSubmitPosts = parcel.readInt() == 1;
        dsApiUserPrivileges.canSharePosts = parcel.readInt() == 1;
        dsApiUserPrivileges.canCommentPosts = parcel.readInt() == 1;
        dsApiUserPrivileges.canLikePosts = parcel.readInt() == 1;
        dsApiUserPrivileges.canManageCommunity = parcel.readInt() == 1;
        dsApiUserPrivileges.canManageOrganization = parcel.readInt() == 1;
        dsApiUserPrivileges.canSetPostShareable = parcel.readInt() == 1;
        dsApiUserPrivileges.canBroadcast = parcel.readInt() == 1;
        dsApiUserPrivileges.canLiveStream = parcel.readInt() == 1;
        // Registers the finished object under the writer's key, so later back-references carrying
        // that number return it.
        identityMap.put(identity, dsApiUserPrivileges);
        return dsApiUserPrivileges;
    }

    public static final Creator<DsApiUserPrivileges$$Parcelable> CREATOR = new Creator<DsApiUserPrivileges$$Parcelable>() {
        @Override
        public DsApiUserPrivileges$$Parcelable createFromParcel(Parcel parcel) {
            return new DsApiUserPrivileges$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DsApiUserPrivileges$$Parcelable[] newArray(int size) {
            return new DsApiUserPrivileges$$Parcelable[size];
        }
    };
}
