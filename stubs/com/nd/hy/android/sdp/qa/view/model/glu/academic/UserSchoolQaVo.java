// Stand-in for the Q&A module's academic school model (absent from the sources): the user's school and its
// classes, as the glue provider's "get_school_qa_users" answer and the school/class cache hold them.
package com.nd.hy.android.sdp.qa.view.model.glu.academic;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserSchoolQaVo implements Serializable {

    @JsonProperty("school_id")
    private String school_id;

    @JsonProperty("school_name")
    private String school_name;

    @JsonProperty("classes")
    private List<ClassVo> classes;

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public List<ClassVo> getClasses() {
        return classes;
    }

    public void setClasses(List<ClassVo> classes) {
        this.classes = classes;
    }

    /**
     * A node the school Q&A can show: the user belongs to a school (its classes may be none).
     */
    @JsonIgnore
    public boolean isValidNode() {
        return !TextUtils.isEmpty(school_id);
    }
}
