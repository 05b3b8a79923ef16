// Stand-in for the common-ui time picker's DateUseTimeRangeBuilder: picks a date and time.
package com.nd.sdp.android.common.ui.timepicker.builder;

public class DateUseTimeRangeBuilder extends Builder {
}
