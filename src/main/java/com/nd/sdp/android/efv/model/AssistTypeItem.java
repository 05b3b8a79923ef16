package com.nd.sdp.android.efv.model;

import java.io.Serializable;

/**
 * An entry of the player's assist menu as the launch parameter assist_params carries it (Base64 JSON array, read with
 * Gson): its icon address, name and the address it opens.
 */
public class AssistTypeItem implements Serializable {

	private String icon;

	private String name;

	private String url;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
