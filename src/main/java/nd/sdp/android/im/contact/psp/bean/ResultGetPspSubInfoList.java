/*
 * Jackson response model for the user's subscribed official accounts, mapping the JSON "items"
 * array to OfficialAccountDetail objects and ignoring unknown properties.
 */
package nd.sdp.android.im.contact.psp.bean;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户订阅的公众账号列表结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPspSubInfoList {

    @JsonProperty("items")
    @JsonDeserialize(contentAs = OfficialAccountDetail.class)
    private List<OfficialAccountDetail> items;

    @NonNull
    public List<OfficialAccountDetail> getItems() {
        // Builds a new list on each call, skipping null entries and returning an empty list when
        // items is null, so the NonNull contract holds and edits to the result never reach the
        // field.
        List<OfficialAccountDetail> list = new ArrayList<>();
        if (items != null) {
            for (OfficialAccountDetail i : items) {
                if (i != null) {
                    list.add(i);
                }
            }
        }
        return list;
    }

    public void setItems(List<OfficialAccountDetail> items) {
        this.items = items;
    }
}
