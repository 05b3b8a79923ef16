package com.nd.android.im.remind.sdk.domainModel;

import org.json.JSONObject;

/**
 * A business that adds its own data to the extension of a new reminder's text.
 */
public interface IRemindBusinessWithExtension {
    void addExtension(JSONObject pExtension);
}
