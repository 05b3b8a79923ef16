/*
 * Holds a configuration record that Jackson fills from the JSON keys named in each @JsonProperty,
 * with plain getters and setters. Most numeric fields are int, while id and live_limit are long.
 * Fields with initial values keep them when a key is absent, because Jackson creates the object
 * through the no-argument constructor and sets only the keys it finds. isForceWebGuest and
 * isOrgRegister derive booleans from pc_web_guest and live_limit, and returnDefaultSlotTimes swaps
 * in a fixed slot list.
 */
package com.nd.sdp.livepush.core.common.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;
import com.nd.sdp.livepush.core.common.dao.bean.SlotTimes;

import java.util.ArrayList;
import java.util.List;

public class OrgConfigResp extends MarsNetEntity {
	@JsonProperty("id")
	private long id;
	@JsonProperty("object_id")
	private String object_id;
	@JsonProperty("object_name")
	private String object_name;
	@JsonProperty("type")
	private String type;
	@JsonProperty("pc_url")
	private String pc_url;
	@JsonProperty("ios_url")
	private String ios_url;
	@JsonProperty("android_url")
	private String android_url;
	@JsonProperty("pc_web_url")
	private String pc_web_url;
	@JsonProperty("mobile_web_url")
	private String mobile_web_url;
	@JsonProperty("status")
	private int status;
	@JsonProperty("pc_web_guest")
	private int pc_web_guest;
	@JsonProperty("form_audit")
	private int form_audit;
	@JsonProperty("live_limit")
	private long live_limit;
	@JsonProperty("show_num")
	private int show_num;
	/**
	 * Null until parsing, setLive_slot_times or returnDefaultSlotTimes assigns it.
	 */
	@JsonProperty("live_slot_times")
	private List<SlotTimes> live_slot_times;
	@JsonProperty("live_watch_limit")
	private int live_watch_limit;
	@JsonProperty("debug_watch_limit")
	private int debug_watch_limit;
	@JsonProperty("default_replay_status")
	private boolean default_replay_status;
	/**
	 * These initial values are what callers get when the key is missing; for example, a response
	 * without if_show_vip leaves getIf_show_vip() at 1.
	 */
	@JsonProperty("chatroom_status")
	private int chatroom_status = 1;//默认1 开启弹幕,0 关闭弹幕,
	@JsonProperty("if_limit_msg")
	private int if_limit_msg = 0;//默认0 不开启限制,1 开启限制
	@JsonProperty("msg_frequency")
	private int msg_frequency = -1;//默认-1 不限制，0-100 表示每分钟的发送频率,
	@JsonProperty("if_show_vip")
	private int if_show_vip = 1;//默认1 显示vip,0 不显示vip
	@JsonProperty("if_show_grade")
	private int if_show_grade = 1;//默认1 显示等级,0 不显示等级
	@JsonProperty("product_type")
	private int product_type;
	@JsonProperty("live_model")
	private List<LiveModel> live_model;

	/**
	 * Boolean.FALSE unboxes to false, so the print never runs; the field initializers run before
	 * this body and set the defaults noted on the fields.
	 */
	public OrgConfigResp() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getProduct_type() {
		return product_type;
	}

	public void setProduct_type(int product_type) {
		this.product_type = product_type;
	}

	public List<LiveModel> getLive_model() {
		return live_model;
	}

	public void setLive_model(List<LiveModel> live_model) {
		this.live_model = live_model;
	}

