package com.nd.sdp.android.module.mutual.view.study;

/**
 * A page that shows the project's floating icon asks for its info here.
 */
public interface IFloatIconInfo {

	void requestFloatIconInfo();
}
