/*
 * Serializable tree node for a label, read from JSON by Jackson. Each node has a name, its own id,
 * a parent id, and a children list of the same type. Because of this nesting, a whole label
 * hierarchy deserializes in one pass.
 */
package nd.sdp.elearning.lecture.api.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class LabelBean implements Serializable {


    /**
     * label_name : 维修
     * parent_id : 选择分层参数，标签父id
     * label_id : 业务分类标签id
     * children : []
     */

    @JsonProperty("label_name")
    private String label_name;
    @JsonProperty("parent_id")
    private String parent_id;
    @JsonProperty("label_id")
    private String label_id;
    /**
     * The nested LabelBean type makes the structure recursive. Code walking getChildren must
     * handle null when the key is absent, while an empty JSON array gives an empty list.
     */
    @JsonProperty("children")
    private List<LabelBean> children;

    public LabelBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getLabel_id() {
        return label_id;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public List<LabelBean> getChildren() {
        return children;
    }

    public void setChildren(List<LabelBean> children) {
        this.children = children;
    }
}
