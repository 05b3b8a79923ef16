/*
 * Serializable data holder for one lecturer resource as returned by the resource search, with each
 * field bound to a snake_case JSON key through Jackson annotations.
 */
package nd.sdp.elearning.lecture.api.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ResourceBean implements Serializable {

    @JsonProperty("resource_id")
    private String resourceId;

    @JsonProperty("name")
    private String name;

    @JsonProperty("summary")
    private String summary;

    @JsonProperty("unit_type")
    private String unitType;

    @JsonProperty("front_cover_url")
    private String frontCoverUrl;

    /**
     * The JSON key is "extra", but the field and its accessors are named courseExtraBean; renaming
     * the field does not change the mapping, because the annotation fixes the key.
     */
    @JsonProperty("extra")
    private ResourceExtraBean courseExtraBean;

    /**
     * Jackson needs this no-argument constructor to create the object before it fills the fields
     * from JSON.
     */
    public ResourceBean() {

    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    public void setFrontCoverUrl(String frontCoverUrl) {
        this.frontCoverUrl = frontCoverUrl;
    }

    public ResourceExtraBean getCourseExtraBean() {
        return courseExtraBean;
    }

    public void setCourseExtraBean(ResourceExtraBean courseExtraBean) {
        this.courseExtraBean = courseExtraBean;
    }
}
