/*
 * Holds one page of registrations. Jackson fills totalCount from "count" and items from "items",
 * and did identifies the stored row as the primary key in its database adapter. The nested
 * converter lets the items list live in a single TEXT column: it hands the list to ConvertUtils to
 * turn into text, and turns the text back into Registration objects when the row is read.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.store.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's registrations, from GET /v3/mine/registrations (the first page kept per user and status).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerResultRegistrations extends BaseModel implements Serializable {

    /**
     * Primary key of the stored page. It has no JSON annotation, so it is filled under its own
     * name or set by the code that stores the page.
     */
    private String did;

    /**
     * Taken from the response's "count" key and stored in its own INTEGER column, separate from
     * the items.
     */
    @JsonProperty("count")
    private int totalCount;

    /**
     * Stored as one text value through RegistrationListConverter rather than as rows of its own.
     */
    @JsonProperty("items")
    private List<Registration> items;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<Registration> getItems() {
        return items;
    }

    public void setItems(List<Registration> items) {
        this.items = items;
    }

    /**
     * Keeps the list in one TEXT column as its JSON.
     */
    @com.raizlabs.android.dbflow.annotation.TypeConverter
    public static class RegistrationListConverter extends TypeConverter<String, List<Registration>> {

        /**
         * The adapter calls this only for a non-null list, and it stores NULL itself when the list
         * or the result is null.
         */
        @Override
        public String getDBValue(List<Registration> model) {
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public List<Registration> getModelValue(String data) {
            // Passing Registration.class gives ConvertUtils the element type to rebuild from the
            // stored text.
            return ConvertUtils.getModelListValue(data, Registration.class);
        }
    }
}
