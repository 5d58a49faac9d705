/*
 * An image's url, name and pixel size, carried between Android components as a Parcelable and
 * compared by value. writeToParcel and ParcelCreator must stay paired, writing and reading the
 * fields in the same order: url, name, size.
 */
package com.garlevio.dscore.ui.components;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Size;

import kotlin.jvm.internal.Intrinsics;

// data object for the image pager
public final class ImagePagerModel implements Parcelable {

	public static final Parcelable.Creator<ImagePagerModel> CREATOR = new ParcelCreator();

	private final String url;
	private final String name;
	private final Size   size;

	public ImagePagerModel(String url, String name, Size size) {
		this.url = url;
		this.name = name;
		this.size = size;
	}

    public final String getName() {
        return name;
    }

    public final Size getSize() {
        return size;
    }

    public final String getUrl() {
        return url;
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (this != o) {
			if (o instanceof ImagePagerModel) {
				ImagePagerModel model = (ImagePagerModel) o;
				// Compares all three fields with null-safe equality, the same fields that hashCode
				// combines.
				if (Intrinsics.areEqual(url, model.url) && Intrinsics.areEqual(name, model.name) && Intrinsics.areEqual(size, model.size))
					return true;
			}
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		String url = this.url;
		// Uses the usual 31 multiplier, and a null field counts as 0. For hashes a, b and c the
		// result is (a*31 + b)*31 + c, and all-null fields give 0.
		int result = (url != null ? url.hashCode() : 0) * 31;
		String name = this.name;
		result = (result + (name != null ? name.hashCode() : 0)) * 31;
		Size size = this.size;
		return result + (size != null ? size.hashCode() : 0);
	}

	@Override
	public String toString() {
		return "ImagePagerModel(url=" + this.url + ", name=" + this.name + ", size=" + this.size + ")";
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(url);
		parcel.writeString(name);
		parcel.writeSize(size);
	}

	public static final class ParcelCreator implements android.os.Parcelable.Creator<ImagePagerModel> {

		@Override
		public final ImagePagerModel createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so the two readString calls yield url and
			// then name. Reordering the writes in writeToParcel would silently swap them.
			return new ImagePagerModel(in.readString(), in.readString(), in.readSize());
		}

		@Override
		public final ImagePagerModel[] newArray(int size) {
			return new ImagePagerModel[size];
		}
	}
}
