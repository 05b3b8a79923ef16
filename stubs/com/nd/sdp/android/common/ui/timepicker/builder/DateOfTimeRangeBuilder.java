// Stand-in for the common-ui time picker's DateOfTimeRangeBuilder: picks a date.
package com.nd.sdp.android.common.ui.timepicker.builder;

public class DateOfTimeRangeBuilder extends Builder {
}
