package nd.sdp.android.im.core.noDisturb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * NoDisturbDetail of the IM SDK, with the members that its callers use: one conversation's do-not-disturb state as
 * the server answers it ({"conv_id","status"}).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoDisturbDetail {
    @JsonProperty("conv_id")
    public String convId;
    @JsonProperty("status")
    public boolean status;
}
