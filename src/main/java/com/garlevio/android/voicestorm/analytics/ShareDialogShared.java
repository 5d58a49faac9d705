/*
 * Analytics event for a share from the share dialog, holding the schedule type and an optional
 * count.
 */
package com.garlevio.android.voicestorm.analytics;

import com.garlevio.dsapi.v1.type.DsApiEnums.ScheduleTypeEnum;

import kotlin.jvm.internal.Intrinsics;

public final class ShareDialogShared extends AnalyticsEvent {
    private final Integer count;
    private final ScheduleTypeEnum scheduleType;

    public final Integer getCount() {
        return this.count;
    }

    public final ScheduleTypeEnum getScheduleType() {
        return this.scheduleType;
    }

    /**
     * The schedule type comes first and must be non-null; the count is boxed and may be null.
     */
    public ShareDialogShared(ScheduleTypeEnum scheduleTypeEnum, Integer num) {
        super(null);
        Intrinsics.checkNotNullParameter(scheduleTypeEnum, "scheduleType");
        this.scheduleType = scheduleTypeEnum;
        this.count = num;
    }
}
