// Stand-in for the Q&A module's academic class model (absent from the sources): one class of the user's school,
// as the glue provider's "get_school_qa_users" answer lists it.
package com.nd.hy.android.sdp.qa.view.model.glu.academic;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClassVo implements Serializable {

    @JsonProperty("class_id")
    private String class_id;

    @JsonProperty("class_name")
    private String class_name;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }
}
