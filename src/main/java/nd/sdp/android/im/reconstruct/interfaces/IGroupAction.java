/*
 * Contract for one executable group action. doAction receives a parameter map and reports success
 * as a boolean, or throws GroupActionException. GroupActionConst lists the action type names that
 * AbstractGroup.getGroupAction checks against its blocked list and hands to the action factory.
 */
package nd.sdp.android.im.reconstruct.interfaces;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.reconstruct.impl.action.GroupActionException;

public interface IGroupAction {

    String TARGET_URI = "targetUri";

    String ID = "id";

    String DATA = "data";

    String RESULT = "result";


    /**
     * The value of each name equals its field name, so a string such as "QUIT" matches the
     * constant exactly.
     */
    class GroupActionConst {
        /**
         * ----------------特扩----------------
         */
        //入群申请同意
        public static final String MEMBER_ACCEPT = "MEMBER_ACCEPT";
        //入群申请拒绝
        public static final String MEMBER_REFUSE = "MEMBER_REFUSE";
        //退群
        public static final String QUIT = "QUIT";


        //Member操作
        public static final String MEMBER_ADD = "MEMBER_ADD";
        public static final String MEMBER_REMOVE = "MEMBER_REMOVE";

        //Admin操作
        public static final String ADMIN_ADD = "ADMIN_ADD";
        public static final String ADMIN_REMOVE = "ADMIN_REMOVE";

        //群公告
        public static final String NOTICE_POST = "NOTICE_POST";
        public static final String NOTICE_DELETE = "NOTICE_DELETE";
        public static final String NOTICE_MODIFY = "NOTICE_MODIFY";

        //转让群
        public static final String TRANSFER = "TRANSFER";

        public GroupActionConst() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * The map is a raw type, so its keys and values are not checked at compile time; each
     * implementation decides which entries it reads.
     */
    boolean doAction(Map pParams) throws GroupActionException;
}
