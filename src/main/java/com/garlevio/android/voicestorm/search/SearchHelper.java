package com.garlevio.android.voicestorm.search;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.Callback;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiTypeAhead;

import java.util.Arrays;
import java.util.List;

/** Type-ahead searches for recipients: users, groups and tags. */
public final class SearchHelper {

    /** Hears the answer to a type-ahead search for the text typed. */
    public interface SearchListener {
        void onSearchResponse(@NonNull String constraint, @NonNull DsApiResponse<DsApiTypeAhead> response);
    }

    private SearchHelper() {
    }

    /**
     * Searches for the given kinds of result, leaving out the ids given, and hands the callback
     * (host, query, response) on the main thread, whatever the outcome.
     */
    public static void runSearch(Activity host, String query, List<Long> excludedIds, Callback callback,
                                 DsApiEnums.SearchRequestResponseType... types) {
        // The chosen kinds become the include flags of the request.
        List<DsApiEnums.SearchRequestResponseType> wanted = Arrays.asList(types);
        int mask = 0;
        for (DsApiEnums.SearchRequestResponseType type : types) {
            // One bit per kind at its enum ordinal: kinds with ordinals 0 and 2 give 1 | 4 = 5.
            // Reordering the enum changes the mask sent.
            mask |= 1 << type.ordinal();
        }
        // A final copy lets the anonymous task capture the mask.
        final int responseTypes = mask;
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<DsApiTypeAhead>(host) {
            @Override
            public DsApiResponse<DsApiTypeAhead> execute() {
                // At most 25 results. The request type is always User, whatever kinds were asked
                // for.
                return ApiCalls.searchTypeAhead(excludedIds, query, DsApiEnums.SearchRequestType.User, 25,
                        wanted.contains(DsApiEnums.SearchRequestResponseType.User), true,
                        wanted.contains(DsApiEnums.SearchRequestResponseType.Group),
                        wanted.contains(DsApiEnums.SearchRequestResponseType.Tag), false, responseTypes,
                        wanted.contains(DsApiEnums.SearchRequestResponseType.Email));
            }

            @Override
            protected void onFinished(boolean success) {
                // Runs on success and on failure alike; the response carries any error.
                callback.onResult(host, query, getResponse());
            }
        });
    }
}
