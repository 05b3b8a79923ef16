/*
 * Maps a favorites catalog between server JSON and a local ORMLite table that uses the same names
 * for its columns. Unknown JSON fields are ignored, and null fields are left out when written.
 */
package com.nd.module_collections.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A favorites catalog (folder); stored locally to remember which catalogs hold new favorites.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@DatabaseTable(tableName = "collections_catalog")
public class Catalog {
    /**
     * The table's id column, so each catalog id identifies one row. The value comes from the
     * server and is not generated locally.
     */
    @JsonProperty("catalog_id")
    @DatabaseField(id = true, columnName = "catalog_id")
    private String catalogId;

    @JsonProperty("name")
    @DatabaseField(columnName = "name")
    private String name;

    @JsonProperty("parent_id")
    @DatabaseField(columnName = "parent_id")
    private String parentId;

    @JsonProperty("source")
    @DatabaseField(columnName = "source")
    private String source;

    /**
     * Primitive fields are never null, so NON_NULL inclusion always writes level, favorite_count
     * and exist_new, as 0 or false when unset.
     */
    @JsonProperty("level")
    @DatabaseField(columnName = "level")
    private int level;

    /**
     * Has only a getter; it is filled from JSON or the database through the field itself.
     */
    @JsonProperty("favorite_count")
    @DatabaseField(columnName = "favorite_count")
    private int favoriteCount;

    @JsonProperty("exist_new")
    @DatabaseField(columnName = "exist_new")
    private boolean existNew;

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public boolean isExistNew() {
        return existNew;
    }

    public void setExistNew(boolean existNew) {
        this.existNew = existNew;
    }
}
