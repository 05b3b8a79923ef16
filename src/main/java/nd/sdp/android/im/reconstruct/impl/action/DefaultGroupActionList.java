/*
 * Mutable list of the eleven action type strings, spelled the same as the cases in
 * DefaultGroupActionCreator; each new instance starts filled.
 */
package nd.sdp.android.im.reconstruct.impl.action;

import java.util.ArrayList;

public class DefaultGroupActionList extends ArrayList<String> {
    public DefaultGroupActionList() {
        super();
        this.add("ADMIN_ADD");
        this.add("ADMIN_REMOVE");
        this.add("MEMBER_ACCEPT");
        this.add("MEMBER_ADD");
        this.add("MEMBER_REFUSE");
        this.add("MEMBER_REMOVE");
        this.add("NOTICE_DELETE");
        this.add("NOTICE_MODIFY");
        this.add("NOTICE_POST");
        this.add("TRANSFER");
        this.add("QUIT");
    }
}
