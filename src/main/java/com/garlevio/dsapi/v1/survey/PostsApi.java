/*
 * Builds, without sending, GET requests for two public post endpoints: posts fetched by id, and a
 * page of the post stream. Each method puts only its non-null arguments into a LinkedHashMap, so
 * the parameters keep a fixed order. It then passes the response's Kotlin class, the verb, the
 * path and a false flag to a DsApiRequest.Builder and returns what build() gives.
 */
package com.garlevio.dsapi.v1.survey;

import android.text.TextUtils;

import com.garlevio.dsapi.session.DsApiRequest;
import com.garlevio.dsapi.v1.type.DsApiPostStream;
import com.garlevio.dsapi.v1.type.DsApiPosts;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Reflection;

/**
 * Singleton factory of the public feed's requests, which need no sign-in; null arguments are left
 * out of the parameters.
 */
public final class PostsApi
{
	public static final PostsApi INSTANCE = new PostsApi();

	private PostsApi() {}

	/**
	 * The ids parameter is always set; includes and take are added only when given.
	 */
	public final DsApiRequest<DsApiPosts> getPostsById(List<String> postIds, Long includes, Integer take) {
		Map<String, Object> params = new LinkedHashMap<>();
		// The ids travel as one comma-separated value, for example "p1,p2".
		params.put("ids", TextUtils.join(",", postIds));
		if (includes != null) {
			params.put("includes", includes);
		}
		if (take != null) {
			params.put("take", take);
		}
		DsApiRequest.Builder<DsApiPosts> builder = new DsApiRequest.Builder<>(
				Reflection.getOrCreateKotlinClass(DsApiPosts.class), "GET", "public/posts", false);
		builder.withParameters(params);
		return builder.build();
	}

	/**
	 * With all four arguments null the request carries no parameters at all.
	 */
	public final DsApiRequest<DsApiPostStream> getPostStream(Long includes, Boolean includeInherited, Integer skip, Integer take) {
		Map<String, Object> params = new LinkedHashMap<>();
		if (includes != null) {
			params.put("includes", includes);
		}
		if (includeInherited != null) {
			params.put("includeInherited", includeInherited);
		}
		if (skip != null) {
			params.put("skip", skip);
		}
		if (take != null) {
			params.put("take", take);
		}
		DsApiRequest.Builder<DsApiPostStream> builder = new DsApiRequest.Builder<>(
				Reflection.getOrCreateKotlinClass(DsApiPostStream.class), "GET", "public/posts/stream", false);
		builder.withParameters(params);
		return builder.build();
	}
}
