/*
 * Serializable layout configuration record. Jackson maps the JSON keys page, frameItemType and
 * colorType onto pageType, frameItem and color.
 */
package com.nd.android.weiboui.bean.multipicture;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class PicLayoutDetailConfigBean implements Serializable {

	private static final long serialVersionUID = 3967616787833545464L;
	/**
	 * The JSON key comes from the annotation, not the field name, so changing the annotation value
	 * changes which key is read and written.
	 */
	@JsonProperty(value = "page")
	private String pageType;
	
	@JsonProperty(value = "frameItemType")
	private String frameItem;
	
	/**
	 * When the JSON has no colorType, this int keeps its default of 0.
	 */
	@JsonProperty(value = "colorType")
	private int color;
	
	public PicLayoutDetailConfigBean() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Sets only color; pageType and frameItem remain null.
	 */
	public PicLayoutDetailConfigBean(int color) {
		super();
		this.color = color;
	}
	public String getPageType() {
		return pageType;
	}
	public void setPageType(String pageType) {
		this.pageType = pageType;
	}
	public String getFrameItem() {
		return frameItem;
	}
	public void setFrameItem(String frameItem) {
		this.frameItem = frameItem;
	}
	public int getColor() {
		return color;
	}
	public void setColor(int color) {
		this.color = color;
	}
	
	
}
