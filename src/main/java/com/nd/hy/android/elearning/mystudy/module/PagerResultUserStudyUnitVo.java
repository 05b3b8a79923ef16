package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's study list; the first page of each list is kept (did = user id + list key).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerResultUserStudyUnitVo extends BaseModel implements Serializable {

    private Integer id;

    private String did;

    private String status;

    private String unitType;

    @JsonProperty("count")
    private int totalCount;

    /** Study units from the server; the list cards replace them once converted. */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = UserStudyUnitVo.class)
    private List<Object> items;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * The items are study units as the server sends them, or the cards they were converted to.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getItems() {
        return (List<T>) items;
    }

    @SuppressWarnings("unchecked")
    public void setItems(List<?> items) {
        this.items = (List<Object>) items;
    }
}
