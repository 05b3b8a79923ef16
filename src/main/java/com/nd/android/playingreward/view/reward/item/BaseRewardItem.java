/*
 * Shared base for reward items. Subclasses assign name and icon in their constructors, and the
 * getters return them unchanged, so any field a subclass leaves unset reads as null.
 */
package com.nd.android.playingreward.view.reward.item;

import android.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseRewardItem implements RewardItem {

	protected String name;

	protected Pair<Integer, String> icon;

	public BaseRewardItem() {
		// 保留对热修复 Hack 类的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getName() {

		return name;
	}

	@Override
	public Pair<Integer, String> getIcon() {

		return icon;
	}

}
