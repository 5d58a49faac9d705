/*
 * Looks up spheres by id or by search term. Each call builds a request with SphereRequests and
 * sends it through ApiCalls, returning the response unchanged.
 */
package com.garlevio.dsapi.session;

import com.garlevio.dsapi.v1.survey.SphereRequests;
import com.garlevio.dsapi.v1.type.DsApiAuthGetSphere;

public final class SphereApiKt {
    public static final DsApiResponse<DsApiAuthGetSphere> getSphereById(long sphereId) {
        return ApiCalls.send(SphereRequests.INSTANCE.getSphere(sphereId));
    }
    public static final DsApiResponse<DsApiAuthGetSphere> searchSpheres(String searchTerm) {
        return ApiCalls.send(SphereRequests.INSTANCE.searchSpheres(searchTerm));
    }
}
