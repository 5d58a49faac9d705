/*
 * Parcels a DsApiUserAffiliation as its questionId followed by its answers list. The list is
 * written as a count, or -1 when null, then one DsApiAffiliationAnswer record per element through
 * that type's own wrapper with the shared IdentityCollection. read rebuilds an ArrayList from the
 * count, so null and empty lists stay distinct.
 */
package com.garlevio.dsapi.v1.type;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;

/**
 * Parcelable wrapper around a possibly null DsApiUserAffiliation, in the form Parceler generates: identity
 * numbers let a shared instance be written once, and read takes the fields in exactly the order
 * write puts them.
 */
public class DsApiUserAffiliation$$Parcelable implements Parcelable, ParcelWrapper<DsApiUserAffiliation> {
    private final DsApiUserAffiliation dsApiUserAffiliation;

    public DsApiUserAffiliation$$Parcelable(DsApiUserAffiliation dsApiUserAffiliation) {
        this.dsApiUserAffiliation = dsApiUserAffiliation;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dsApiUserAffiliation, parcel, flags, new IdentityCollection());
    }

    public static void write(DsApiUserAffiliation dsApiUserAffiliation, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(dsApiUserAffiliation);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(dsApiUserAffiliation));
            // questionId is a long, and read must use readLong at the matching position or every
            // later value is misread.
            parcel.writeLong(dsApiUserAffiliation.questionId);
            if (dsApiUserAffiliation.answers == null) {
                parcel.writeInt(-1);
            } else {
                // Because the answers share this collection, a list holding the same answer object
                // twice, say [a, a], writes 2, then a's full record, then only a's number. read
                // returns a list whose two slots hold the same object.
                parcel.writeInt(dsApiUserAffiliation.answers.size());
                for (DsApiAffiliationAnswer value : dsApiUserAffiliation.answers) {
                    DsApiAffiliationAnswer$$Parcelable.write(value, parcel, flags, identityMap);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DsApiUserAffiliation getParcel() {
        return dsApiUserAffiliation;
    }

    public static DsApiUserAffiliation read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        DsApiUserAffiliation dsApiUserAffiliation = new DsApiUserAffiliation();
        identityMap.put(reservation, dsApiUserAffiliation);
        dsApiUserAffiliation.questionId = parcel.readLong();
        int answersLength = parcel.readInt();
        ArrayList<DsApiAffiliationAnswer> answersList;
        // write only puts -1 or a size, so a negative count here means the list was null; a count
        // of 0 gives an empty list.
        if (answersLength < 0) {
            answersList = null;
        } else {
            // The list is sized to the count, so adding the answers needs no resizing. Elements
            // are added in parcel order, which keeps the list order write saw.
            answersList = new ArrayList<>(answersLength);
            for (int i = 0; i < answersLength; i++) {
                answersList.add(DsApiAffiliationAnswer$$Parcelable.read(parcel, identityMap));
            }
        }
        dsApiUserAffiliation.answers = answersList;
        identityMap.put(identity, dsApiUserAffiliation);
        return dsApiUserAffiliation;
    }

    public static final Creator<DsApiUserAffiliation$$Parcelable> CREATOR = new Creator<DsApiUserAffiliation$$Parcelable>() {
        @Override
        public DsApiUserAffiliation$$Parcelable createFromParcel(Parcel parcel) {
            // createFromParcel starts a new collection, so its numbering matches the one
            // writeToParcel began with.
            return new DsApiUserAffiliation$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DsApiUserAffiliation$$Parcelable[] newArray(int size) {
            return new DsApiUserAffiliation$$Parcelable[size];
        }
    };
}
