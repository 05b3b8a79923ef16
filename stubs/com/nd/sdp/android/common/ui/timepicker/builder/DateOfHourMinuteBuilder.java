// Stand-in for the common-ui time picker's DateOfHourMinuteBuilder: picks a date and a time of day (the stand-in
// dialog keeps the time of the builder's current date).
package com.nd.sdp.android.common.ui.timepicker.builder;

public class DateOfHourMinuteBuilder extends Builder {
}
