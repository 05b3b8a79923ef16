/*
 * Request body for setting do-not-disturb, which Jackson handles as a single boolean "status"
 * field, ignoring unknown fields when reading.
 */
package nd.sdp.android.im.core.noDisturb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 免打扰请求
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class NoDisturbRequest {
    /**
     * As a primitive boolean, it stays false until setStatus is called or JSON supplies a value.
     */
    @JsonProperty("status")
    private boolean status;

    public NoDisturbRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取免打扰的状态
     *
     * @return 是否免打扰
     */
    public boolean getStatus() {
        return status;
    }

    /**
     * 设置免打扰的状态
     *
     * @param status 是否免打扰
     */
    public void setStatus(boolean status) {
        this.status = status;
    }
}
