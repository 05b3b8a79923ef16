/*
 * Holds a flower type, a user id and a forceNet flag. They can be read either from the public
 * fields or through the getters.
 */
package com.nd.android.flower.model;

import com.nd.sdp.imapp.fix.Hack;

public class FlowerTarget {
	public long flowerType;
	public long uid;
	public boolean forceNet;
	
	public FlowerTarget(long flowerType, long uid, boolean forceNet) {
		super();
		this.flowerType = flowerType;
		this.uid = uid;
		this.forceNet = forceNet;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * forceNet is not set here, so it keeps its default of false.
	 */
	public FlowerTarget(long flowerType, long uid) {
		super();
		this.flowerType = flowerType;
		this.uid = uid;
	}

	public long getFlowerType() {
		return flowerType;
	}

	public long getUid() {
		return uid;
	}

	public boolean getForceNet() {
		return forceNet;
	}
}
