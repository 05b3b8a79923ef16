/*
 * Stand-in for the maker's social common library (utils.ListenerUtils): keeps the sign-in
 * listeners of each social module by key and tells them when a sign-in succeeded.
 */
package utils.ListenerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SocialLoginListenerUtils {

    private static final SocialLoginListenerUtils INSTANCE = new SocialLoginListenerUtils();

    private final Map<String, List<ISocialLoginListener>> mListeners = new HashMap<>();

    private SocialLoginListenerUtils() {
    }

    public static SocialLoginListenerUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String key, ISocialLoginListener listener) {
        List<ISocialLoginListener> list = mListeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            mListeners.put(key, list);
        }
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(String key, ISocialLoginListener listener) {
        List<ISocialLoginListener> list = mListeners.get(key);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void notifyLoginSuccess(String key) {
        for (ISocialLoginListener listener : copy(key)) {
            listener.onLogin();
        }
    }

    public void notifyLoginCancel(String key) {
        for (ISocialLoginListener listener : copy(key)) {
            listener.onLoginCancel();
        }
    }

    private synchronized List<ISocialLoginListener> copy(String key) {
        List<ISocialLoginListener> list = mListeners.get(key);
        return list == null ? new ArrayList<ISocialLoginListener>() : new ArrayList<>(list);
    }
}
