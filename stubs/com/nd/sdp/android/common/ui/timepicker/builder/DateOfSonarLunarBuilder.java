// Stand-in for the common-ui time picker's DateOfSonarLunarBuilder: picks a solar or lunar date.
package com.nd.sdp.android.common.ui.timepicker.builder;

public class DateOfSonarLunarBuilder extends Builder {
}
