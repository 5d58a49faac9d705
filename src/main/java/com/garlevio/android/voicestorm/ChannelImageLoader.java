package com.garlevio.android.voicestorm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garlevio.android.voicestorm.customviews.DivisionsView;
import com.garlevio.android.voicestorm.transform.ColorFillTransformation;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.v1.type.DsApiImageInfo;
import com.garlevio.dsapi.v1.type.DsApiUserChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The binding adapters of the app's layouts: the generated bindings call these static methods for
 * the layout attributes that the framework does not handle (pictures, visibility rules, sizes).
 */
public class ChannelImageLoader {

    /** Width asked of the picture maps when the view has not been measured yet. */
    private static final int DEFAULT_IMAGE_WIDTH = 80;

    private ChannelImageLoader() {
    }

    /**
     * Loads the picture of a map of sizes into the view: the size closest to the view's width,
     * else fallbackUrl, else the named placeholder ("drawable/ic_user") filled with the user's
     * colour. shape "circle" crops to a circle, cornerRadius (dp) rounds the corners, grayscale
     * shows the picture without colour.
     */
    public static void loadImage(@NonNull ImageView view, @Nullable Map<String, DsApiImageInfo> images,
                                 @Nullable String placeholder, @Nullable String fallbackUrl, long userId,
                                 boolean grayscale, @Nullable String shape, int cornerRadius) {
        String url = null;
        if (images != null && !images.isEmpty()) {
            // Before layout the width is 0, so 80 is asked for. The size picked therefore depends
            // on whether the view was measured when the binding ran.
            int width = view.getWidth() > 0 ? view.getWidth() : DEFAULT_IMAGE_WIDTH;
            DsApiImageInfo info = ApiResponses.getImageInfo(images, width);
            if (info != null) {
                url = info.url;
            }
        }
        // An empty url from the map counts as none and fallbackUrl is used. The inner call gets no
        // fallbackUrl of its own, so a missing picture goes straight to the placeholder.
        loadImage(view, TextUtils.isEmpty(url) ? fallbackUrl : url, placeholder, null, userId, grayscale, shape, cornerRadius);
    }

    /**
     * Loads the picture at url into the view; without a url the named placeholder is shown, filled
     * with the colour of the user (or of fallbackUrl's load, when given). See the map variant.
     */
    public static void loadImage(@NonNull ImageView view, @Nullable String url, @Nullable String placeholder,
                                 @Nullable String fallbackUrl, long userId, boolean grayscale,
                                 @Nullable String shape, int cornerRadius) {
        Context context = view.getContext();
        // Order of sources: url, then fallbackUrl, then the placeholder. Only the placeholder gets
        // the user's colour fill.
        String source = TextUtils.isEmpty(url) ? fallbackUrl : url;
        List<Transformation<Bitmap>> transforms = new ArrayList<>(2);
        RequestBuilder<Bitmap> request = Glide.with(view).asBitmap();
        // 0 when placeholder is null, empty or names no resource. In that case there is no error
        // picture either.
        int placeholderId = placeholderId(context, placeholder);
        if (!TextUtils.isEmpty(source)) {
            request = request.load(source);
        } else if (placeholderId != 0) {
            request = request.load(placeholderId);
            // The fill is added before the crop, so the coloured placeholder gets the same shape
            // as a real picture; MultiTransformation applies its list in order.
            transforms.add(new ColorFillTransformation(DimensionUtils.getUserColor(context, userId)));
        } else {
            // With nothing to load the view is emptied, so a reused view does not keep its
            // previous picture.
            view.setImageDrawable(null);
            return;
        }
        // "circle" takes precedence over cornerRadius. cornerRadius is in dp and converted to
        // pixels.
        if ("circle".equals(shape)) {
            transforms.add(new CircleCrop());
        } else if (cornerRadius > 0) {
            transforms.add(new RoundedCorners(DimensionUtils.dpToPx(context, cornerRadius)));
        }
        RequestOptions options = new RequestOptions();
        if (!transforms.isEmpty()) {
            options = options.transform(new MultiTransformation<>(transforms));
        }
        // The placeholder is also shown when loading the url fails.
        if (placeholderId != 0) {
            options = options.error(placeholderId);
        }
        // Nothing is kept in the disk cache, so every bind loads from the source again.
        options = options.diskCacheStrategy(DiskCacheStrategy.NONE);
        request.apply(options).into(view);
        // The filter is set or cleared on every load, so a reused view does not keep the gray of
        // an earlier row.
        setGrayscale(view, grayscale);
    }

