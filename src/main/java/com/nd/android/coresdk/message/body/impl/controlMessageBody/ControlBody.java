/*
 * A control message body of type "ctl/json", flagged not to be saved to the database or shown in a
 * conversation. Its content is JSON built on demand from the control type plus the parameter map,
 * and subclasses may set the type or override putValue to add fields.
 */
package com.nd.android.coresdk.message.body.impl.controlMessageBody;

/**
 * ControlBody of the IM SDK, with the members that its callers use.
 */
public class ControlBody extends com.nd.android.coresdk.message.body.impl.BaseBody {
    public ControlBody() {
        mContentType = "ctl/json";
        mIsNeedSaveDb = false;
        mIsNeedShowInConversation = false;
    }
    protected String mControlType = "";
    private java.util.Map<String, String> mParams;

    public ControlBody(String controlType, java.util.Map<String, String> params) {
        this();
        mControlType = controlType;
        mParams = params;
    }
    @Override
    public String getContent() {
        // Built once, while mContent is empty, then cached, so later changes to the type or params
        // don't reach the content; e.g. type "typing" with params {a:"1"} gives
        // {"control_type":"typing","a":"1"}.
        if (android.text.TextUtils.isEmpty(mContent)) {
            try {
                org.json.JSONObject json = new org.json.JSONObject();
                json.put("control_type", mControlType);
                putValue(json);
                mContent = json.toString();
            } catch (org.json.JSONException e) {
                // On a JSON error the content stays empty, so the next call tries to build it
                // again.
                mContent = "";
            }
        }
        return mContent;
    }
    public String getControlType() {
        return mControlType;
    }
    /** Adds the fields of this control to the JSON content. */
    public void putValue(org.json.JSONObject json) throws org.json.JSONException {
        if (mParams != null) {
            // Params are put after "control_type", so a param with that key replaces the type.
            for (java.util.Map.Entry<String, String> param : mParams.entrySet()) {
                json.put(param.getKey(), param.getValue());
            }
        }
    }
}
