// Stand-in for the common-ui time picker's DateOfYearRangeBuilder: picks a date within a year range.
package com.nd.sdp.android.common.ui.timepicker.builder;

public class DateOfYearRangeBuilder extends Builder {
}
