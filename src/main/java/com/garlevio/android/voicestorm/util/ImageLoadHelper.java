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
import com.bumptech.glide.load.r.d.b0;
import com.bumptech.glide.load.r.d.z;
import com.bumptech.glide.q.a;
import com.garlevio.android.voicestorm.transform.ColorFillTransformation;
import com.garlevio.dsapi.v1.prefs.TooltipPreferences;
import com.garlevio.dsapi.v1.type.DsApiImageInfo;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Static helpers that start image loads into views and fall back to bundled drawables when no
 * image source is available.
 */
public class ImageLoadHelper {

    /**
     * Loads an author photo with rounded corners, or the fallback drawable when there is no URL.
     */
    public static void loadAuthorImage(ImageView author_photo_img, String messageAuthorPhotoURL, @DrawableRes int fallbackDrawableId) {
        com.bumptech.glide.i_2 requestBuilder = com.bumptech.glide.b.v(author_photo_img).m();
        a requestOptions = new com.bumptech.glide.q.h_2()
                .k(R.drawable.error_author_view);
        // An empty or null URL selects the fallback drawable, so callers never need to check the
        // URL first.
        if (!TextUtils.isEmpty(messageAuthorPhotoURL)) {
            requestBuilder.M0(messageAuthorPhotoURL);
        } else {
            requestBuilder = requestBuilder.K0(fallbackDrawableId);
        }

        // The transform list is built fresh on every call so that no request shares options with
        // another.
        List<com.bumptech.glide.load.n<Bitmap>> transforms = new ArrayList<>(2);
        // The radius is converted from density-independent pixels, so corners look the same on
        // every screen density. For example, 5dp is 10px on a 2x screen.
        int radius_5 = DimensionUtils.dpToPx(author_photo_img.getContext(), 5.0f);
        transforms.add(new z(radius_5));
        requestOptions = ((com.bumptech.glide.q.h_2) requestOptions.l0(new com.bumptech.glide.load.h_2<>(transforms))).k0(true).g(com.bumptech.glide.load.p.j_2.b);
        requestBuilder.a((com.bumptech.glide.q.h_2) requestOptions).E0(author_photo_img);
    }

    /**
     * Loads a user picture; without a URL the default user icon is colored for the user.
     * @param transforms optional extra transformations, null entries are skipped
     */
    @SafeVarargs
    public static void loadUserImage(long userId, String profileUrl, ImageView userAvatarImageView, @Nullable com.bumptech.glide.load.n<Bitmap>... transforms) {
        com.bumptech.glide.i_2 requestBuilder = com.bumptech.glide.b.v(userAvatarImageView).m();
        a<com.bumptech.glide.q.h_2> requestOptions = new com.bumptech.glide.q.h_2();
        List<com.bumptech.glide.load.n<Bitmap>> transformation = new ArrayList<>(2);
        // With no URL, the shared user icon is tinted with a color derived from userId. Different
        // users therefore get distinguishable placeholders instead of identical icons.
        if (!TextUtils.isEmpty(profileUrl)) {
            requestBuilder.M0(profileUrl);
        }
        else {
            requestBuilder = requestBuilder.K0(R.drawable.ic_user);
            int color = DimensionUtils.getUserColor(userAvatarImageView.getContext(), userId);
            // The color fill is added before any caller transforms, so those transforms act on the
            // already tinted icon.
            transformation.add(new ColorFillTransformation(color));
        }

        // A null varargs array and null elements are both tolerated. Only non-null transforms
        // reach the request.
        for(int i = 0; transforms != null && i<transforms.length; i++) {
            if (transforms[i] != null)
                transformation.add(transforms[i]);
        }

        requestOptions = requestOptions.l0(new com.bumptech.glide.load.h_2<>(transformation))
                .k0(true)
                .g(com.bumptech.glide.load.p.j_2.b);
        requestBuilder.a(requestOptions).E0(userAvatarImageView);
    }

    /**
     * Nothing is loaded when either argument is null, and the view keeps whatever image it had.
     */
    public static void setUserAvatar(ImageView image, DsApiUserOverview user) {
        if (image != null && user != null)
            loadAvatarFromImages(image, user.profilePictureImages, user.userId);
    }