    /**
     * Loads the picture of a share channel. A channel that cannot be used (enabled false) is shown
     * without colour and faded.
     */
    public static void load(@NonNull ImageView view, @Nullable DsApiUserChannel channel, boolean enabled) {
        Map<String, DsApiImageInfo> images = channel != null ? channel.profilePictureImages : null;
        long userId = channel != null ? channel.userId : 0;
        // A null channel gets the ic_user placeholder in the colour of user id 0.
        loadImage(view, images, "drawable/ic_user", null, userId, !enabled, "circle", 0);
        // Alpha is set on every call, so a reused view that is enabled again becomes opaque.
        view.setAlpha(enabled ? 1f : 0.5f);
    }

    /** VISIBLE when visible, else GONE. */
    public static void setVisible(@NonNull View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** INVISIBLE when hidden, else VISIBLE: the view keeps its place in the layout. */
    public static void setHidden(@NonNull View view, boolean hidden) {
        view.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    /** VISIBLE when there is a text, GONE for null or empty text. */
    public static void setVisibleIfPresent(@NonNull View view, @Nullable CharSequence text) {
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Sizes a view to a part of its parent: fraction of the parent's width (horizontal true) or
     * height. In a LinearLayout this is a weight; elsewhere it is measured from the parent once it
     * has a size.
     */
    public static void setViewAlpha(@NonNull View view, float fraction, boolean horizontal) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lp;
            if (horizontal) {
                // Size 0 along the axis lets the weight alone decide it. For example, fraction
                // 0.25 with sibling weights totalling 0.75 takes a quarter of the space.
                llp.width = 0;
            } else {
                llp.height = 0;
            }
            llp.weight = fraction;
            view.setLayoutParams(llp);
            return;
        }
        // The parent is cast to View. Without a parent or layout params, nothing is sized.
        View parent = (View) view.getParent();
        if (parent == null || lp == null) {
            return;
        }
        // Posted so the parent has been laid out. Before layout its size is 0, and so the view's
        // would be too.
        parent.post(() -> {
            // For example, a parent 1080 px wide with fraction 0.3 gives 324 px.
            int size = Math.round((horizontal ? parent.getWidth() : parent.getHeight()) * fraction);
            if (horizontal) {
                lp.width = size;
            } else {
                lp.height = size;
            }
            view.setLayoutParams(lp);
        });
    }

    /** Sets the width and height of a picture to size pixels. */
    public static void setImageAlpha(@NonNull ImageView view, float size) {
        // size is already in pixels and is only rounded: 47.6 becomes 48.
        setSize(view, Math.round(size));
    }

    /** Sets the width and height of a view to sizeDp. */
    public static void setViewSize(@NonNull View view, float sizeDp) {
        setSize(view, DimensionUtils.dpToPx(view.getContext(), sizeDp));
    }

    /** Turns editing of a divisions view on or off. */
    public static void setDivisionsEditable(@NonNull DivisionsView view, boolean editable) {
        view.setEditMode(editable);
    }

    /** Shows the text of a view as HTML (links, bold) when html is true. */
    public static void bindText(@NonNull TextView view, boolean html) {
        CharSequence text = view.getText();
        if (html && text != null) {
            // Reads the text already set on the view, so it must run after the text is bound.
            view.setText(Html.fromHtml(text.toString(), Html.FROM_HTML_MODE_LEGACY));
        }
    }

    /** Makes a text view a tappable option: clickable, focusable and in the accent colour. */
    public static void applyTextOption(@NonNull TextView view, boolean option) {
        view.setClickable(option);
        view.setFocusable(option);
        Integer accent = VoiceStormApp.getAccentColor();
        // With option false the text colour is left as it was.
        if (option && accent != null) {
            view.setTextColor(accent);
        }
    }

    private static void setSize(View view, int size) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view with no layout params yet is left at its current size.
        if (lp == null) {
            return;
        }
        lp.width = size;
        lp.height = size;
        view.setLayoutParams(lp);
    }

    private static void setGrayscale(ImageView view, boolean grayscale) {
        if (grayscale) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0f);
            view.setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            view.clearColorFilter();
        }
    }

    /** The id of a resource named "type/name" (for example "drawable/ic_user"), 0 if there is none. */
    private static int placeholderId(Context context, @Nullable String placeholder) {
        if (TextUtils.isEmpty(placeholder)) {
            return 0;
        }
        // "drawable/ic_user" gives type "drawable" and name "ic_user". Without a slash (-1) the
        // whole string is the name. A leading slash ("/x") is dropped and the type is "drawable".
        int slash = placeholder.indexOf('/');
        String type = slash > 0 ? placeholder.substring(0, slash) : "drawable";
        String name = placeholder.substring(slash + 1);
        // getIdentifier returns 0 for an unknown name, which callers treat as no placeholder.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