	@JsonIgnore
	public boolean isForceWebGuest() {
		return pc_web_guest == 0;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getObject_id() {
		return object_id;
	}

	public void setObject_id(String object_id) {
		this.object_id = object_id;
	}

	public String getObject_name() {
		return object_name;
	}

	public void setObject_name(String object_name) {
		this.object_name = object_name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPc_url() {
		return pc_url;
	}

	public void setPc_url(String pc_url) {
		this.pc_url = pc_url;
	}

	public String getIos_url() {
		return ios_url;
	}

	public void setIos_url(String ios_url) {
		this.ios_url = ios_url;
	}

	public String getAndroid_url() {
		return android_url;
	}

	public void setAndroid_url(String android_url) {
		this.android_url = android_url;
	}

	public String getPc_web_url() {
		return pc_web_url;
	}

	public void setPc_web_url(String pc_web_url) {
		this.pc_web_url = pc_web_url;
	}

	public String getMobile_web_url() {
		return mobile_web_url;
	}

	public void setMobile_web_url(String mobile_web_url) {
		this.mobile_web_url = mobile_web_url;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getPc_web_guest() {
		return pc_web_guest;
	}

	public void setPc_web_guest(int pc_web_guest) {
		this.pc_web_guest = pc_web_guest;
	}

	public int getForm_audit() {
		return form_audit;
	}

	public void setForm_audit(int form_audit) {
		this.form_audit = form_audit;
	}

	public long getLive_limit() {
		return live_limit;
	}

	public boolean isOrgRegister() {
		return live_limit > 0;
	}

	/**
	 * Accepts an int while the field and getLive_limit are long, so a value stored here widens and
	 * stays within int range; setLive_limit(5) makes isOrgRegister true.
	 */
	public void setLive_limit(int live_limit) {
		this.live_limit = live_limit;
	}

	/**
	 * Returns the stored list itself or null, never the fallback built by returnDefaultSlotTimes.
	 */
	public List<SlotTimes> getLive_slot_times() {
		return live_slot_times;
	}

	public int getShow_num() {
		return show_num;
	}

	public void setShow_num(int show_num) {
		this.show_num = show_num;
	}

	/**
	 * Replaces the field, and any list parsed from the response, with three new entries: order 0
	 * from 0 to 24, order 1 from 0 to 14, order 2 from 10 to 24. The returned reference is the
	 * field itself, so changes by the caller are visible through getLive_slot_times.
	 */
	public List<SlotTimes> returnDefaultSlotTimes() {
		live_slot_times = new ArrayList<SlotTimes>();
		SlotTimes slotTimes1 = new SlotTimes();
		slotTimes1.setOrder(0);
		slotTimes1.setStart(0);
		slotTimes1.setEnd(24);
		live_slot_times.add(slotTimes1);
		SlotTimes slotTimes2 = new SlotTimes();
		slotTimes2.setOrder(1);
		slotTimes2.setStart(0);
		slotTimes2.setEnd(14);
		live_slot_times.add(slotTimes2);
		SlotTimes slotTimes3 = new SlotTimes();
		slotTimes3.setOrder(2);
		slotTimes3.setStart(10);
		slotTimes3.setEnd(24);
		live_slot_times.add(slotTimes3);
		return live_slot_times;
	}

	public void setLive_slot_times(List<SlotTimes> live_slot_times) {
		this.live_slot_times = live_slot_times;
	}

	public int getLive_watch_limit() {
		return live_watch_limit;
	}

	public void setLive_watch_limit(int live_watch_limit) {
		this.live_watch_limit = live_watch_limit;
	}

	public int getDebug_watch_limit() {
		return debug_watch_limit;
	}

	public void setDebug_watch_limit(int debug_watch_limit) {
		this.debug_watch_limit = debug_watch_limit;
	}

	public boolean isDefault_replay_status() {
		return default_replay_status;
	}

	public void setDefault_replay_status(boolean default_replay_status) {
		this.default_replay_status = default_replay_status;
	}

	public int getChatroom_status() {
		return chatroom_status;
	}

	public void setChatroom_status(int chatroom_status) {
		this.chatroom_status = chatroom_status;
	}

	public int getIf_limit_msg() {
		return if_limit_msg;
	}

	public void setIf_limit_msg(int if_limit_msg) {
		this.if_limit_msg = if_limit_msg;
	}

	public int getMsg_frequency() {
		return msg_frequency;
	}

	/**
	 * Stores the value unchecked; nothing here limits it to -1 or 0 to 100.
	 */
	public void setMsg_frequency(int msg_frequency) {
		this.msg_frequency = msg_frequency;
	}

	public int getIf_show_vip() {
		return if_show_vip;
	}

	public void setIf_show_vip(int if_show_vip) {
		this.if_show_vip = if_show_vip;
	}

	public int getIf_show_grade() {
		return if_show_grade;
	}

	public void setIf_show_grade(int if_show_grade) {
		this.if_show_grade = if_show_grade;
	}
}
