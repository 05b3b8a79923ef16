/*
 * Holds default JSON key names for a node's id, parent id and text, plus a static generateTree
 * entry point that takes a JSON string and the key names to use. For a non-empty string,
 * generateTree parses it as a JSON array and reads each element as a JSON object; a JSONException
 * is printed and swallowed.
 */
package com.nd.sdp.android.ele.addr.picker.common;

import android.text.TextUtils;

import com.nd.sdp.android.ele.addr.picker.common.tree.ITreeModel;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TreeUtil {
    public static final String ID = "id";
    public static final String PARENT_ID = "parent_id";
    public static final String TEXT = "text";

    public TreeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static <T extends ITreeModel> T generateTree(String json, String idName, String parentIdName, String textName) {
        if (!TextUtils.isEmpty(json)) {
            if (TextUtils.isEmpty(idName)) {
            }

            if(TextUtils.isEmpty(parentIdName)) {
            }

            if(TextUtils.isEmpty(textName)) {
            }

            try {
                JSONArray jsonArray = new JSONArray(json);
                JSONObject object;
                for (int i=0; i<jsonArray.length(); i++) {
                    object = (JSONObject) jsonArray.get(i);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
