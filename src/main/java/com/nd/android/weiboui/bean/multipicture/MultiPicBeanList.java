/*
 * Serializable wrapper that carries a list of MultiPicBean path pairs as a single object.
 */
package com.nd.android.weiboui.bean.multipicture;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * title:多张图片对象的列表
 */
public class MultiPicBeanList implements Serializable {

	private static final long serialVersionUID = -8470942447943476812L;
	/**
	 * The constructor and setter store the caller's list reference without copying it, so later
	 * changes to that list show through here. The field stays null after the no-argument
	 * constructor.
	 */
	private List<MultiPicBean> multiPicBeans;

	public MultiPicBeanList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public MultiPicBeanList(List<MultiPicBean> multiPicBeans) {
		this.multiPicBeans = multiPicBeans;
	}

	public List<MultiPicBean> getMultiPicBeans() {
		return multiPicBeans;
	}

	public void setMultiPicBeans(List<MultiPicBean> multiPicBeans) {
		this.multiPicBeans = multiPicBeans;
	}

}
