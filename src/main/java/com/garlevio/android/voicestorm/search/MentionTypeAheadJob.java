/*
 * Runs a user search for the text of a mention token on the background thread. The matches go to a
 * Callback together with the same token. The token is read for its query when the job runs, not
 * when it is created. Results are delivered only when a callback exists and the task's context is
 * an Activity; failures deliver nothing.
 */
package com.garlevio.android.voicestorm.search;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.activity.Callback;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiTypeAhead;

import com.birbit.android.jobqueue.Params;
import com.linkedin.android.spyglass.tokenization.QueryToken;

/**
 * Looks up users matching the query of a comment mention.
 */
public class MentionTypeAheadJob extends ApiTask<DsApiTypeAhead> {

    private Callback callback;
    private QueryToken queryProvider;

    public MentionTypeAheadJob(Context context, String tag, QueryToken requester, Callback callback) {
        // Params gets 5 and the caller's tag, so pending lookups can be cancelled by that tag.
        super(context, buildOptions(5, tag));
        this.queryProvider = requester;
        this.callback = callback;
    }

    private static Params buildOptions(int retryCount, String tag) {
        Params options = new Params(retryCount);
        options.addTags(tag);
        return options;
    }

    /**
     * Sends the API request. Runs on the job's background thread.
     */
    @Override
    public DsApiResponse<DsApiTypeAhead> execute() {
        String query = queryProvider.getTokenString();
        // Strips one leading '@', so "@ana" becomes the query "ana". isEmpty guards the charAt
        // call against a null or empty string.
        if (!TextUtils.isEmpty(query) && query.charAt(0) == '@') {
            query = query.substring(1);
        }
        DsApiResponse<DsApiTypeAhead> apiResponse = ApiCalls.postTypeAhead(query, DsApiEnums.SearchRequestType.User, 50, true, true, false, null, false, 0x21, true);
        // The log tag here differs from the class name, so log searches must use this string.
        ApiResponses.logResponse("CommentMentionTypeAheadJob", "postTypeAhead", apiResponse);
        return apiResponse;
    }

    @Override
    protected void onSuccess() {
        if (callback != null) {
            Context context = getContext();
            if (context instanceof Activity) {
                // The token travels back with the results, so the receiver gets the query these
                // matches belong to.
                callback.onResult((Activity) context, queryProvider, response.result.results);
            } else {
                Log.d("CommentMentionTypeAhead", "onSuccess: context is not Activity" + context);
            }
        } else {
            Log.d("CommentMentionTypeAhead", "onSuccess: null callback");
        }
    }

    @Override
    protected void onFailure() {
    }
}
