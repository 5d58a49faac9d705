package com.garlevio.android.voicestorm.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.bain.elevate.R;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.DsApiError;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Turns API errors into text for people, and tells the errors apart that the app handles in a
 * particular way (an ended session, the member usage terms, a lost connection).
 */
public final class ErrorMessages {
    /** Error codes of a session that has ended or was never there: sign in again. */
    private static final Set<String> SESSION_ERRORS = new HashSet<>(Arrays.asList(
            "access_token_missing", "access_token_invalid", "access_token_expired", "no_access_token", "user_id_unknown"));
    /**
     * The code may come as the error's own code or as the "reason" in its data; isMucError checks
     * both.
     */
    private static final String MUC_REQUIRED = "muc_required";

    private ErrorMessages() {
    }

    /**
     * The server's messages of the error; else the default message; else the app's text for the
     * error code ("error_" + code), else the generic error text.
     */
    @NonNull
    public static String getErrorMessage(Context context, @Nullable String defaultMessage, @Nullable DsApiError error) {
        // Order of preference: the server's own messages, then the caller's default, then a text
        // by error code, then the generic text.
        String messages = joinMessages(error);
        if (!TextUtils.isEmpty(messages)) {
            return messages;
        }
        if (!TextUtils.isEmpty(defaultMessage)) {
            return defaultMessage;
        }
        if (error != null && !TextUtils.isEmpty(error.code)) {
            // getIdentifier returns 0 when no string is named "error_" + code. For example, code
            // "access_token_expired" finds R.string.error_access_token_expired only if that string
            // exists.
            int id = context.getResources().getIdentifier("error_" + error.code, "string", context.getPackageName());
            if (id != 0) {
                return context.getString(id);
            }
        }
        return context.getString(R.string.error_default);
    }

    /** As {@link #getErrorMessage(Context, String, DsApiError)}, with the default as a string resource (0 for none). */
    @NonNull
    public static String getErrorMessage(Context context, @StringRes int defaultMessage, @Nullable DsApiError error) {
        // A resource id of 0 means no default, so the text comes from the error or falls back to
        // the generic text.
        return getErrorMessage(context, defaultMessage != 0 ? context.getString(defaultMessage) : null, error);
    }

    /** The messages of two errors of one action, one per line (each as above). */
    @NonNull
    public static String getErrorMessage(Context context, @Nullable String defaultMessage, @Nullable DsApiError first,
                                         @Nullable DsApiError second) {
        String a = first != null ? getErrorMessage(context, defaultMessage, first) : null;
        String b = second != null ? getErrorMessage(context, defaultMessage, second) : null;
        // When only one error gives a message, or both give the same text, it is shown once rather
        // than repeated.
        if (a == null || b == null || a.equals(b)) {
            // With neither error present, a null error yields the default or the generic text.
            return a != null ? a : b != null ? b : getErrorMessage(context, defaultMessage, (DsApiError) null);
        }
        return a + "\n" + b;
    }

    @Nullable
    private static String joinMessages(@Nullable DsApiError error) {
        // Null, rather than an empty string, lets getErrorMessage fall through to the next source.
        if (error == null || error.messages == null) {
            return null;
        }
        List<String> messages = new ArrayList<>();
        for (String message : error.messages) {
            // Blank entries are dropped so they leave no empty lines. If nothing is left, the
            // result is null.
            if (!TextUtils.isEmpty(message)) {
                messages.add(message);
            }
        }
        return messages.isEmpty() ? null : TextUtils.join("\n", messages);
    }

    /** The "reason" the server gives in the error's data, or null. */
    @Nullable
    public static String extractReason(@Nullable JsonObject data) {
        return getStringValue(data, "reason");
    }

    /** The string value under the key of a JSON object, or null. */
    @Nullable
    public static String getStringValue(@Nullable JsonObject object, String key) {
        if (object == null || !object.has(key)) {
            return null;
        }
        JsonElement value = object.get(key);
        // A JSON null gives null. Primitives give their plain text (the number 5 gives "5");
        // objects and arrays give their JSON text.
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** True for the error that asks the member to accept the usage terms first. */
    public static boolean isMucError(@Nullable DsApiError error) {
        return error != null && (MUC_REQUIRED.equals(error.code) || MUC_REQUIRED.equals(extractReason(error.data)));
    }

    /** True for the error of a request that got no answer: the connection is lost. */
    public static boolean isNetworkError(@Nullable DsApiError error) {
        return error != null && ApiCalls.NO_CONNECTION.equals(error.code);
    }

    /** True for an error of a session that has ended: the member must sign in again. */
    public static boolean isSessionError(@Nullable DsApiError error) {
        // A null code is never in the set, so it is not a session error.
        return error != null && SESSION_ERRORS.contains(error.code);
    }
}
