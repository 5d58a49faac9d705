// Stand-in for io.adaptivecards.renderer.http.HttpRequestHelper of adaptivecards-android (its native
// library only loads on Android).
package io.adaptivecards.renderer.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLConnection;

/**
 * Fetches the bytes behind a URL (card images).
 */
public abstract class HttpRequestHelper {

    /**
     * The body of a GET of the URL.
     *
     * @throws IOException when the server answers with an error status or the connection fails
     */
    public static byte[] get(String url) throws URISyntaxException, IOException {
        URLConnection connection = new URI(url).toURL().openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection instanceof HttpURLConnection) {
                int status = ((HttpURLConnection) connection).getResponseCode();
                if (status < 200 || status >= 300) {
                    throw new IOException("HTTP " + status + " for " + url);
                }
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }
}
