package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The project's module settings: which features (collection, share...) are switched on for trains.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModuleSettings implements Serializable {

    @JsonProperty("items")
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /** Whether the setting of the given type is there and open (status 1). */
    public boolean isTypeStatusOpen(String type) {
        if (items != null) {
            for (Item item : items) {
                if (type.equals(item.type)) {
                    return item.status == 1;
                }
            }
        }
        return false;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Item implements Serializable {
        @JsonProperty("type")
        private String type;
        @JsonProperty("status")
        private int status;

        public String getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }
    }
}
