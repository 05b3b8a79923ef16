/*
 * Carries a third-party platform account mapped from JSON and exposes its platform type, app id
 * and open id through the ThirdAccount interface. Getter and setter detection is turned off, so
 * Jackson reads only the annotated fields. It skips unknown keys, and a key missing from the JSON
 * leaves its String field null.
 */
package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.bean.ThirdAccount;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThirdAccountInternal implements ThirdAccount {

    @JsonProperty("third_plat_type")
    private String mThirdPlatType;

    @JsonProperty("third_plat_app_id")
    private String mThirdPlatAppId;

    @JsonProperty("open_id")
    private String mOpenId;

    public ThirdAccountInternal() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The interface method name differs from the JSON key: this returns the value read from
     * third_plat_type.
     */
    @Override
    public String getPlatType() {
        return mThirdPlatType;
    }

    @Override
    public String getAppId() {
        return mThirdPlatAppId;
    }

    @Override
    public String getOpenId() {
        return mOpenId;
    }

}
