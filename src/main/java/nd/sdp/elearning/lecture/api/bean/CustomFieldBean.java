/*
 * Serializable data holder filled from JSON by Jackson. The @JsonProperty annotations map the
 * snake_case keys custom_field_id, field_value, lecturer_id and field_name onto the private
 * fields. The getters and setters only read and write those fields.
 */
package nd.sdp.elearning.lecture.api.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class CustomFieldBean implements Serializable {

    /**
     * customFieldId is a primitive int, so a missing custom_field_id key leaves it at 0 rather
     * than null.
     */
    @JsonProperty("custom_field_id")
    private int customFieldId;
    @JsonProperty("field_value")
    private String fieldValue;
    @JsonProperty("lecturer_id")
    private String lecturerId;
    @JsonProperty("field_name")
    private String fieldName;

    public CustomFieldBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCustomFieldId() {
        return customFieldId;
    }

    public void setCustomFieldId(int customFieldId) {
        this.customFieldId = customFieldId;
    }

    public String getLecturerId() {
        return lecturerId;
    }

    public void setLecturerId(String lecturerId) {
        this.lecturerId = lecturerId;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
}
