/*
 * Carries the outcome of a group lookup: an insertion-ordered map of groups keyed by string and
 * the number of built-in groups, both fixed at construction.
 */
package com.nd.android.sdp.im.common.emotion.library.getter;

import android.support.annotation.NonNull;

import com.nd.android.sdp.im.common.emotion.library.bean.OrderedGroup;

import java.util.LinkedHashMap;

public class GroupGetterResult{
	 private LinkedHashMap<String, OrderedGroup> mMap;
	 private int mPreSetCount;//默认内置的group的数量
	public GroupGetterResult(@NonNull LinkedHashMap<String, OrderedGroup> pMap, int pPreSetCount) {
		super();
		this.mMap = pMap;
		this.mPreSetCount = pPreSetCount;
	}
	/**
	 * Returns the map object that was passed in, so its iteration order is whatever order the
	 * producer inserted entries in.
	 */
	public @NonNull LinkedHashMap<String, OrderedGroup> getMap() {
		return mMap;
	}
	public int getPreSetCount() {
		return mPreSetCount;
	}
}
