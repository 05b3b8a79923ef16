/*
 * Parses a JSON message box command into a request that tells the caller to close the box, or to
 * open it either as a dialog with up to two buttons or as a toast with a position and a timeout.
 * The only way in is createFromJsonObject, which reads "item" and then the "value" object. It then
 * hands off, by "type", to parseDialogInfo or parseToastInfo, and those fill the private fields
 * that the getters expose. An unknown item, type or button style, or a JSON error anywhere, yields
 * null rather than a partly built request.
 */
package com.nd.sdp.module.bridge.model;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.module.bridge.Constants;
import com.nd.sdp.module.bridge.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageBoxRequest {
    private boolean isOpen;
    private String html;
    private String text;
    private boolean isToastStyle;
    private boolean isLeft = false;
    private boolean isRight = false;
    private boolean isTop = false;
    private boolean isBottom = false;
    /**
     * -1 means no timeout was given, and parseToastInfo keeps -1 when "timeout" is absent.
     */
    private long autoDisappearTime = -1;
    /**
     * Stays null for a toast, for a missing "button" array or for an empty one; otherwise it holds
     * one or two entries.
     */
    private ButtonDescription[] buttons;
    private String imageUrl;

    private MessageBoxRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null for null input. A "close" item returns at once with isOpen false and every
     * other field at its default, without reading "value". For "open", "value" must be an object,
     * or the JSONException is caught and null comes back. Example:
     * {"item":"open","value":{"text":"Hi","type":"gray","layout":["left","top"]}} gives a toast
     * request with isLeft and isTop set.
     */
    public static MessageBoxRequest createFromJsonObject(JSONObject jo) {
        if (jo == null) {
            return null;
        }
        try {
            MessageBoxRequest mbr = new MessageBoxRequest();
            String item = jo.getString("item");
            if ("close".equals(item)) {
                mbr.isOpen = false;
                return mbr;
            }
            if ("open".equals(item)) {
                mbr.isOpen = true;
            } else {
                LogUtils.w(Constants.TAG, "Invalid item " + item);
                return null;
            }
            JSONObject jsonObject = jo.getJSONObject("value");
            mbr.html = jsonObject.optString("html");
            mbr.text = jsonObject.optString("text");
            // Unlike html and text, which become an empty string when absent, the image URL stays
            // null when "img" is missing.
            mbr.imageUrl = jsonObject.optString("img", null);
            // A missing type is treated as a common dialog.
            String type = jsonObject.optString("type", "common");
            if ("common".equals(type)) {
                return parseDialogInfo(jsonObject, mbr);
            } else if ("gray".equals(type)) {
                parseToastInfo(jsonObject, mbr);
                return mbr;
            } else {
                LogUtils.w(Constants.TAG, "Invalid type " + type);
            }
        } catch (JSONException e) {
            LogUtils.e(Constants.TAG, Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Keeps at most the first two buttons, so later entries are never read. The style decides
     * isConfirm: "default" (also when style is missing) gives false, "primary" gives true, and
     * anything else makes the whole result null. A callback object, if present, must hold both
     * eventName and an eventData object, or the JSONException propagates and createFromJsonObject
     * returns null. Example: buttons styled primary, default, bogus yield two buttons.
     */
    private static MessageBoxRequest parseDialogInfo(JSONObject jo, MessageBoxRequest mbr) throws JSONException {
        mbr.isToastStyle = false;
        JSONArray button = jo.optJSONArray("button");
        if (button == null) {
            LogUtils.w(Constants.TAG, "No button found, is it true?");
        } else {
            // 按钮数不超过2个
            int size = button.length();
            if (size > 2) {
                size = 2;
            }
            // An empty array leaves buttons null, the same as a missing array.
            if (size <= 0) {
                return mbr;
            }

            mbr.buttons = new ButtonDescription[size];
            for (int i = 0; i < size; ++i) {
                ButtonDescription bd = new ButtonDescription();
                JSONObject buttonData = button.getJSONObject(i);
                String style = buttonData.optString("style", "default");
                if ("default".equals(style)) {
                    bd.isConfirm = false;
                } else if ("primary".equals(style)) {
                    bd.isConfirm = true;
                } else {
                    LogUtils.w(Constants.TAG, "Invalid style " + style);
                    mbr = null;
                    break;
                }
                bd.html = buttonData.optString("html");
                bd.text = buttonData.optString("text");
                String target = buttonData.optString("target");
                // Only the exact target "native" sets the flag; a missing or other target leaves
                // it false.
                bd.sendToNative = "native".equals(target);

                JSONObject callback = buttonData.optJSONObject("callback");
                if (callback != null) {
                    bd.eventName = callback.getString("eventName");
                    // eventData is kept as its JSON text, not as an object.
                    bd.eventData = callback.getJSONObject("eventData").toString();
                }
                mbr.buttons[i] = bd;
            }
        }
        return mbr;
    }

    /**
     * The "layout" array needs at least two entries, or a JSONException ends parsing and the
     * request becomes null. Each axis is decided on its own, and the order within the pair does
     * not matter. Left wins over right and top wins over bottom, so ["right","left"] sets only
     * isLeft. A pair naming neither side of an axis leaves both of its flags false.
     */
    private static void parseToastInfo(JSONObject jo, MessageBoxRequest mbr) throws JSONException {
        mbr.isToastStyle = true;
        mbr.autoDisappearTime = jo.optLong("timeout", -1);
        JSONArray layout = jo.getJSONArray("layout");
        String first = layout.getString(0);
        String last = layout.getString(1);
        if ("left".equals(first) || "left".equals(last)) {
            mbr.isLeft = true;
        } else if ("right".equals(first) || "right".equals(last)) {
            mbr.isRight = true;
        }
        if ("top".equals(first) || "top".equals(last)) {
            mbr.isTop = true;
        } else if ("bottom".equals(first) || "bottom".equals(last)) {
            mbr.isBottom = true;
        }
    }

    public boolean isOpen() {
        return isOpen;
    }

    public String getHtml() {
        return html;
    }

    public String getText() {
        return text;
    }

    public boolean isToastStyle() {
        return isToastStyle;
    }

    public boolean isLeft() {
        return isLeft;
    }

    public boolean isRight() {
        return isRight;
    }

    public boolean isTop() {
        return isTop;
    }

    public boolean isBottom() {
        return isBottom;
    }

    public long getAutoDisappearTime() {
        return autoDisappearTime;
    }

    public ButtonDescription[] getButtons() {
        return buttons;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public static class ButtonDescription {
        private String html;
        private String text;
        private String eventName;
        private String eventData;
        private boolean isConfirm;
        private boolean sendToNative;

        public ButtonDescription() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getHtml() {
            return html;
        }

        public String getText() {
            return text;
        }

        public String getEventName() {
            return eventName;
        }

        public String getEventData() {
            return eventData;
        }

        public boolean isConfirm() {
            return isConfirm;
        }

        public boolean isSendToNative() {
            return sendToNative;
        }
    }
}
