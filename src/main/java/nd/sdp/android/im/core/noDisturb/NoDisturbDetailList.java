/*
 * Jackson model of a batch do-not-disturb query result, with the "items" array bound to a public
 * list of NoDisturbDetail and unknown fields ignored.
 */
package nd.sdp.android.im.core.noDisturb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 批量获取免打扰状态结果
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class NoDisturbDetailList {
    /**
     * contentAs makes Jackson build each element as a NoDisturbDetail. The list stays null when
     * "items" is missing.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = NoDisturbDetail.class)
    public List<NoDisturbDetail> entities;

    public NoDisturbDetailList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
