package com.garlevio.dsapi.session;

/**
 * Turns the ints that screens pass for API id parameters into the values the requests carry.
 */
public final class ApiIds {
    private ApiIds() {}

    /** The id as a request value; 0 or less means none, which leaves the parameter out. */
    public static Long forId(int id) {
        // Negative ids are left out just like 0, not sent.
        return id > 0 ? Long.valueOf(id) : null;
    }
}
