/*
 * Lets a caller ask whether every item is selected and switch that state on or off.
 */
package com.nd.module_im.group.adapter;

public interface CheckAllController {
	public boolean isAllCheck();

	public void checkAll(boolean checkAll);
}
