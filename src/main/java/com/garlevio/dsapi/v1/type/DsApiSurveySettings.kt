package com.garlevio.dsapi.v1.type

import java.util.Date

/**
 * A survey's settings; no end date means the survey stays open.
 */
data class DsApiSurveySettings(
    @JvmField var isAnonymous: Boolean = false,
    @JvmField var isEditableAfterComplete: Boolean = false,
    @JvmField var pointsAwarded: Int = 0,
    @JvmField var surveyEndDate: Date? = null
)
