/*
 * Extends the base message contract for box messages. It adds the box's source business, a display
 * style chosen from bubble, no bubble or full width, and the link to open.
 */
package nd.sdp.android.im.sdk.im.message;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 盒子消息
 */
public interface IBoxMessage extends ISDPMessage {

    /**
     * 盒子来源
     * @return 盒子来源
     */
    String getBusiness();

    /**
     * 展示模式
     */
    public enum BoxDisplay {
        DISPLAY_IN_BUBBLE,
        DISPLAY_NO_BUBBLE,
        MATCH_PARENT;

        BoxDisplay() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 获取展示模式
     * @return 展示模式
     */
    BoxDisplay getDisplayStyle();

    /**
     * 获取跳转链接
     * @return 返回跳转Uri
     */
    String getDataHref();
}
