// Stand-in for the mutual module's header menu entry (absent from the sources): icon, name, the action type the main
// page switches on, and whether it shows a dot.
package com.nd.sdp.android.module.mutual.view.widget.PopWindow;

public class EleHeaderMenuItem {

	private final int mIconRes;
	private final String mName;
	private final int mType;
	private boolean mShowDot;

	public EleHeaderMenuItem(int iconRes, String name, int type) {
		mIconRes = iconRes;
		mName = name;
		mType = type;
	}

	public int getIconRes() {
		return mIconRes;
	}

	public String getName() {
		return mName;
	}

	public int getType() {
		return mType;
	}

	public boolean isShowDot() {
		return mShowDot;
	}

	public void setShowDot(boolean showDot) {
		mShowDot = showDot;
	}
}
