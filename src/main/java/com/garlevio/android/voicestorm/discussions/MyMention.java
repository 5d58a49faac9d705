/*
 * Represents a mentionable user for the mention library. It supplies the name as suggestion text,
 * "@"-prefixed display forms and an int id. Parcelling goes through CREATOR and the Parcel
 * constructor, and readFromParcel reads the fields in the same order writeToParcel writes them.
 */
package com.garlevio.android.voicestorm.discussions;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.garlevio.dsapi.v1.type.DsApiImageInfo;
import com.linkedin.android.spyglass.mentions.Mentionable;

import java.util.Map;

public class MyMention implements Mentionable {
    private long id;
    private String name;
    private Map<String, DsApiImageInfo> imageInfos;

    public MyMention(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public MyMention(long id, String name, Map<String, DsApiImageInfo> imageInfos) {
        this(id, name);
        this.imageInfos = imageInfos;
    }

    @Override
    public String getSuggestiblePrimaryText() {
        return name;
    }

    @Override
    @NonNull
    public String getTextForDisplayMode(MentionDisplayMode mentionDisplayMode) {
        switch (mentionDisplayMode) {
            // Any mode other than PARTIAL or FULL displays as an empty string.
            default:
                return "";
            case PARTIAL:
                // PARTIAL shows "@" plus the first word: "Ann Lee" gives "@Ann". A one-word name
                // has no space, so it yields an empty string.
                int spaceIndex = name.indexOf(' ');
                if (spaceIndex != -1) {
                    return Character.toString('@') + name.substring(0, spaceIndex);
                } else {
                    return "";
                }
            case FULL:
                return Character.toString('@') + name;
        }
    }

    @Override
    public MentionDeleteStyle getDeleteStyle() {
        return MentionDeleteStyle.PARTIAL_NAME_DELETE;
    }

    /**
     * The long id is narrowed to int, keeping its low 32 bits. Ids within int range come back
     * unchanged.
     */
    public int getSuggestibleId() {
        return (int) id;
    }

    public Map<String, DsApiImageInfo> getImageInfos() {
        return imageInfos;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    // Parcelable Implementation

    public MyMention(Parcel in) {
        super();
        readFromParcel(in);
    }

    public static final Parcelable.Creator<MyMention> CREATOR = new Parcelable.Creator<MyMention>() {
        @Override
        public MyMention createFromParcel(Parcel in) {
            return new MyMention(in);
        }

        @Override
        public MyMention[] newArray(int size) {
            return new MyMention[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order must match readFromParcel: id first, then name.
        out.writeLong(id);
        out.writeString(name);
    }

    private void readFromParcel(Parcel in) {
        id = in.readLong();
        name = in.readString();
    }
}
