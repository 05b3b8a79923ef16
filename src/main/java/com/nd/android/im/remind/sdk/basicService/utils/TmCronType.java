package com.nd.android.im.remind.sdk.basicService.utils;

/**
 * How a cron expression repeats (none, every day, every week).
 */
public enum TmCronType {
    NONE, EVERY_DAY, EVERY_WEEK
}
