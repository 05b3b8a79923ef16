/*
 * A serializable Jackson bean for an administrative district that binds an id and a name by their
 * JSON keys.
 */
package com.nd.android.storesdk.bean.address;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 行政区
 */
public class DistrictInfo implements Serializable {

    /**
     * A fixed serial version keeps serialized instances compatible while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
