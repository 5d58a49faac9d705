package com.garlevio.android.voicestorm.submit;

import com.garlevio.android.voicestorm.submit.cache.TargetPermissionCache;
import com.garlevio.dsapi.session.DsApiError;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiTargetDefPermissions;

import java.util.List;

public final class SubmitPostUtils {
    private SubmitPostUtils() {}

    /**
     * How a send ended: the response to the post itself and the error that ended it, which may
     * come from a media upload after the post was created.
     */
    public static class Outcome {
        public final DsApiResponse<DsApiPost> response;
        public final DsApiError error;

        public Outcome(DsApiResponse<DsApiPost> response, DsApiError error) {
            this.response = response;
            this.error = error;
        }
    }

    /** Targets are offered when the community allows them and the configuration names some. */
    public static boolean isTargetingEnabled() {
        // Only Disabled rules targets out here. Any other value falls through to the check on the
        // cached definitions.
        if (DsApiSettings.getInstance().getCommunitySettings().getAllowUsersToTargetPosts() == DsApiEnums.AllowOrRequireEnum.Disabled) {
            return false;
        }
        // Null until the permissions have been loaded, and then targeting is off. A definition
        // counts only if it has at least one target.
        List<DsApiTargetDefPermissions> permissions = TargetPermissionCache.getInstance().getPermissions();
        if (permissions != null) {
            for (DsApiTargetDefPermissions definition : permissions) {
                if (definition.targets != null && !definition.targets.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }
}
