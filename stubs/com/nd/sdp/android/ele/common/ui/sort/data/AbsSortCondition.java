/*
 * Stand-in for the e-learning common UI library's sort condition base: every condition of a sort bar
 * (its key and the result chosen) extends it.
 */
package com.nd.sdp.android.ele.common.ui.sort.data;

import com.nd.sdp.android.ele.common.ui.common.AbsCondition;

public abstract class AbsSortCondition extends AbsCondition {
}
