/*
 * Profile reads and writes sit behind one interface; every method returns a DsApiResponse, which
 * callers check with ApiResultChecker.isSuccess, where a null response counts as failure.
 */
package com.garlevio.dsapi.session;

import com.garlevio.dsapi.v1.type.DsApiDivisions;
import com.garlevio.dsapi.v1.type.DsApiProfileQuestions;
import com.garlevio.dsapi.v1.type.DsApiSuccess;
import com.garlevio.dsapi.v1.type.DsApiTargetDefinitionsInfo;
import com.garlevio.dsapi.v1.type.DsApiTargetsInfo;
import com.garlevio.dsapi.v1.type.DsApiTimeZones;
import com.garlevio.dsapi.v1.type.DsApiUserProfileQuestions;
import com.garlevio.dsapi.v1.type.DsApiUserQuestionAnswerUpdate;

import java.util.List;

/**
 * The profile calls that the profile caches make, so that another source can stand in for the API.
 */
public interface DsApiContract {
    DsApiResponse<DsApiDivisions> getDivisions();

    /**
     * The flag is a boxed Boolean, so null can be passed as well as true or false.
     */
    DsApiResponse<DsApiTargetDefinitionsInfo> getTargetDefinitions(Boolean includeTargets);

    DsApiResponse<DsApiTargetsInfo> getTargets(long userId);

    DsApiResponse<DsApiTimeZones> getTimeZones();

    DsApiResponse<DsApiProfileQuestions> getProfileQuestions();

    /**
     * Target ids and definition ids go as two separate lists, and the reply carries only a
     * DsApiSuccess.
     */
    DsApiResponse<DsApiSuccess> updateUserSelections(long userId, List<Long> targetIds, List<Long> definitionIds);

    DsApiResponse<DsApiUserProfileQuestions> getUserProfileQuestions(long userId);

    /**
     * The update answers with the same type that getUserProfileQuestions returns.
     */
    DsApiResponse<DsApiUserProfileQuestions> updateUserProfileQuestions(long userId, List<DsApiUserQuestionAnswerUpdate> answers);
}
