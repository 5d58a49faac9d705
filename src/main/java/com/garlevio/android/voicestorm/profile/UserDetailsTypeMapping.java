/*
 * Builds a lookup from each UserDetailsTypeEnum ordinal to a one-based number, filled once in a
 * static initializer. The numbers 1 to 11 follow the order of the case labels in
 * ProfileField.fromDetails.
 */
package com.garlevio.android.voicestorm.profile;

import com.garlevio.dsapi.v1.type.DsApiEnums;

public final class UserDetailsTypeMapping {
    // Maps each type's ordinal to its one-based branch index.
    public static final int[] USER_DETAILS_TYPE_INDEX = new int[DsApiEnums.UserDetailsTypeEnum.values().length];

    static {
        // The array has one slot per enum constant, indexed by ordinal; any constant not assigned
        // here keeps the int default 0, which no mapped type uses.
        USER_DETAILS_TYPE_INDEX[DsApiEnums.UserDetailsTypeEnum.Attribute.ordinal()] = 1;
        USER_DETAILS_TYPE_INDEX[DsApiEnums.UserDetailsTypeEnum.Division.ordinal()] = 2;
        USER_DETAILS_TYPE_INDEX[DsApiEnums.UserDetailsTypeEnum.Email.ordinal()] = 3;
        USER_DETAILS_TYPE_INDEX[DsApiEnums.UserDetailsTypeEnum.Identifier.ordinal()] = 4;
        USER_DETAILS_TYPE_INDEX[DsApiEnums.UserDetailsTypeEnum.OrganizationalManager.ordinal()] = 5;
        USER_DETAILS_TYPE_INDEX[DsApiEnums.UserDetailsTypeEnum.OrganizationalReports.ordinal()] = 6;
        USER_DETAILS_TYPE_INDEX[DsApiEnums.UserDetailsTypeEnum.PhoneNumber.ordinal()] = 7;
        USER_DETAILS_TYPE_INDEX[DsApiEnums.UserDetailsTypeEnum.ProfileQuestion.ordinal()] = 8;
        USER_DETAILS_TYPE_INDEX[DsApiEnums.UserDetailsTypeEnum.Tags.ordinal()] = 9;
        USER_DETAILS_TYPE_INDEX[DsApiEnums.UserDetailsTypeEnum.Target.ordinal()] = 10;
        USER_DETAILS_TYPE_INDEX[DsApiEnums.UserDetailsTypeEnum.TimeZone.ordinal()] = 11;
    }
}
