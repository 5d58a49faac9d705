package com.garlevio.dsapi.session;

import com.garlevio.dsapi.v1.survey.SphereRequests;
import com.garlevio.dsapi.v1.type.DsApiAuthGetSphere;

public final class SphereApiKt {
    public static final DsApiResponse<DsApiAuthGetSphere> getSphereById(long sphereId) {
        // The 6 is a bitmask telling execute$default to use its defaults for the two null
        // arguments.
        return NetworkManager.Companion.execute$default(NetworkManager.Companion, SphereRequests.INSTANCE.getSphere(sphereId), null, null, 6, null);
    }
    public static final DsApiResponse<DsApiAuthGetSphere> searchSpheres(String searchTerm) {
        return NetworkManager.Companion.execute$default(NetworkManager.Companion, SphereRequests.INSTANCE.searchSpheres(searchTerm), null, null, 6, null);
    }
}
