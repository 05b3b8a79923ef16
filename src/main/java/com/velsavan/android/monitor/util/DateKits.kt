/*
 * Date helpers in the default time zone. getBeginningOfDay turns 15:42:07.123 into 00:00:00.000 on
 * the same day; toString formats in Locale.US with a new formatter on each call.
 */
package com.velsavan.android.monitor.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 当天零点
 */
fun getBeginningOfDay(date: Date): Date = Calendar.getInstance().apply {
    time = date
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time

fun toString(date: Date, format: String): String = SimpleDateFormat(format, Locale.US).format(date)
