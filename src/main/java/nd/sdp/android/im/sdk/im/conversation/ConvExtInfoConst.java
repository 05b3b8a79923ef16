/*
 * String constants used as keys and values for conversation extension info. The class holds only
 * these constants and a constructor.
 */
package nd.sdp.android.im.sdk.im.conversation;

import com.nd.sdp.imapp.fix.Hack;

public class ConvExtInfoConst {
    public static final String EXT_INFO_FOLD = "fold";//扩展属性
    public static final String SUB_PSP_FOLD = "subPsp";//扩展属性。应用号
    public static final String NO_DISTURB_AGENT_FOLD = "noDisturbAgent";
    public static final String NO_DISTURB_ENT_PSP_FOLD = "noDisturbEntPsp";
    public static final String COMMUNITY_FOLD = "commnuity";

    public ConvExtInfoConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
