/*
 * Holds one exhibit application as Jackson binds it from JSON by the keys on its fields, using the
 * empty constructor. The products array becomes a List of Product, one per array element.
 */
package com.nd.sdp.social3.conference.entity.exhibits;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A user's application to show products in a selection: status 0 waiting, 1 approved, 2 rejected.
 */
public class ApplyExhibits implements Serializable {

    @JsonProperty("id")
    private String id;

    /**
     * uid is a String here while other entities hold uid as a long, so comparing the two needs a
     * conversion.
     */
    @JsonProperty("uid")
    private String uid;

    @JsonProperty("user_name")
    private String userName;

    /**
     * A primitive int, so an absent status reads 0, the same value as waiting.
     */
    @JsonProperty("status")
    private int status;

    @JsonProperty("products")
    private List<Product> productList;

    public ApplyExhibits() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<Product> getProductList() {
        return productList;
    }

    public void setProductList(List<Product> productList) {
        this.productList = productList;
    }
}
