/*
 * Parcels a DsApiUserScheduleSettings, whose two string lists, days and times, are each written as
 * a count followed by that many strings. A null list is written as the count -1 and comes back as
 * null. An empty list is written as 0 and comes back as an empty ArrayList, so the difference
 * between null and empty survives the trip. writeToParcel and CREATOR start a new
 * IdentityCollection, while an enclosing wrapper can share one through the static write and read.
 */
package com.garlevio.dsapi.v1.type;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;

/**
 * Parcelable wrapper around a possibly null DsApiUserScheduleSettings, in the form Parceler generates: identity
 * numbers let a shared instance be written once, and read takes the fields in exactly the order
 * write puts them.
 */
public class DsApiUserScheduleSettings$$Parcelable implements Parcelable, ParcelWrapper<DsApiUserScheduleSettings> {
    private final DsApiUserScheduleSettings dsApiUserScheduleSettings;

    public DsApiUserScheduleSettings$$Parcelable(DsApiUserScheduleSettings dsApiUserScheduleSettings) {
        this.dsApiUserScheduleSettings = dsApiUserScheduleSettings;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dsApiUserScheduleSettings, parcel, flags, new IdentityCollection());
    }

    public static void write(DsApiUserScheduleSettings dsApiUserScheduleSettings, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 from getKey means the object has not been written in this pass. Otherwise only its
        // key is written.
        int identity = identityMap.getKey(dsApiUserScheduleSettings);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(dsApiUserScheduleSettings));
            // -1 stands for a null list; read treats any negative count as null.
            if (dsApiUserScheduleSettings.days == null) {
                parcel.writeInt(-1);
            } else {
                // Example: days ["MON", "WED"] writes 2, then "MON", then "WED".
                parcel.writeInt(dsApiUserScheduleSettings.days.size());
                // Iteration order decides the order read restores. Null elements pass through,
                // since writeString accepts null and readString returns it.
                for (String value : dsApiUserScheduleSettings.days) {
                    parcel.writeString(value);
                }
            }
            // times follows days directly, and read must take them in the same order.
            if (dsApiUserScheduleSettings.times == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(dsApiUserScheduleSettings.times.size());
                for (String value : dsApiUserScheduleSettings.times) {
                    parcel.writeString(value);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DsApiUserScheduleSettings getParcel() {
        return dsApiUserScheduleSettings;
    }

    public static DsApiUserScheduleSettings read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        DsApiUserScheduleSettings dsApiUserScheduleSettings = new DsApiUserScheduleSettings();
        identityMap.put(reservation, dsApiUserScheduleSettings);
        // Reading days before times mirrors write. Swapping the two would load one list's data
        // into the other.
        int daysLength = parcel.readInt();
        ArrayList<String> daysList;
        if (daysLength < 0) {
            daysList = null;
        } else {
            // The rebuilt list is an ArrayList presized to the written count.
            daysList = new ArrayList<>(daysLength);
            for (int i = 0; i < daysLength; i++) {
                daysList.add(parcel.readString());
            }
        }
        dsApiUserScheduleSettings.days = daysList;
        int timesLength = parcel.readInt();
        ArrayList<String> timesList;
        if (timesLength < 0) {
            timesList = null;
        } else {
            timesList = new ArrayList<>(timesLength);
            for (int i = 0; i < timesLength; i++) {
                timesList.add(parcel.readString());
            }
        }
        dsApiUserScheduleSettings.times = timesList;
        // Registering under the written key lets later references to the same object in this
        // parcel resolve to it.
        identityMap.put(identity, dsApiUserScheduleSettings);
        return dsApiUserScheduleSettings;
    }

    public static final Creator<DsApiUserScheduleSettings$$Parcelable> CREATOR = new Creator<DsApiUserScheduleSettings$$Parcelable>() {
        @Override
        public DsApiUserScheduleSettings$$Parcelable createFromParcel(Parcel parcel) {
            return new DsApiUserScheduleSettings$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DsApiUserScheduleSettings$$Parcelable[] newArray(int size) {
            return new DsApiUserScheduleSettings$$Parcelable[size];
        }
    };
}
