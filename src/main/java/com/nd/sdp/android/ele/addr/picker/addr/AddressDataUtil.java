/*
 * Loads address data from a JSON array in the app's assets and turns it into a tree of
 * AddressModel nodes under a synthetic root, also kept in a map keyed by id.
 * generateAddressFromAssets reads the asset text through getStringFromAssets and passes it to
 * generateAddress with the default field names. findNodes then walks the finished tree to match a
 * list of names, one level at a time.
 */
package com.nd.sdp.android.ele.addr.picker.addr;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.nd.sdp.android.ele.addr.picker.common.tree.ITreeModel;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址数据转换工具类.
 */
public class AddressDataUtil {

    public static final String ASSET_PATH = "com_nd_cmn_ui_picker_addr.json";

    public static final String ID = "id";
    public static final String TEXT = "text";
    public static final String PARENT_ID = "parent_id";
    public static final String ROOT_ID = "ROOT_ID";

    public AddressDataUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null when the context is null or when the asset cannot be opened or read. The buffer
     * is sized by available(), filled by a single read, and decoded with the platform default
     * charset.
     */
    public static String getStringFromAssets(Context context, String url) {
        if (context == null) {
            return null;
        }
        String addr = null;
        InputStream stream = null;
        try {
            stream = context.getResources().getAssets().open(url);
            int length = stream.available();
            byte[] bytes = new byte[length];
            stream.read(bytes);
            addr = new String(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return addr;
    }

    public static ArrayMap<String, AddressModel> generateAddressFromAssets(Context context, String assetPath) {
        String json = getStringFromAssets(context, assetPath);
        return generateAddress(json, null, null, null);
    }

    /**
     * Null or empty field names fall back to id, parent_id and text. Empty input returns null; on
     * a JSON error the method returns whatever was built before the error, which always includes
     * the root.
     */
    public static ArrayMap<String, AddressModel> generateAddress(String json, String idName, String parentIdName, String textName) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ArrayMap<String, AddressModel> mModelMap = new ArrayMap<String, AddressModel>();
        AddressModel root = null;
        try {
            root = new AddressModel();
            root.setId(ROOT_ID);
            mModelMap.put(ROOT_ID, root);

            JSONArray jsonArray = new JSONArray(json);
            if (TextUtils.isEmpty(idName)) {
                idName = ID;
            }
            if (TextUtils.isEmpty(parentIdName)) {
                parentIdName = PARENT_ID;
            }
            if (TextUtils.isEmpty(textName)) {
                textName = TEXT;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                if (jsonObject != null) {
                    AddressModel dm = new AddressModel();
                    dm.setId(jsonObject.optString(idName));
                    dm.setText(jsonObject.optString(textName));
                    String parent = jsonObject.optString(parentIdName);
                    // A later entry with the same id replaces the earlier one in the map, but the
                    // earlier node stays in the tree.
                    mModelMap.put(dm.getId(), dm);
                    if (TextUtils.isEmpty(parent)) {
                        root.addChild(dm);
                    } else {
                        // Parents are looked up only among entries already read, so a parent must
                        // come before its children; otherwise the child stays in the map but is
                        // attached to no node. Example: [{id:1,text:A},{id:2,text:B,parent_id:1}]
                        // gives root→1→2, with 2's parent set to 1. Top-level nodes get no parent
                        // set.
                        AddressModel parentModel = mModelMap.get(parent);
                        if (parentModel != null) {
                            dm.setParent(parentModel);
                            parentModel.addChild(dm);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mModelMap;
    }

    /**
     * Removes one value from the front of values for each level, so the caller's list is used up.
     * At each level an exact text match wins; otherwise the first child whose text contains the
     * value is taken. Example: values [North, Hill] with children Northern then North selects
     * North and then searches its children for Hill.
     */
    public static <DataModel extends ITreeModel> void findNodes(List<DataModel> needSelectedNodes, DataModel parentNode, List<String> values) {
        if(needSelectedNodes == null || values == null || values.size() == 0){
            return;
        }

        if (parentNode == null || parentNode.getChildren() == null || parentNode.getChildren().size() == 0) {
            return;
        }

        DataModel similarNode = null;
        String value = values.remove(0);

        for (int index = 0; value != null && index < parentNode.getChildren().size(); index++) {
            DataModel node = (DataModel) parentNode.getChildren().get(index);
            if (node == null || node.getText() == null) {
                continue;
            }

            if (node.getText().equals(value)) {
                needSelectedNodes.add(node);
                DataModel next = node;
                findNodes(needSelectedNodes, next, values);
                return;
            }

            if (similarNode == null && node.getText().contains(value)) {
                similarNode = node;
            }
        }
        // If nothing matched, null is added here and the recursive call returns at once, which
        // ends the walk.
        needSelectedNodes.add(similarNode);
        DataModel next = similarNode;
        findNodes(needSelectedNodes, next, values);
    }

}
