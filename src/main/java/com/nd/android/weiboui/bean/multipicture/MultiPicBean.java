/*
 * Serializable pair of picture paths: one for the original image and one for the image that is
 * displayed. Both are set through the two-argument constructor or the setters.
 */
package com.nd.android.weiboui.bean.multipicture;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * title:多个图片对象(显示的图片和原图地址)
 */
public class MultiPicBean implements Serializable{
	/**
	 * The fixed serialVersionUID keeps serialized instances readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 2943084263083888338L;
	private String originPath;// 原图地址
	private String showPath;// 显示的图片地址

	public MultiPicBean() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public MultiPicBean(String originPath, String showPath) {
		this.originPath = originPath;
		this.showPath = showPath;
	}

	public String getOriginPath() {
		return originPath;
	}

	public void setOriginPath(String originPath) {
		this.originPath = originPath;
	}

	public String getShowPath() {
		return showPath;
	}

	public void setShowPath(String showPath) {
		this.showPath = showPath;
	}
}
