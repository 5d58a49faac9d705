/*
 * Writes a DsApiAffiliationAnswer into an Android Parcel and rebuilds it, field by field. write
 * and read share an IdentityCollection per top-level call. write numbers each instance the first
 * time it meets it and writes just that number on later meetings, while read maps numbers back to
 * the instances it has built. CREATOR and writeToParcel each start with a fresh
 * IdentityCollection, so sharing holds only within one parcel operation.
 */
package com.garlevio.dsapi.v1.type;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper around a possibly null DsApiAffiliationAnswer, in the form Parceler generates: identity
 * numbers let a shared instance be written once, and read takes the fields in exactly the order
 * write puts them.
 */
public class DsApiAffiliationAnswer$$Parcelable implements Parcelable, ParcelWrapper<DsApiAffiliationAnswer> {
    /**
     * The wrapped answer, fixed at construction and handed back by getParcel.
     */
    private final DsApiAffiliationAnswer dsApiAffiliationAnswer;

    public DsApiAffiliationAnswer$$Parcelable(DsApiAffiliationAnswer dsApiAffiliationAnswer) {
        this.dsApiAffiliationAnswer = dsApiAffiliationAnswer;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dsApiAffiliationAnswer, parcel, flags, new IdentityCollection());
    }

    public static void write(DsApiAffiliationAnswer dsApiAffiliationAnswer, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet written in this pass; any other value means only
        // the number is written, and read returns the instance it built earlier.
        int identity = identityMap.getKey(dsApiAffiliationAnswer);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(dsApiAffiliationAnswer));
            parcel.writeLong(dsApiAffiliationAnswer.answerId);
            parcel.writeString(dsApiAffiliationAnswer.answer);
            parcel.writeDouble(dsApiAffiliationAnswer.score);
            parcel.writeString(dsApiAffiliationAnswer.freeText);
            // The boolean travels as an int, 1 for true and 0 for false; read treats only 1 as
            // true.
            parcel.writeInt(dsApiAffiliationAnswer.declineToAnswer ? 1 : 0);
            parcel.writeLong(dsApiAffiliationAnswer.position);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DsApiAffiliationAnswer getParcel() {
        return dsApiAffiliationAnswer;
    }

    public static DsApiAffiliationAnswer read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        // A key is reserved and filled with the still-empty answer before any field is read, and
        // the answer is also stored under the parcel's identity at the end, so a later reference
        // to that number returns this same object.
        int reservation = identityMap.reserve();
        DsApiAffiliationAnswer dsApiAffiliationAnswer = new DsApiAffiliationAnswer();
        identityMap.put(reservation, dsApiAffiliationAnswer);
        dsApiAffiliationAnswer.answerId = parcel.readLong();
        dsApiAffiliationAnswer.answer = parcel.readString();
        dsApiAffiliationAnswer.score = parcel.readDouble();
        dsApiAffiliationAnswer.freeText = parcel.readString();
        dsApiAffiliationAnswer.declineToAnswer = parcel.readInt() == 1;
        dsApiAffiliationAnswer.position = parcel.readLong();
        identityMap.put(identity, dsApiAffiliationAnswer);
        return dsApiAffiliationAnswer;
    }

    public static final Creator<DsApiAffiliationAnswer$$Parcelable> CREATOR = new Creator<DsApiAffiliationAnswer$$Parcelable>() {
        @Override
        public DsApiAffiliationAnswer$$Parcelable createFromParcel(Parcel parcel) {
            return new DsApiAffiliationAnswer$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DsApiAffiliationAnswer$$Parcelable[] newArray(int size) {
            return new DsApiAffiliationAnswer$$Parcelable[size];
        }
    };
}
