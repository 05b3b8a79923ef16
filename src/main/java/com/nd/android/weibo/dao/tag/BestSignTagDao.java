/*
 * Sends the tag requests: two GET queries that build query strings, a POST that counts tags, a
 * POST that saves a custom tag and a DELETE that removes one. Each method builds its own URL from
 * the tags path and hands it to the RestDao get, post or delete call, along with the type the
 * reply is parsed into. No state is kept between calls.
 */
package com.nd.android.weibo.dao.tag;

import android.text.TextUtils;

import com.nd.android.weibo.bean.tag.BestSignRandomTags;
import com.nd.android.weibo.bean.tag.BestSignTag;
import com.nd.android.weibo.bean.tag.BestSignTags;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BestSignTagDao extends RestDao<BestSignTags> {

	public BestSignTagDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${MicroBlogUrl}tags";
	}
	
	/**
	 * A max of zero or less leaves the max parameter off. Example: scopeType "1" with max 5 gives
	 * "/recommended?scope_type=1&max=5".
	 */
	public BestSignTags getRecommendedBestSignTags(String scopeType, int max) throws DaoException {
		StringBuilder sb = new StringBuilder(getResourceUri());
		sb.append(File.separator).append("recommended").append("?scope_type=").append(scopeType);
		if(max > 0) {
			sb.append("&max=").append(max);
		}
		return get(sb.toString(), null , BestSignTags.class);
	}
	
	/**
	 * contain_custom and scope_type are always sent; scope_id is added only when non-empty, and
	 * max only when above zero. Example: false, "1", null and 0 give
	 * "/random?contain_custom=false&scope_type=1".
	 */
	public BestSignRandomTags getRandomBestSignTags(String scopeType, String scopeId, boolean containCustom, int max) throws DaoException {
		StringBuilder sb = new StringBuilder(getResourceUri());
		sb.append(File.separator).append("random").append("?contain_custom=").append(containCustom)
		.append("&scope_type=").append(scopeType);
		if(!TextUtils.isEmpty(scopeId)) {
			sb.append("&scope_id=").append(scopeId);
		}
		if(max > 0) {
			sb.append("&max=").append(max);
		}
		return get(sb.toString(), null , BestSignRandomTags.class);
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
    public HashMap<String, Integer> getTagsCount(List<String> tags) throws DaoException {
		StringBuilder stringBuilder = new StringBuilder (getResourceUri());
			stringBuilder.append("/count");
		Map<String, String[]> map = new HashMap<String, String[]>();
			map.put("tag_name", tags.toArray(new String[tags.size()]));
		
        return post(stringBuilder.toString(), map,  null, HashMap.class);
    }

	/**
	 * When tagId is null or empty, the body carries only the name; otherwise both id and name go
	 * to the same "/custom" path.
	 */
	public BestSignTag updateOrSaveBestSignTag(String tagId, String tagName) throws DaoException {
		StringBuilder sb = new StringBuilder(getResourceUri());
		sb.append("/custom");
		
		Map<String, Object> map = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(tagId)) {
			map.put("id", tagId);
		}
		map.put("name", tagName);
		
		return post(sb.toString(), map, null, BestSignTag.class);
	}

	public BestSignTag delBestSignTag(String tagId) throws DaoException {
		StringBuilder sb = new StringBuilder(getResourceUri());
		// The id is appended as given, so a null id becomes the text "null" in the path.
		sb.append("/custom/").append(tagId);
		
		return delete(sb.toString(), null, BestSignTag.class);
	}

}
