/*
 * Carries the result of binding a third-party account. Jackson fills the four annotated fields
 * straight from the response JSON, because getter and setter detection is off and unknown keys are
 * ignored. The getters only read those fields, and toString renders the object as JSON text.
 */
package com.nd.uc.account.internal.bean.response.person;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.internal.util.JsonUtil;

import java.io.IOException;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class BindThirdAccountResponse {
    @JsonProperty("open_id")
    private String mOpenId;

    @JsonProperty("app_id")
    private String mAppId;

    @JsonProperty("source_plat")
    private String mSourcePlat;

    /**
     * A missing "account_id" leaves this primitive at 0.
     */
    @JsonProperty("account_id")
    private long mAccountId;

    public String getOpenId() {
        return mOpenId;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getSourcePlat() {
        return mSourcePlat;
    }

    public long getAccountId() {
        return mAccountId;
    }

    @Override
    public String toString() {
        // If JsonUtil.obj2json throws IOException, the stack trace is printed and the default
        // Object.toString form is returned, so toString itself does not throw it.
        try {
            return JsonUtil.obj2json(this);
        } catch (IOException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
