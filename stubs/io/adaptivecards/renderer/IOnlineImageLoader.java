// Stand-in for io.adaptivecards.renderer.IOnlineImageLoader of adaptivecards-android (its native
// library only loads on Android).
package io.adaptivecards.renderer;

import android.graphics.Bitmap;

import io.adaptivecards.renderer.http.HttpRequestResult;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * A host-supplied loader for card images; registered with CardRendererRegistration, it replaces the
 * default download.
 */
public interface IOnlineImageLoader {
    /**
     * Loads the image at url; a null result or a failed one leaves the image empty.
     */
    HttpRequestResult<Bitmap> loadOnlineImage(String url, GenericImageLoaderAsync loader)
            throws IOException, URISyntaxException;
}
