/*
 * Holds a list of NodePathInternal entries read from the JSON key "items". Jackson sets the
 * private field through its annotation since accessor detection is off. Extra keys are skipped
 * rather than causing a parse failure.
 */
package com.nd.uc.account.internal.bean.response.org;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.bean.entity.NodePathInternal;

import java.util.List;

/**
 * 节点路径信息列表响应包裹
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseNodePathList extends BaseListResponse<NodePathInternal> {

    @JsonProperty("items")
    private List<NodePathInternal> mItems;

    public ResponseNodePathList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the list Jackson created; it stays null when the payload has no "items" key.
     */
    @Override
    public List<NodePathInternal> getItems() {
        return mItems;
    }
}
