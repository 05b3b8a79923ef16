/*
 * Data bean for a list of microblog ids under the JSON key "ids" and an integer period under
 * "period", which Jackson reads and writes through the annotated private fields; it extends
 * MicroblogBaseType.
 */
package com.nd.android.weibo.dao.microblog.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class MicroblogBestSignIds extends MicroblogBaseType {

	private static final long serialVersionUID = 6751267460132039379L;

	/**
	 * The body never runs because Boolean.FALSE unboxes to false; it only keeps a reference to
	 * Hack in this constructor.
	 */
	public MicroblogBestSignIds() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@JsonProperty("ids")
	private List<String> objectIds;
	@JsonProperty("period")
	private int mPeriod;

	public List<String> getObjectIds() {
		return objectIds;
	}

	public void setObjectIds(List<String> objectIds) {
		this.objectIds = objectIds;
	}

	public int getPeriod() {
		return mPeriod;
	}

	public void setPeriod(int period) {
		this.mPeriod = period;
	}
	

}
