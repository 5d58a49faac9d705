/*
 * Carries a login failure as a Throwable holding an optional custom text and an optional API
 * response. Helpers test whether there is usable text, whether the server's reason matches a given
 * string, and whether the request failed to resolve the host. Equality, hashing and toString use
 * only those two fields.
 */
package com.garlevio.android.voicestorm.login;

import com.garlevio.android.voicestorm.util.ErrorMessages;
import com.garlevio.dsapi.session.DsApiResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.net.UnknownHostException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LoginError extends Throwable {
	@Nullable
	private final String customMessage;
	@Nullable
	private final DsApiResponse<?> response;

	// Bit 1 of mask drops customMessage, bit 2 drops response.
	public LoginError(String customMessage, DsApiResponse response, int mask, DefaultConstructorMarker marker) {
		// Example: mask 1 with ("x", r) yields (null, r); mask 3 yields (null, null).
		this((mask & 1) != 0 ? null : customMessage, (mask & 2) != 0 ? null : response);
	}

	@Nullable
	public final String getCustomMessage() {
		return this.customMessage;
	}

	@Nullable
	public final DsApiResponse<?> getResponse() {
		return this.response;
	}

	public final boolean hasCustomMessage() {
		// An empty string counts as no message, the same as null.
		return !(customMessage == null || customMessage.length() == 0);
	}

	public final boolean matchesReason(@NotNull String reason) {
		// With no response or no error, null goes to extractReason; the result is compared to the
		// argument with a null-safe equals.
		return Intrinsics.areEqual(ErrorMessages.extractReason(response != null && response.error != null ? response.error.data : null), reason);
	}

	public final boolean isNetworkError() {
		// A null response, or one with no exception, gives false because instanceof is false for
		// null. Only UnknownHostException counts.
		return (response != null ? response.exception : null) instanceof UnknownHostException;
	}

	public LoginError(@Nullable String customMessage, @Nullable DsApiResponse<?> response) {
		this.customMessage = customMessage;
		this.response = response;
	}

	public LoginError(@Nullable String customMessage) {
		this(customMessage, null);
	}

	public LoginError() {
		// Mask 3 clears both arguments, so this error has neither a message nor a response.
		this(null, null, 3, null);
	}


	/**
	 * The Throwable's own message, cause and stack trace are ignored, so two errors from different
	 * places compare equal when both fields match.
	 */
	@Override
	public boolean equals(@Nullable Object other) {
		if (this != other) {
			if (other instanceof LoginError) {
				LoginError otherError = (LoginError)other;
				if (Intrinsics.areEqual(this.customMessage, otherError.customMessage) && Intrinsics.areEqual(this.response, otherError.response)) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}

	@Override
	public int hashCode() {
		// Built from the same two fields as equals, so equal errors hash alike; a null field
		// contributes 0.
		int result = this.customMessage != null ? this.customMessage.hashCode() : 0;
		result = result * 31 + (this.response != null ? this.response.hashCode() : 0);
		return result;
	}

	@Override
	@NotNull
	public String toString() {
		return "DsError(customMessage=" + this.customMessage + ", dsApiResponse=" + this.response + ")";
	}
}
