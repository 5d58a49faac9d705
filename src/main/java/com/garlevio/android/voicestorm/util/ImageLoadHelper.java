/*
 * Loads images into ImageViews through Glide: author photos, plain pictures keyed by a timestamp,
 * user pictures, circular avatars and the app logo. Most loaders build a bitmap request, pick a
 * source (a URL, a bundled drawable or a cached file), stack bitmap transformations in order, and
 * set caching rules on a RequestOptions before calling into(). When a user has no picture URL, the
 * ic_user drawable is loaded instead and tinted by ColorFillTransformation with a per-user color.
 * setUserAvatar and loadAvatarFromImages only pull a URL out of API data and hand it to
 * loadAvatar.
 */
package com.garlevio.android.voicestorm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.garlevio.android.voicestorm.transform.ColorFillTransformation;
import com.garlevio.dsapi.v1.helper.DsApiHelper;
import com.garlevio.dsapi.v1.util.DsApiPersister;
import com.garlevio.dsapi.v1.type.DsApiImageInfo;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImageLoadHelper {

    /**
     * Loads an author photo with rounded corners, or the fallback drawable when there is no URL.
     */
    public static void loadAuthorImage(ImageView author_photo_img, String messageAuthorPhotoURL, @DrawableRes int fallbackDrawableId) {
        RequestBuilder requestBuilder = Glide.with(author_photo_img).asBitmap();
        // A failed load shows error_author_view; the fallback drawable is used only when the URL
        // is empty, not when loading the URL fails.
        BaseRequestOptions<?> requestOptions = new RequestOptions()
                .error(R.drawable.error_author_view);
        if (!TextUtils.isEmpty(messageAuthorPhotoURL)) {
            requestBuilder.load(messageAuthorPhotoURL);
        } else {
            requestBuilder = requestBuilder.load(fallbackDrawableId);
        }

        List<Transformation<Bitmap>> transforms = new ArrayList<>(2);
        int radius_5 = DimensionUtils.dpToPx(author_photo_img.getContext(), 5.0f);
        transforms.add(new RoundedCorners(radius_5));
        // Rounded corners of 5 dp apply to the photo and to the fallback drawable alike. Memory
        // and disk caching are both off, so every call fetches the source again.
        requestOptions = ((RequestOptions) requestOptions.transform(new MultiTransformation<>(transforms))).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        requestBuilder.apply((RequestOptions) requestOptions).into(author_photo_img);
    }

    /** Loads a picture; the timestamp keys the cache, so a newer picture at the same URL is fetched again. */
    public static void loadImage(ImageView imageView, String url, long timestamp) {
        Glide.with(imageView).load(url).signature(new ObjectKey(timestamp)).into(imageView);
    }

    /**
     * Loads a user picture; without a URL the default user icon is colored for the user.
     * @param transforms optional extra transformations, null entries are skipped
     */
    @SafeVarargs
    public static void loadUserImage(long userId, String profileUrl, ImageView userAvatarImageView, @Nullable Transformation<Bitmap>... transforms) {
        RequestBuilder requestBuilder = Glide.with(userAvatarImageView).asBitmap();
        BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
        // Transformations run in list order, so the color fill on the default icon happens before
        // any transformation the caller supplies.
        List<Transformation<Bitmap>> transformation = new ArrayList<>(2);
        if (!TextUtils.isEmpty(profileUrl)) {
            requestBuilder.load(profileUrl);
        }
        else {
            requestBuilder = requestBuilder.load(R.drawable.ic_user);
            int color = DimensionUtils.getUserColor(userAvatarImageView.getContext(), userId);
            transformation.add(new ColorFillTransformation(color));
        }

        // Both a null varargs array and null entries are tolerated; only non-null transformations
        // are kept.
        for(int i = 0; transforms != null && i<transforms.length; i++) {
            if (transforms[i] != null)
                transformation.add(transforms[i]);
        }

        // Glide's MultiTransformation rejects an empty list, so with a URL and no extra
        // transformations the image is loaded untransformed.
        if (!transformation.isEmpty())
            requestOptions = requestOptions.transform(new MultiTransformation<>(transformation));
        requestOptions = requestOptions
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        requestBuilder.apply(requestOptions).into(userAvatarImageView);
    }

    public static void setUserAvatar(ImageView image, DsApiUserOverview user) {
        // A null view or user is ignored silently.
        if (image != null && user != null)
            loadAvatarFromImages(image, user.profilePictureImages, user.userId);
    }

    /**
     * Loads a circular avatar; without a URL the default user icon is colored for the user.
     */
    public static void loadAvatar(ImageView imageView, String thumbnailURL, long userId) {
        if (imageView != null) {
            // Nothing happens for a null view.
            RequestBuilder requestBuilder = Glide.with(imageView).asBitmap();
            BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
            List<Transformation<Bitmap>> transformation = new ArrayList<>(2);
            if (!TextUtils.isEmpty(thumbnailURL)) {
                requestBuilder.load(thumbnailURL);
            }
            else {
                requestBuilder = requestBuilder.load(R.drawable.ic_user);
                int color = DimensionUtils.getUserColor(imageView.getContext(), userId);
                transformation.add(new ColorFillTransformation(color));
            }
            // CircleCrop goes last, so the tint covers the whole icon before it is cut to a
            // circle.
            transformation.add(new CircleCrop());
            requestOptions = requestOptions.transform(new MultiTransformation<>(transformation))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
            requestBuilder.apply(requestOptions).into(imageView);
        }
    }

    /**
     * Uses the URL of the "Square80" entry; a null map leaves the URL null, so loadAvatar shows
     * the tinted default icon.
     */
    public static void loadAvatarFromImages(ImageView image, Map<String, DsApiImageInfo> images, long userId) {
        if (image != null) {
            String thumbnailURL = null;
            if (images != null)
                thumbnailURL = images.get("Square80").url;
            loadAvatar(image, thumbnailURL, userId);
        }
    }

    /**
     * Preference order: the cached copy of the community's square logo, then the logo URL from
     * the network, then the bundled square logo.
     */
    public static void loadAppLogo(@NonNull ImageView imageView) {
        Context context = imageView.getContext();
        // The persisted square logo URL wins over the one from DsApiHelper; with neither, the
        // bundled logo is set directly and Glide is not used.
        String logoUrl = DsApiPersister.getSquareLogoUrl(context);
        if (TextUtils.isEmpty(logoUrl)) {
            logoUrl = DsApiHelper.getLogoUrl();
        }
        if (TextUtils.isEmpty(logoUrl)) {
            imageView.setImageResource(R.drawable.square_app_logo);
            return;
        }
        // When a local copy exists for this URL, Glide reads that file with disk caching off
        // because the file is already on disk; otherwise the URL is fetched with AUTOMATIC
        // caching.
        File logo = DsApiPersister.getLogoFile(context, logoUrl);
        RequestBuilder<Drawable> requestBuilder = logo.exists()
                ? Glide.with(context).load(logo)
                : Glide.with(context).load(logoUrl);
        BaseRequestOptions<RequestOptions> options = new RequestOptions()
                .error(R.drawable.square_app_logo)
                .diskCacheStrategy(logo.exists() ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC);
        requestBuilder.apply(options.transform(new RoundedCornersTransform())).into(imageView);
    }

    /**
     * Rounds corners with a radius of one twentieth of the smaller target side, e.g. a 200 x 130
     * target gives 130 / 20 = 6 px, with the fraction dropped.
     */
    public static class RoundedCornersTransform extends BitmapTransformation {
        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int size = (int) (Math.min(outWidth, outHeight) /20);
            return TransformationUtils.roundedCorners(pool, toTransform, size);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) { }
    }
}
