package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

/**
 * 精选列表
 */
public class HandpickMicroblogListFragment extends MainMicroblogListFragment {

	@Override
	protected void readArguments(Bundle savedInstanceState) {
		super.readArguments(savedInstanceState);
		// This list skips local microblog handling and pages by offset, 20 at a time, accepting
		// every item.
		if(listParam != null) {
			listParam.needHandleLocalMicroblog = false;
		}
	}

	@Override
	public void onBuildTaskParam(MicroblogTaskParam taskParam) {
		super.onBuildTaskParam(taskParam);
		taskParam.offset = pageOffset;
		taskParam.pageSize = 20;
	}

	@Override
	protected boolean acceptItem(MicroblogInfoExt microblogInfoExt) {
		return true;
	}
}
