/*
 * Builds request descriptions for four survey endpoints: fetching a survey with its answers,
 * fetching its results, submitting answers to one question, and marking a survey complete. Each
 * method puts its parameters into an insertion-ordered map and gives a DsApiRequest.Builder the
 * response type's Kotlin class, the HTTP verb and a path under "surveys/". It returns the built
 * request without sending it. The class keeps no state, so the shared INSTANCE serves every
 * caller.
 */
package com.garlevio.dsapi.v1.survey;

import com.garlevio.dsapi.session.DsApiRequest;
import com.garlevio.dsapi.v1.type.DsApiAnswers;
import com.garlevio.dsapi.v1.type.DsApiSubmittedAnswer;
import com.garlevio.dsapi.v1.type.DsApiSuccess;
import com.garlevio.dsapi.v1.type.DsApiSurveyResults;
import com.garlevio.dsapi.v1.type.DsApiSurveyWithAnswers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Reflection;

public final class SurveyRequests
{
	public static final SurveyRequests INSTANCE = new SurveyRequests();

	private SurveyRequests() {}

	public final DsApiRequest<DsApiSurveyWithAnswers> get_surveyWithAnswers(
			long    surveyId,
			Boolean includeAnswers,
			Long    userId
						 ) {
		// Optional arguments are added only when non-null, so a null includeAnswers or userId
		// leaves that key out rather than sending a null value.
		Map<String, Object> params = new LinkedHashMap<>();
		if (includeAnswers != null) {
			params.put("includeAnswers", includeAnswers);
		}
		if (userId != null) {
			params.put("userId", userId);
		}
		DsApiRequest.Builder<DsApiSurveyWithAnswers> builder = new DsApiRequest.Builder<>(
				Reflection.getOrCreateKotlinClass(DsApiSurveyWithAnswers.class), "GET", "surveys/" + surveyId, false);
		builder.withParameters(params);
		return builder.build();
	}

	public final DsApiRequest<DsApiSurveyResults> get_surveyResults(
			long surveyId,
			Long userId
						 ) {
		Map<String, Object> params = new LinkedHashMap<>();
		if (userId != null) {
			params.put("userId", userId);
		}
		// The survey id goes into the path, so surveyId 42 gives "surveys/42/results". Every
		// method here passes false as the last constructor argument.
		DsApiRequest.Builder<DsApiSurveyResults> builder = new DsApiRequest.Builder<>(
				Reflection.getOrCreateKotlinClass(DsApiSurveyResults.class), "GET", "surveys/" + surveyId + "/results", false);
		builder.withParameters(params);
		return builder.build();
	}

	public final DsApiRequest<DsApiAnswers> post_submitAnswers(
			long                       surveyId,
			long                       questionId,
			List<DsApiSubmittedAnswer> answers,
			Long                       userId
						  ) {
		Map<String, Object> params = new LinkedHashMap<>();
		// questionId and answers are always put, even when answers is null, because a
		// LinkedHashMap accepts null values.
		params.put("questionId", questionId);
		params.put("answers", answers);
		if (userId != null) {
			params.put("userId", userId);
		}
		DsApiRequest.Builder<DsApiAnswers> builder = new DsApiRequest.Builder<>(
				Reflection.getOrCreateKotlinClass(DsApiAnswers.class), "POST", "surveys/" + surveyId + "/answers", false);
		builder.withParameters(params);
		return builder.build();
	}

	public final DsApiRequest<DsApiSuccess> post_completeSurvey(
			long surveyId,
			Long userId
						   ) {
		Map<String, Object> params = new LinkedHashMap<>();
		if (userId != null) {
			params.put("userId", userId);
		}
		DsApiRequest.Builder<DsApiSuccess> builder = new DsApiRequest.Builder<>(
				Reflection.getOrCreateKotlinClass(DsApiSuccess.class), "POST", "surveys/" + surveyId + "/complete", false);
		builder.withParameters(params);
		return builder.build();
	}
}
