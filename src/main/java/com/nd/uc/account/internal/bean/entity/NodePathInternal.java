/*
 * Maps a user id to the ordered list of nodes on that user's path, as parsed by Jackson.
 * getNodePath hands out a copy typed as the public Node interface.
 */
package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.NodePath;

import java.util.ArrayList;
import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class NodePathInternal implements NodePath {

	@JsonProperty("user_id")
	private long mUserId;

	@JsonProperty("node_path")
	private List<NodeInternal> mNodePath;

	public NodePathInternal() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public long getUserId() {
		return mUserId;
	}

	/**
	 * Copying into a new ArrayList widens List<NodeInternal> to List<Node> and keeps caller edits
	 * off the parsed list. The field must be non-null: the copy constructor throws
	 * NullPointerException if node_path was absent.
	 */
	@Override
	public List<Node> getNodePath() {
		return new ArrayList<>(mNodePath);
	}
}
