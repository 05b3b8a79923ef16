/*
 * Supplies a single JSON menu entry, under the provider name and filter key declared here, when
 * the key-value provider framework asks for a string with the key "2". Every other getter and both
 * update methods do nothing or return null. getString builds a one-element JSON array and returns
 * its text. That element holds the component id, a drawable resource id for the icon, a URL
 * template and a string resource id for the title. No state is kept between calls.
 */
package com.nd.sdp.android.ndvote.provider;

import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The provider to GetChatInputMenuItem
 */
public class GroupVoteProvider extends KvDataProviderBase {
    private static final String TAG = "GroupVoteProvider";
    private static final String GROUP_TYPE = "2";
    private static final String GROUP_PROVIDER_NAME = "com.nd.social.component.ndvote.GetChatInputMenuItem";
    private static final String GROUP_PROVIDER_FILTER = "com.nd.social.im.GetChatInputMenuItem";
    /**
     * The {gid} placeholder stays in the text as written; nothing in this class substitutes it.
     */
    private static final String GROUP_VOTE_CMP = "cmp://com.nd.social.component.ndvote/VotePublish?scopeType=2&bizType=com.nd" +
            ".social.im&scopeId={gid}";

    public GroupVoteProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<String> getProviderFilter() {
        ArrayList<String> filters = new ArrayList<>();
        filters.add(GROUP_PROVIDER_FILTER);
        return filters;
    }

    @Override
    public void upDate(Map<String, String> map) {

    }

    @Override
    public void upDate(String s, String s1) {

    }

    @Override
    public String getProviderName() {
        return GROUP_PROVIDER_NAME;
    }

    @Override
    public Float getFloat(String s) throws NumberFormatException {
        return null;
    }

    @Override
    public String getString(String gid) {
        String resultValue = null;
        // Any argument other than "2", including null, yields null; calling equals on the constant
        // keeps a null argument from throwing.
        if (!GROUP_TYPE.equals(gid)){
            resultValue = null;
        }
        else {
            JSONArray jsonArray = new JSONArray();
            try {
                JSONObject object1 = new JSONObject();
                object1.put("cmpId", "com.nd.social.component.ndvote");

                // Icon and title carry integer resource ids rather than a drawable or text, so the
                // reader of the JSON must resolve them.
                object1.put("icon", R.drawable.ndvote_im_group_vote_selector);
                object1.put("url" , GROUP_VOTE_CMP);
                object1.put("title", R.string.ndvote_vote);

                jsonArray.put(0, object1);
            } catch(Exception exception) {
                Log.e(TAG, exception.getMessage(), exception);
            }
            resultValue = jsonArray.toString();
        }
        return resultValue;
    }

    @Override
    public Integer getInt(String s) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String s) throws NumberFormatException {
        return null;
    }
}
