// Stand-in for io.adaptivecards.renderer.GenericImageLoaderAsync of adaptivecards-android (its native
// library only loads on Android).
package io.adaptivecards.renderer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import io.adaptivecards.renderer.http.HttpRequestHelper;
import io.adaptivecards.renderer.http.HttpRequestResult;
import io.adaptivecards.renderer.registration.CardRendererRegistration;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads one card image off the main thread, through the registered online image loader when there
 * is one, and sets it on its image view on the main thread.
 */
public class GenericImageLoaderAsync {
    /**
     * This stub runs every load on one fixed pool of two threads shared by all cards, while the
     * library's loader is an Android AsyncTask.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    private final RenderedAdaptiveCard renderedCard;
    private final ImageView target;
    private final int maxWidth;

    GenericImageLoaderAsync(RenderedAdaptiveCard renderedCard, ImageView target, int maxWidth) {
        this.renderedCard = renderedCard;
        this.target = target;
        this.maxWidth = maxWidth;
    }

    public RenderedAdaptiveCard getRenderedCard() {
        return renderedCard;
    }

    /** Starts loading url; the image view keeps its current content until a bitmap arrives. */
    void execute(final String url) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            HttpRequestResult<Bitmap> result = load(url);
            if (result != null && result.isSuccessful()) {
                main.post(() -> target.setImageBitmap(result.getResult()));
            } else {
                String reason = result == null ? "no image" : String.valueOf(result.getException());
                renderedCard.addWarning("Image " + url + " not loaded: " + reason);
            }
        });
    }

    private HttpRequestResult<Bitmap> load(String url) {
        try {
            IOnlineImageLoader loader = CardRendererRegistration.getInstance().getOnlineImageLoader();
            return loader != null ? loader.loadOnlineImage(url, this) : loadOnlineImage(url);
        } catch (Exception e) {
            return new HttpRequestResult<>(e);
        }
    }

    /**
     * The default download: fetches and decodes the image, sampled down by powers of two to the
     * maximum width.
     */
    public HttpRequestResult<Bitmap> loadOnlineImage(String url) {
        try {
            byte[] bytes = HttpRequestHelper.get(url);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inSampleSize = 1;
            while (maxWidth > 0 && options.outWidth / (options.inSampleSize * 2) >= maxWidth) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            return bitmap != null ? new HttpRequestResult<>(bitmap)
                    : new HttpRequestResult<>(new IllegalArgumentException("Not an image: " + url));
        } catch (Exception e) {
            return new HttpRequestResult<>(e);
        }
    }
}
