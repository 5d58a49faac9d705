package com.garlevio.dsapi.session;

/**
 * The one rule for telling whether an API call worked.
 */
public final class ApiResultChecker {
    private ApiResultChecker() {}

    /**
     * True for a response that exists and is marked successful; a missing response (a call that
     * never ran) counts as a failure.
     */
    public static boolean isSuccess(DsApiResponse<?> response) {
        // The null check comes first, so a call that never ran reads as a failure instead of
        // throwing here.
        return response != null && response.success;
    }
}
