/*
 * Lets JS open the location-limit selection screen and receive the chosen areas. An optional
 * incoming "areaLimit" object, whose keys are numeric ids and whose values are arrays of area
 * nodes, is parsed into a map and stored on the ActActivityInstance singleton, where the selection
 * screen can read it. A result callback is registered on the host activity first, then the screen
 * is launched on the UI thread. When that request returns, the callback reads the map back from
 * the singleton, sends it to JS and clears the shared state.
 */
package com.nd.sdf.activityui.for_rn;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.area_tree.ApplyLocationLimitActivity;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyAreaLimitModule implements IJsModule {

    /**
     * The launch and the callback share this code, and the callback ignores results for any other
     * request.
     */
    private static final int REQUEST_CODE = 1;

    @JsMethod(sync = false)
    public void startApplyAreaLimitActivity(final INativeContext context, JSONObject jsonObject) {
        JSONObject areaJson = jsonObject.optJSONObject("areaLimit");
        if (areaJson != null) {
            HashMap<Long, ArrayList<AreaTreeNode>> defaultMap = new HashMap<>();
            Iterator<String> keysIvs = areaJson.keys();

            while(keysIvs.hasNext()) {
                String key = keysIvs.next();
                JSONArray areaArray = areaJson.optJSONArray(key);
                List<AreaTreeNode> areaTreeNodeList = JSON.parseArray(areaArray.toString(), AreaTreeNode.class);
                // Each key must be a decimal number; a key such as "12" becomes 12L, while a
                // non-numeric key makes Long.valueOf throw.
                long lKey = Long.valueOf(key);
                ArrayList<AreaTreeNode> array = new ArrayList<>();
                array.addAll(areaTreeNodeList);
                defaultMap.put(lKey, array);
            }

            ActActivityInstance.instance().setApplyLocationLimitMap(defaultMap);
        }

        // The callback is set before the screen is launched, so the result cannot arrive before
        // something is listening for it.
        context.getActivity().setActivityResultCallback(new ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode == REQUEST_CODE) {
                    HashMap<Long, ArrayList<AreaTreeNode>> applyAreaTreeNodeMap = ActActivityInstance.instance().getApplyLocationLimitMap();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("areaLimit", JSON.toJSON(applyAreaTreeNodeMap));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Success is reported for every result code, cancel included, carrying
                    // whatever map the singleton holds at that moment.
                    context.success(jsonObject);

                    // The map is cleared only after it has been sent, so a later call without
                    // "areaLimit" starts from an empty selection.
                    ActActivityInstance.instance().setApplyLocationLimitMap(null);
                }
            }
        });
        Activity act = (Activity) context.getActivity();
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(context.getContext(), ApplyLocationLimitActivity.class);
                context.getActivity().startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    @Override
    public String getEntryName() {
        return "applyAreaLimitActivity";
    }
}
