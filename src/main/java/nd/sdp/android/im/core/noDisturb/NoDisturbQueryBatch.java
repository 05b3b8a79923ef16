/*
 * Request body for batch do-not-disturb lookups, which Jackson writes as a "conv_ids" list of
 * conversation IDs.
 */
package nd.sdp.android.im.core.noDisturb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量获取免打扰状态请求
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class NoDisturbQueryBatch {
    @JsonProperty("conv_ids")
    private List<String> convIds = new ArrayList<>();

    public NoDisturbQueryBatch() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Appends rather than replaces: calling it with [a] and then [b] leaves [a, b], and a null
     * argument changes nothing. The elements are copied in, and the caller's list is not kept.
     */
    public void setConv_ids(List<String> convIds) {
        if (convIds != null) {
            this.convIds.addAll(convIds);
        }
    }
}
