/*
 * Holds one chapter node that Jackson maps from the JSON keys id, name, children and resources,
 * with a getter and setter for each field. The children list holds nodes of this same type, so a
 * whole chapter tree nests inside one object, while resources lists the items that sit directly in
 * this node.
 */
package nd.sdp.elearning.studytasks.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 章节目录信息
 */

public class UserCateLog {

    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    /**
     * Any depth is allowed, and ChapterView.init walks it recursively.
     */
    @JsonProperty("children")
    private ArrayList<UserCateLog> children;
    @JsonProperty("resources")
    private ArrayList<UserResource> resources;

    public UserCateLog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
