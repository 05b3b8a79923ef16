/*
 * Caches one FoldedRecentConversationConfig per conversation id in a static map, so every caller
 * shares the same instance, its cached time and its change stream.
 */
package com.nd.module_im.viewInterface.recentConversation.config;

import android.support.annotation.Keep;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Keep
public class FoldedRecentConversationConfigProvider {

    private static Map<String, FoldedRecentConversationConfig> sMap = new ConcurrentHashMap<>();

    public FoldedRecentConversationConfigProvider() {
    }

    public static FoldedRecentConversationConfig get(String conversationId) {
        // Null or empty ids return null and are never cached.
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }

        // The lock makes check-then-create atomic, so concurrent calls for one id get one
        // instance.
        synchronized (FoldedRecentConversationConfigProvider.class) {
            FoldedRecentConversationConfig config = sMap.get(conversationId);
            if (config == null) {
                config = new FoldedRecentConversationConfig(conversationId);
                sMap.put(conversationId, config);
            }
            return config;
        }

    }

    /**
     * After clearing, get builds new instances that reread preferences for whoever is then the
     * current user.
     */
    public static void clear() {
        sMap.clear();
    }
}
