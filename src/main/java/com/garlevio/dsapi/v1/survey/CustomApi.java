package com.garlevio.dsapi.v1.survey;

import com.garlevio.dsapi.session.DsApiRequest;
import com.garlevio.dsapi.v1.type.DsApiCommunity;
import com.garlevio.dsapi.v1.type.DsApiCustomLinks;
import com.garlevio.dsapi.v1.type.DsApiCustomPages;
import com.garlevio.dsapi.v1.type.DsApiEnums;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Reflection;

/**
 * Singleton factory of the community's own content that is read before or without signing in: the
 * community itself, its custom pages and its custom links.
 */
public final class CustomApi
{
	/**
	 * Holds no state, so one shared instance serves every caller.
	 */
	public static final CustomApi INSTANCE = new CustomApi();

	private CustomApi() {}

	public final DsApiRequest<DsApiCommunity> getCommunity(List<DsApiEnums.CommunityIncludesEnum> includes) {
		Map<String, Object> params = new LinkedHashMap<>();
		// Null or empty includes leave the parameter out altogether, rather than sending it empty.
		if (includes != null && !includes.isEmpty()) {
			// A query carries the list as its names joined with commas, for example "Info,Theme".
			StringBuilder joined = new StringBuilder();
			for (DsApiEnums.CommunityIncludesEnum include : includes) {
				// A comma goes only between names, never before the first.
				if (joined.length() > 0) joined.append(',');
				// name() is the constant exactly as declared, for example "Info".
				joined.append(include.name());
			}
			params.put("includes", joined.toString());
		}
		DsApiRequest.Builder<DsApiCommunity> builder = new DsApiRequest.Builder<>(
				Reflection.getOrCreateKotlinClass(DsApiCommunity.class), "GET", "community", false);
		builder.withParameters(params);
		return builder.build();
	}

	public final DsApiRequest<DsApiCustomPages> getCustomPages() {
		DsApiRequest.Builder<DsApiCustomPages> builder = new DsApiRequest.Builder<>(
				Reflection.getOrCreateKotlinClass(DsApiCustomPages.class), "GET", "public/customPages", false);
		// An empty map: these requests carry no parameters.
		builder.withParameters(new LinkedHashMap<String, Object>());
		return builder.build();
	}

	public final DsApiRequest<DsApiCustomLinks> getCustomLinks() {
		DsApiRequest.Builder<DsApiCustomLinks> builder = new DsApiRequest.Builder<>(
				Reflection.getOrCreateKotlinClass(DsApiCustomLinks.class), "GET", "public/customLinks", false);
		builder.withParameters(new LinkedHashMap<String, Object>());
		return builder.build();
	}
}