    /**
     * Loads a circular avatar; without a URL the default user icon is colored for the user.
     */
    public static void loadAvatar(ImageView imageView, String thumbnailURL, long userId) {
        if (imageView != null) {
            com.bumptech.glide.i_2 requestBuilder = com.bumptech.glide.b.v(imageView).m();
            a<com.bumptech.glide.q.h_2> requestOptions = new com.bumptech.glide.q.h_2();
            List<com.bumptech.glide.load.n<Bitmap>> transformation = new ArrayList<>(2);
            if (!TextUtils.isEmpty(thumbnailURL)) {
                requestBuilder.M0(thumbnailURL);
            }
            else {
                requestBuilder = requestBuilder.K0(R.drawable.ic_user);
                int color = DimensionUtils.getUserColor(imageView.getContext(), userId);
                transformation.add(new ColorFillTransformation(color));
            }
            // This transform is appended last, so it runs after the optional color fill in both
            // the URL and the fallback case.
            transformation.add(new com.bumptech.glide.load.r.d.k_2());
            requestOptions = requestOptions.l0(new com.bumptech.glide.load.h_2<>(transformation))
                .k0(true)
                .g(com.bumptech.glide.load.p.j_2.b);
            requestBuilder.a(requestOptions).E0(imageView);
        }
    }

    /**
     * A null image map still loads the tinted default icon, because loadAvatar treats a null URL
     * as missing.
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
     * Preference order: a freshly downloaded logo file, then the cached sphere logo, then the
     * bundled square logo.
     */
    public static void loadAppLogo(@NonNull ImageView imageView) {
        Context context = imageView.getContext();
        String id = TooltipPreferences.getLogoId(context);
        final File logo = TooltipPreferences.getLogoFile(context, id);
        if (logo.exists()) {
            com.bumptech.glide.i_2<Drawable> requestBuilder = com.bumptech.glide.b.u(context).u(logo);
            a<com.bumptech.glide.q.h_2> options = new com.bumptech.glide.q.h_2()
                    .k0(true)
                    .g(com.bumptech.glide.load.p.j_2.b);
            requestBuilder = requestBuilder.a(options.l0(new RoundedCornersTransform()));
            // The listener returns false in both callbacks, so normal handling of failures and
            // results is left unchanged.
            requestBuilder.G0(new com.bumptech.glide.q.g_2<Drawable>() {
                @Override
                public boolean e(@Nullable com.bumptech.glide.load.p.q e, Object model, com.bumptech.glide.q.l.j_2<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean h(Drawable resource, Object model, com.bumptech.glide.q.l.j_2<Drawable> target, com.bumptech.glide.load.a dataSource, boolean isFirstResource) {
                    // delete the file once the image is ready
                    logo.delete();
                    return false;
                }
            });
            requestBuilder.E0(imageView);
        }
        else {
            String sphereLogo = TooltipPreferences.getSphereLogoUrl(context);
            if (!TextUtils.isEmpty(sphereLogo)) {
                File sphereLogoCacheFile = TooltipPreferences.getSphereLogoCacheFile(context, sphereLogo);
                if (sphereLogoCacheFile.exists()) {
                    com.bumptech.glide.i_2<Drawable> requestBuilder = com.bumptech.glide.b.u(context).u(sphereLogoCacheFile);
                    a<com.bumptech.glide.q.h_2> options = new com.bumptech.glide.q.h_2().k0(true).g(com.bumptech.glide.load.p.j_2.b);
                    requestBuilder = requestBuilder.a(options.l0(new RoundedCornersTransform()));
                    requestBuilder.E0(imageView);
                    // Returning here keeps the bundled logo below from overwriting the cached
                    // image.
                    return;
                }
            }

            imageView.setImageResource(R.drawable.square_app_logo);
        }
    }

    public static class RoundedCornersTransform extends com.bumptech.glide.load.r.d.f_2 {
        @Override
        protected Bitmap e(@NonNull com.bumptech.glide.load.p.a0.e_2 pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // The radius is one twentieth of the shorter side. For example, 200x120 gives 6px, and
            // anything under 20px gives 0.
            int size = (int) (Math.min(outWidth, outHeight) /20);
            return b0.o(pool, toTransform, size);
        }

        @Override
        public void b(@NonNull MessageDigest messageDigest) { }
    }
}
