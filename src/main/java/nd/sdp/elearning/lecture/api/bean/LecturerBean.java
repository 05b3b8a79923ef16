/*
 * A lecturer record mapped by Jackson. Each private field reads one JSON key and has a getter but
 * no setter. Unknown keys are ignored, so extra server fields do not fail parsing. Any key that is
 * absent leaves its field null.
 */
package nd.sdp.elearning.lecture.api.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A lecturer of the lecture server (lecturers, lecturers/{id}, lecturers/users/{user_id}).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LecturerBean implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("photo_id")
    private String photoId;

    /**
     * intro and introduce are two separate keys, and both are kept as sent.
     */
    @JsonProperty("intro")
    private String intro;

    @JsonProperty("introduce")
    private String introduce;

    /**
     * A list of photo ids, read separately from the single photo_id above.
     */
    @JsonProperty("photo_ids")
    private List<String> photo_ids;

    /**
     * Level names as the server sends them; the list is null when the key is missing.
     */
    @JsonProperty("level_names")
    private List<String> level_names;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getIntro() {
        return intro;
    }

    public String getIntroduce() {
        return introduce;
    }

    public List<String> getPhoto_ids() {
        return photo_ids;
    }

    public List<String> getLevel_names() {
        return level_names;
    }
}
