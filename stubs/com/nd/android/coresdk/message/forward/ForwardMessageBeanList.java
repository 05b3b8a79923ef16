// Stand-in for ForwardMessageBeanList of the maker's IM SDK, absent from the sources: the messages of a
// multi-message forward, as stored in the forward resource (JSON).
package com.nd.android.coresdk.message.forward;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ForwardMessageBeanList {
    @JsonProperty("messages")
    public List<ForwardMessageBean> messages = new ArrayList<>();
}
