/*
 * Implements DsApiContract by forwarding each call unchanged to the matching static method in
 * ApiCalls and returning its DsApiResponse as is. It adds no caching, checks or changes to
 * arguments, so its behaviour and errors are those of ApiCalls. Code written against the interface
 * can use it wherever ApiCalls' real network calls are wanted.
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

public class DefaultDsApiContract implements DsApiContract {
    @Override
    public DsApiResponse<DsApiDivisions> getDivisions() {
        return ApiCalls.getDivisions();
    }

    @Override
    public DsApiResponse<DsApiTargetDefinitionsInfo> getTargetDefinitions(Boolean flag) {
        // The boxed flag is passed on as received.
        return ApiCalls.getTargetDefinitions(flag);
    }

    @Override
    public DsApiResponse<DsApiTargetsInfo> getTargets(long id) {
        return ApiCalls.getTargets(id);
    }

    @Override
    public DsApiResponse<DsApiTimeZones> getTimeZones() {
        return ApiCalls.getTimeZones();
    }

    @Override
    public DsApiResponse<DsApiProfileQuestions> getProfileQuestions() {
        return ApiCalls.getProfileQuestions();
    }

    @Override
    public DsApiResponse<DsApiSuccess> updateUserSelections(long id, List<Long> list, List<Long> list2) {
        // Both id lists are passed through unchanged and in the same order.
        return ApiCalls.updateUserSelections(id, list, list2);
    }

    @Override
    public DsApiResponse<DsApiUserProfileQuestions> getUserProfileQuestions(long userId) {
        return ApiCalls.getUserProfileQuestions(userId);
    }

    @Override
    public DsApiResponse<DsApiUserProfileQuestions> updateUserProfileQuestions(long userId, List<DsApiUserQuestionAnswerUpdate> list) {
        // The answer updates go through as given, and the response carries the resulting profile
        // questions.
        return ApiCalls.updateUserProfileQuestions(userId, list);
    }

}
