/*
 * Process-wide registry mapping menu codes to MenuOptionListener objects, so other code can open,
 * close or reset a menu knowing only its integer code. The instance is created lazily on the first
 * synchronized getInstance call.
 */
package com.nd.sdp.android.common.ndcamera.config;

import com.nd.sdp.android.common.ndcamera.impl.MenuOptionListener;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class MenuOptionManager {

    private static MenuOptionManager ourInstance = null;
    private Map<Integer, MenuOptionListener> menuOptionListeners = new HashMap<Integer, MenuOptionListener>();

    public synchronized static MenuOptionManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new MenuOptionManager();
        }
        return ourInstance;
    }

    private MenuOptionManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addListener(MenuOptionListener menuOptionListener){
        // Keyed by the listener's menu code value; a second listener with the same code replaces
        // the first, and nothing here removes listeners.
        menuOptionListeners.put(menuOptionListener.getMenuCode().value(), menuOptionListener);
    }

    public void closeMenuByCode(int code) {
        // Codes with no registered listener are ignored.
        if (menuOptionListeners.get(code) != null) {
            menuOptionListeners.get(code).close();
        }
    }

    public void openMenuByCode(int code) {
        if (menuOptionListeners.get(code) != null) {
            menuOptionListeners.get(code).open();
        }
    }

    public void resetMenuByCode(int code) {
        if (menuOptionListeners.get(code) != null) {
            menuOptionListeners.get(code).reset();
        }
    }
}
