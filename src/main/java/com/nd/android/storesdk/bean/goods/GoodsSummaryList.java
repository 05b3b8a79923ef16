/*
 * Fixes the generic list wrapper to GoodsSummaryInfo items, so Jackson can resolve T from the
 * extends clause. It also adds a version string read from the version key, alongside the inherited
 * count, is_end and items.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.common.StoreListBean;
import com.nd.sdp.imapp.fix.Hack;

public class GoodsSummaryList extends StoreListBean<GoodsSummaryInfo>{

	/**
	 * 版本号
	 */
	@JsonProperty("version")
	private String mVersionID;

	/**
	 * The superclass constructor runs first; the Boolean.FALSE branch never executes and only
	 * references Hack.
	 */
	public GoodsSummaryList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public String getVersionID() {
		return mVersionID;
	}
	public void setVersionID(String versionID) {
		this.mVersionID = versionID;
	}
}
