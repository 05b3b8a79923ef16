/*
 * A serializable Jackson bean for an order form: an id and the list of OrderFormField entries read
 * from fields.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单表单
 */
public class OrderFormInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;

    /**
     * A missing key leaves the list null rather than empty.
     */
    @JsonProperty("fields")
    private ArrayList<OrderFormField> fields;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<OrderFormField> getFields() {
        return fields;
    }

    public void setFields(ArrayList<OrderFormField> fields) {
        this.fields = fields;
    }
}
