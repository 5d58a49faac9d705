/*
 * Holds one labelled profile entry: a name, an ordered list of display strings and, for
 * organisation entries, matching user ids. ProfileFieldFactory.fromDetails builds entries from API
 * user details, choosing label and values by the details type. It then gives every field still
 * lacking an id one derived from its name. joinValues and getFirstValue read the stored values for
 * display. getValueList returns the live list, so edits made through it change the field.
 */
package com.garlevio.android.voicestorm.profile;

import android.content.Context;
import android.util.Log;

import com.bain.elevate.R;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiIUserDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProfileField {
    /**
     * Shared single factory; its private constructor keeps this the only instance.
     */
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

    /**
     * Values in insertion order; setOriginalValues swaps in the caller's own list, so later
     * addValue calls append to that list.
     */
    private List<String> originalValues = new ArrayList<>();

    protected final List<String> getOriginalValues() {
        return this.originalValues;
    }

    public void setOriginalValues(List<String> arrayList) {
        this.originalValues = arrayList;
    }

    /**
     * Filled only by the manager and reports cases, in the same order as the display names added
     * beside them.
     */
    private ArrayList<Long> userIds = new ArrayList<>();

    public final ArrayList<Long> getUserIds() {
        return this.userIds;
    }

    public static final class ProfileFieldFactory {
        private ProfileFieldFactory() {
        }

        public ProfileField fromDetails(Context context, DsApiIUserDetails details) {
            ProfileField profileField;
            // A details object with no type yields null rather than an empty field.
            if (details.type != null) {
                profileField = new ProfileField();
                DsApiEnums.UserDetailsTypeEnum type = details.getType();
                if (type != null) {
                    switch (type) {
                        case Attribute:
                            profileField.name = details.name;
                            // Attribute values carry their own label, so name "Region" and value
                            // "West" store "Region: West".
                            profileField.addValue(details.name + ": " + details.value);
                            break;
                        case Division:
                            profileField.name = context.getString(R.string.profile_field_divisions);
                            // Reads element 0 and then the rest, so every division is added in
                            // order; an empty divisions list throws IndexOutOfBoundsException at
                            // get(0). The phone number, answers, tags and values cases follow the
                            // same pattern.
                            profileField.addValue(details.divisions.get(0));
                            int divisionLength = details.divisions.size();
                            for (int i = 1; i < divisionLength; i++) {
                                profileField.addValue(details.divisions.get(i));
                            }
                            break;
                        case Email:
                            profileField.name = context.getString(R.string.profile_field_email);
                            profileField.addValue(details.email);
                            // Uses the string resource id as the field id, so the email field's id
                            // does not depend on its localized name.
                            profileField.id = R.string.profile_field_email;
                            break;
                        case Identifier:
                            profileField.name = context.getString(R.string.profile_field_identifier);
                            profileField.addValue(details.name + ": " + details.id);
                            break;
                        case OrganizationalManager:
                            profileField.name = context.getString(R.string.profile_field_reports_to);
                            String displayName = details.displayName;
                            profileField.addValue(displayName);
                            profileField.getUserIds().add(details.userId);
                            break;
                        case OrganizationalReports:
                            profileField.name = context.getString(R.string.profile_field_direct_reports);
                            // Each report adds its display name and user id together, keeping
                            // getValueList and getUserIds index-aligned.
                            profileField.addValue(details.reports.get(0).displayName);
                            profileField.getUserIds().add(details.reports.get(0).userId);
                            int reportLength = details.reports.size();
                            for (int i = 1; i < reportLength; i++) {
                                profileField.addValue(details.reports.get(i).displayName);
                                profileField.getUserIds().add(details.reports.get(i).userId);
                            }
                            break;
                        case PhoneNumber:
                            profileField.name = context.getString(R.string.profile_field_phone_number);
                            profileField.addValue(details.phoneNumbers.get(0));
                            int phoneNumberLength = details.phoneNumbers.size();
                            for (int i = 1; i < phoneNumberLength; i++) {
                                profileField.addValue(details.phoneNumbers.get(i));
                            }
                            break;
                        case ProfileQuestion:
                            profileField.name = details.name;
                            String firstAnswer = details.answers.get(0);
                            profileField.addValue(firstAnswer);
                            int answerLength = details.answers.size();
                            for (int i = 1; i < answerLength; i++) {
                                profileField.addValue(details.answers.get(i));
                            }
                            // ProfileQuestion and Target take the server id; if that id is 0, the
                            // name-based fallback below still replaces it.
                            profileField.id = details.id;
                            break;
                        case Tags:
                            profileField.name = context.getString(R.string.profile_field_tags);
                            profileField.addValue(details.tags.get(0));
                            int tagsLength = details.tags.size();
                            for (int i = 1; i < tagsLength; i++) {
                                profileField.addValue(details.tags.get(i));
                            }
                            break;
                        case Target:
                            profileField.name = details.name;
                            profileField.addValue(details.values.get(0));
                            int valuesLength = details.values.size();
                            for (int i = 1; i < valuesLength; i++) {
                                profileField.addValue(details.values.get(i));
                            }
                            profileField.id = details.id;
                            break;
                        case TimeZone:
                            profileField.name = context.getString(R.string.profile_field_time_zone);
                            profileField.addValue(details.timeZone);
                            break;
                        default:
                            // Unhandled types still return a field, with a null name, no values
                            // and id 0.
                            Log.d("ProfileField", "UserDetailsTypeEnum value not handled: " + details.type);
                            break;
                    }
                } else {
                    Log.d("ProfileField", "UserDetailsTypeEnum value not handled: " + details.type);
                }

                // Any field still at id 0 gets its name's String.hashCode widened to long, so
                // fields with equal names share an id; a null name leaves the id at 0.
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

    public ProfileField(String name, String... values) {
        this();
        this.name = name;
        // Appends the given values in argument order to the initial empty list; a call with no
        // values leaves the field empty.
        this.originalValues.addAll(Arrays.asList(Arrays.copyOf(values, values.length)));
    }

    public void addValue(String value) {
        this.originalValues.add(value);
    }

    public String getFirstValue() {
        // Throws IndexOutOfBoundsException when the field has no values.
        return this.originalValues.get(0);
    }

    public List<String> getValueList() {
        return this.originalValues;
    }

    public String joinValues() {
        int length = this.originalValues.size();
        if (length < 1) {
            // A field with no values joins to null, not to an empty string.
            return null;
        }
        String joined = this.originalValues.get(0);
        int size = this.originalValues.size();
        for (int i = 1; i < size; i++) {
            // Joins with a comma and a space, so ["a", "b", "c"] gives "a, b, c".
            joined = joined + ", " + this.originalValues.get(i);
        }
        return joined;
    }

    @Override
    public String toString() {
        return "ProfileField(id=" + this.id + ", name=" + this.name + ", originalValues=" + this.originalValues + ", userIds=" + this.userIds + ")";
    }
}
