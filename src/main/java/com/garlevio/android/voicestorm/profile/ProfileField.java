package com.garlevio.android.voicestorm.profile;

import android.content.Context;
import android.util.Log;

import com.bain.elevate.R;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiIUserDetails;
import com.garlevio.dsapi.v1.type.DsApiUserDetailsOrgReport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One labelled profile entry with its display values and, for org chart entries, the ids of the
 * linked users.
 */
public class ProfileField {
    public static final ProfileFieldFactory factory = new ProfileFieldFactory();
    private long id;

    public ProfileField() {
    }

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    private String name;

    public final String getName() {
        return this.name;
    }

    public final void setName(String str) {
        this.name = str;
    }

    private List<String> originalValues = (List) new ArrayList();

    protected final List<String> getOriginalValues() {
        return this.originalValues;
    }

    public void setOriginalValues(List<String> arrayList) {
        this.originalValues = arrayList;
    }

    private ArrayList<Long> userIds = new ArrayList<>();

    public final ArrayList<Long> getUserIds() {
        return this.userIds;
    }

    public static final class ProfileFieldFactory {
        private ProfileFieldFactory() {
        }

        /**
         * Returns null only when details.type is null. An unhandled type still returns a field,
         * with no name and no values.
         */
        public ProfileField fromDetails(Context context, DsApiIUserDetails details) {
            ProfileField profileField;
            if (details.type != null) {
                profileField = new ProfileField();
                DsApiEnums.UserDetailsTypeEnum type = details.getType();
                if (type != null) {
                    switch (type) {
                        case Attribute:
                            profileField.name = details.name;
                            profileField.addValue(details.name + ": " + details.value);
                            break;
                        case Division:
                            profileField.name = context.getString(R.string.profile_field_divisions);
                            // Division, PhoneNumber, ProfileQuestion, Tags, Target and
                            // OrganizationalReports read element 0 directly, so an empty list
                            // throws IndexOutOfBoundsException.
                            profileField.addValue(details.divisions.get(0));
                            int divisionLength = details.divisions.size();
                            for (int i = 1; i < divisionLength; i++) {
                                List<String> list = details.divisions;
                                profileField.addValue(list.get(i));
                            }
                            break;
                        case Email:
                            profileField.name = context.getString(R.string.profile_field_email);
                            String str = details.email;
                            profileField.addValue(str);
                            // The string resource id serves as a stable id, so the email field
                            // never falls back to a name hash.
                            profileField.id = (long) R.string.profile_field_email;
                            break;
                        case Identifier:
                            profileField.name = context.getString(R.string.profile_field_identifier);
                            profileField.addValue(details.name + ": " + details.id);
                            break;
                        case OrganizationalManager:
                            profileField.name = context.getString(R.string.profile_field_reports_to);
                            String displayName = details.displayName;
                            profileField.addValue(displayName);
                            // Manager entries keep one user id next to the display name, so values
                            // and userIds stay aligned by position.
                            profileField.getUserIds().add(details.userId);
                            break;
                        case OrganizationalReports:
                            profileField.name = context.getString(R.string.profile_field_direct_reports);
                            // For each report, the display name and its user id are added
                            // together, keeping both lists in the same order.
                            DsApiUserDetailsOrgReport dsApiUserDetailsOrgReport = details.reports.get(0);
                            String displayName2 = dsApiUserDetailsOrgReport.displayName;
                            profileField.addValue(displayName2);
                            ArrayList<Long> userIds = profileField.getUserIds();
                            DsApiUserDetailsOrgReport dsApiUserDetailsOrgReport2 = details.reports.get(0);
                            userIds.add(dsApiUserDetailsOrgReport2.userId);
                            int reportLength = details.reports.size();
                            for (int i2 = 1; i2 < reportLength; i2++) {
                                DsApiUserDetailsOrgReport dsApiUserDetailsOrgReport3 = details.reports.get(i2);
                                String displayName3 = dsApiUserDetailsOrgReport3.displayName;
                                profileField.addValue(displayName3);
                                ArrayList<Long> userIds2 = profileField.getUserIds();
                                DsApiUserDetailsOrgReport dsApiUserDetailsOrgReport4 = details.reports.get(i2);
                                userIds2.add(dsApiUserDetailsOrgReport4.userId);
                            }
                            break;
                        case PhoneNumber:
                            profileField.name = context.getString(R.string.profile_field_phone_number);
                            profileField.addValue(details.phoneNumbers.get(0));
                            int phoneNumberLength = details.phoneNumbers.size();
                            for (int i3 = 1; i3 < phoneNumberLength; i3++) {
                                List<String> list2 = details.phoneNumbers;
                                profileField.addValue(list2.get(i3));
                            }
                            break;
                        case ProfileQuestion:
                            profileField.name = details.name;
                            String firstAnswer = details.answers.get(0);
                            profileField.addValue(firstAnswer);
                            int answerLength = details.answers.size();
                            for (int i4 = 1; i4 < answerLength; i4++) {
                                List<String> list4 = details.answers;
                                profileField.addValue(list4.get(i4));
                            }
                            // Question and target fields take the server id. If that id is 0, the
                            // name hash below replaces it.
                            profileField.id = details.id;
                            break;
                        case Tags:
                            profileField.name = context.getString(R.string.profile_field_tags);
                            profileField.addValue(details.tags.get(0));
                            int tagsLength = details.tags.size();
                            for (int i5 = 1; i5 < tagsLength; i5++) {
                                List<String> list5 = details.tags;
                                profileField.addValue(list5.get(i5));
                            }
                            break;
                        case Target:
                            profileField.name = details.name;
                            profileField.addValue(details.values.get(0));
                            int valuesLength = details.values.size();
                            for (int i6 = 1; i6 < valuesLength; i6++) {
                                List<String> list6 = details.values;
                                profileField.addValue(list6.get(i6));
                            }
                            profileField.id = details.id;
                            break;
                        case TimeZone:
                            profileField.name = context.getString(R.string.profile_field_time_zone);
                            String str2 = details.timeZone;
                            profileField.addValue(str2);
                            break;
                        default:
                            Log.d("ProfileField", "UserDetailsTypeEnum value not handled: " + details.type);
                            break;
                    }
                } else {
                    Log.d("ProfileField", "UserDetailsTypeEnum value not handled: " + details.type);
                }

                // A zero id is replaced by the name's hashCode widened to long, so two fields with
                // the same name get the same id. An unnamed field keeps 0.
                if (profileField.getId() == 0) {
                    String profileFieldName = profileField.getName();
                    profileField.setId(profileFieldName != null ? profileFieldName.hashCode() : 0L);
                }
            } else {
                profileField = null;
            }
            return profileField;
        }
    }

    public ProfileField(String str, String... strArr) {
        this();
        this.name = str;
        // The varargs array is copied before wrapping, so later writes to the caller's array don't
        // change this list.
        this.originalValues.addAll(Arrays.asList(Arrays.copyOf(strArr, strArr.length)));
    }

    public void addValue(String value) {
        this.originalValues.add(value);
    }

    public String getFirstValue() {
        // Throws when there are no values.
        return this.originalValues.get(0);
    }

    public List<String> getValueList() {
        return this.originalValues;
    }

    /**
     * Joins values with ", ", e.g. ["A", "B"] gives "A, B". Returns null, not an empty string,
     * when there are no values.
     */
    public String joinValues() {
        int length = this.originalValues.size();
        if (length < 1) {
            return null;
        }
        String str = this.originalValues.get(0);
        int length2 = this.originalValues.size();
        for (int i = 1; i < length2; i++) {
            str = str + ", " + this.originalValues.get(i);
        }
        return str;
    }

    @Override
    public String toString() {
        return "ProfileField(id=" + this.id + ", name=" + this.name + ", originalValues=" + this.originalValues + ", userIds=" + this.userIds + ")";
    }
}
