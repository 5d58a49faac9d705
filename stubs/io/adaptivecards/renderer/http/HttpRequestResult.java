// Stand-in for io.adaptivecards.renderer.http.HttpRequestResult of adaptivecards-android (its native
// library only loads on Android).
package io.adaptivecards.renderer.http;

/**
 * The result of a fetch: a value, or the exception that stopped it.
 */
public class HttpRequestResult<RESULT> {
    private final RESULT result;
    private final Exception exception;

    public HttpRequestResult(RESULT result) {
        this.result = result;
        this.exception = null;
    }

    public HttpRequestResult(Exception exception) {
        this.result = null;
        this.exception = exception;
    }

    public RESULT getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null && result != null;
    }
}
