/*
 * A catalog entry holding an id, a title and a parent id, mapped to JSON by Jackson and carried as
 * a Parcelable. All three fields are strings, so NON_NULL leaves out any that is unset, and
 * unknown JSON keys are skipped on reading.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Catalog implements Parcelable {

    @JsonProperty("catalog_id")
    private String catalogId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("parent_id")
    private String parentId;

    public Catalog() {
    }

    /**
     * Reads the three values in the order writeToParcel writes them. A null stored by writeValue
     * comes back as null.
     */
    protected Catalog(Parcel in) {
        catalogId = (String) in.readValue(Catalog.class.getClassLoader());
        title = (String) in.readValue(Catalog.class.getClassLoader());
        parentId = (String) in.readValue(Catalog.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR to rebuild a Catalog, or an array of them, from
     * a Parcel.
     */
    public static final Creator<Catalog> CREATOR = new Creator<Catalog>() {
        @Override
        public Catalog createFromParcel(Parcel in) {
            return new Catalog(in);
        }

        @Override
        public Catalog[] newArray(int size) {
            return new Catalog[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order means changing the Parcel constructor to match.
        dest.writeValue(catalogId);
        dest.writeValue(title);
        dest.writeValue(parentId);
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
