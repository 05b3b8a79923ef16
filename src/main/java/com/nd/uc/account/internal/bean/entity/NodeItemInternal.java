/*
 * Read-only view of a user's membership in one node, filled by Jackson from annotated fields, with
 * unknown keys skipped. toString renders the object through JsonUtil, for logging.
 */
package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.bean.NodeItem;
import com.nd.uc.account.internal.util.JsonUtil;

import java.io.IOException;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class NodeItemInternal implements NodeItem {

	@JsonProperty("node_id")
	private long mNodeId;

	@JsonProperty("node_name")
	private String mNodeName;

	@JsonProperty("user_seq")
	private int mUserSeq;

	/**
	 * A primitive boolean, so an absent is_org key reads as false.
	 */
	@JsonProperty("is_org")
	private boolean mIsOrg;

	@JsonProperty("node_type")
	private String mNodeType;

	public NodeItemInternal() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public long getNodeId() {
		return mNodeId;
	}

	@Override
	public String getNodeName() {
		return mNodeName;
	}

	@Override
	public int getUserSeq() {
		return mUserSeq;
	}

	@Override
	public boolean isOrg() {
		return mIsOrg;
	}

	@Override
	public String getNodeType() {
		return mNodeType;
	}

	/**
	 * If JSON conversion throws IOException, the stack trace is printed and Object's default text
	 * is returned, so this method never passes that exception on.
	 */
	@Override
	public String toString() {
		try {
			return JsonUtil.obj2json(this);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return super.toString();
	}
}
