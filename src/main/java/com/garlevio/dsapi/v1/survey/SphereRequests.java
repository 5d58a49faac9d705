package com.garlevio.dsapi.v1.survey;

import com.garlevio.dsapi.session.DsApiRequest;
import com.garlevio.dsapi.v1.type.DsApiAuthGetSphere;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Reflection;

/**
 * Singleton factory of the auth service's sphere (community) lookups; each method only assembles a
 * DsApiRequest.
 */
public final class SphereRequests
{
	public static final SphereRequests INSTANCE = new SphereRequests();

	private SphereRequests() {}

	/**
	 * Shared by the three lookups. A null value leaves the map empty, so the key is added only
	 * when there is a value to send.
	 */
	private static DsApiRequest<DsApiAuthGetSphere> lookup(String path, String key, String value) {
		Map<String, Object> params = new LinkedHashMap<>();
		if (value != null) {
			params.put(key, value);
		}
		DsApiRequest.Builder<DsApiAuthGetSphere> builder = new DsApiRequest.Builder<>(
				Reflection.getOrCreateKotlinClass(DsApiAuthGetSphere.class), "GET", path, true);
		builder.withParameters(params);
		return builder.build();
	}

	/**
	 * Null is passed as the value, so "id" is never added and the id is carried only in the path.
	 */
	public final DsApiRequest<DsApiAuthGetSphere> getSphere(long sphereId) {
		// The id goes into the path, for example 7 gives "spheres/7".
		return lookup("spheres/" + sphereId, "id", null);
	}

	/** Finds the sphere that an email address (by its domain) or a name belongs to. */
	public final DsApiRequest<DsApiAuthGetSphere> searchSpheres(String searchTerm) {
		// A null searchTerm builds the request with no term parameter.
		return lookup("spheres/search", "term", searchTerm);
	}

	/** Finds the sphere of a community code. */
	public final DsApiRequest<DsApiAuthGetSphere> getSphereByCode(String code) {
		return lookup("spheres/code", "code", code);
	}
}
