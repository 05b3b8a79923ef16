package nd.sdp.elearning.studytasks.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A recommended banner of the task pages (table RecommendsBannerVo): title, cover and the page it opens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecommendsBannerVo extends BaseModel {

    // banner id
    @JsonProperty("banner_id")
    private String bannerId;

    // title
    @JsonProperty("title")
    private String title;

    // cover picture url
    @JsonProperty("cover")
    private String cover;

    // page it opens
    @JsonProperty("link")
    private String link;

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
