/*
 * Holds the top level of a task's progress detail: a list of chapter nodes and a list of
 * resources, both mapped from JSON by Jackson. Its nested converter lets DBFlow keep the whole
 * object in one String column, handing each direction to ConvertUtils.
 */
package nd.sdp.elearning.studytasks.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.Serializable;
import java.util.ArrayList;

import nd.sdp.elearning.studytasks.utils.ConvertUtils;

/**
 * 任务进度详情
 */

public class UserStudyDetail implements Serializable {


    @JsonProperty("children")
    private ArrayList<UserCateLog> children;
    @JsonProperty("resources")
    private ArrayList<UserResource> resources;

    public UserStudyDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<UserCateLog> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<UserCateLog> children) {
        this.children = children;
    }

    public ArrayList<UserResource> getResources() {
        return resources;
    }

    public void setResources(ArrayList<UserResource> resources) {
        this.resources = resources;
    }


    /**
     * DBFlow calls getDBValue when writing and getModelValue when reading, so the two must
     * round-trip: whatever string one produces, the other has to read back.
     */
    public static class UserStudyDetailConverter extends TypeConverter<String, UserStudyDetail> {

        public UserStudyDetailConverter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getDBValue(UserStudyDetail model) {
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public UserStudyDetail getModelValue(String data) {
            // Passes the target class so the stored string is read back as this type.
            return ConvertUtils.getModelValue(data, UserStudyDetail.class);
        }
    }
}
