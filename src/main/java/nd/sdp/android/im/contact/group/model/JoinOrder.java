package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The body of an order to join a paid group: the order's type, the device's IP address and the payment
 * channel.
 */
public class JoinOrder {
    @JsonProperty("type")
    private String type;
    @JsonProperty("ip")
    private String ip;
    @JsonProperty("channel")
    private String channel;

    public JoinOrder() {
    }

    public JoinOrder(String type, String ip, String channel) {
        this.type = type;
        this.ip = ip;
        this.channel = channel;
    }

    public String getType() {
        return type;
    }

    public String getIp() {
        return ip;
    }

    public String getChannel() {
        return channel;
    }
}
