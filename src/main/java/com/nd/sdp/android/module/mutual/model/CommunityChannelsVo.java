/*
 * Holds a community's secret key, id and full channel list as read from JSON, and derives from it
 * the list of channels to show. initValidItems builds that filtered list once, keeping each item
 * whose showChannel is true. getChannelIds and getChannelTitles build it on first use and then
 * join ids or titles with commas. Once built, the filtered list is kept, so a later setItems does
 * not change what the join methods return.
 */
package com.nd.sdp.android.module.mutual.model;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 学习社区接口,通过用户id查询到这个对象
 */
public class CommunityChannelsVo implements Serializable {
	
	/** 
	 * 学习社区secretkey
	 */
	@JsonProperty("secret_key")
	private String secretKey;
	/**
	 * 学习社区id
	 */
	@JsonProperty("community_id")
	private String communityId;	
	/**
	 * 开启的学习社区频道列表
	 */
	@JsonProperty("items")
	private List<ChannelVo> items;

	/**
	 * Null until the first initValidItems call; after that it is a list in items order and is not
	 * rebuilt.
	 */
	private List<ChannelVo> validItems;
	
	public String getSecretKey() {
		return secretKey;
	}
	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}
	public String getCommunityId() {
		return communityId;
	}
	public void setCommunityId(String communityId) {
		this.communityId = communityId;
	}
	public List<ChannelVo> getItems() {
		return items;
	}
	public void setItems(List<ChannelVo> items) {
		this.items = items;
	}

	/**
	 * Returns true only if at least one channel passes. For example, two items where only one has
	 * mobile_enabled true and status 1 give a one-element list and true. Null or empty items give
	 * an empty list and false.
	 */
	public boolean initValidItems(){
		if(validItems == null){
			validItems = new ArrayList<ChannelVo>();
			if(items != null && items.size()>0){
				for(ChannelVo itemInfo :items){
					if(itemInfo.showChannel()){
						validItems.add(itemInfo);
					}
				}
			}
		}
		return !(validItems == null || (validItems.size() == 0));
	}

	public String getChannelIds(){
		if(validItems == null){
			initValidItems();
		}
		StringBuffer strChannelIds = new StringBuffer();
		ChannelVo vo;
		// A comma goes between entries only, so ids "a" and "b" give "a,b", and no valid channels
		// give an empty string.
		for(int i=0;i < validItems.size();i++){
			vo = validItems.get(i);
			strChannelIds.append(vo.getId());
			if(i != validItems.size()-1){
				strChannelIds.append(",");
			}
		}
		return strChannelIds.toString();
	}

	public String getChannelTitles(){
		if(validItems == null){
			initValidItems();
		}
		// Same join as getChannelIds, but over titles, and it also logs each index and title.
		StringBuffer strChannelTitles = new StringBuffer();
		ChannelVo vo = null;
		for(int i=0;i < validItems.size();i++){
			vo = validItems.get(i);
			strChannelTitles.append(vo.getTitle());
			Log.e("study_channel", i+":"+vo.getTitle());
			if(i != validItems.size()-1){
				strChannelTitles.append(",");
			}
		}
		return strChannelTitles.toString();
	}

}
