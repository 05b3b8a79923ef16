/*
 * Maps each conversation-extension interface to the concrete class that implements it, and each
 * extension's storage key to that class, in one enum-wide instance. The constructor registers the
 * built-in pairs first and then the pairs that every IConversationExtMapper found by
 * ServiceLoaderUtils writes into a map of its own. createConversationExt makes a fresh object for
 * an interface, and createConversationExtByKey lets stored rows, which carry only a key, be turned
 * back into a class. Both maps are filled only through addMap.
 */
package nd.sdp.android.im.core.im.conversation.conversationExt;

import com.nd.android.coresdk.common.tools.ServiceLoaderUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.reconstruct.IConversationExtMapper;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Listener;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Name;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_NoDisturb;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Split;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;

/**
 * key 和 扩展信息class 映射
 */
public enum ConversationExtFactory {
    INSTANCE;

    /**
     * Interface to concrete class; each interface can be registered once, and the first
     * registration wins.
     */
    private ConcurrentHashMap<Class<? extends IConversationExt>, Class<? extends AbstractConversationExt>> extClassMap;
    /**
     * Storage key, as returned by getKey() of a new instance, to the concrete class; a later class
     * with the same key overwrites the earlier entry.
     */
    private ConcurrentHashMap<String, Class<? extends IConversationExt>> classByKey;


    ConversationExtFactory() {
        // Both maps must exist before the first addMap call, since addMap writes to both.
        extClassMap = new ConcurrentHashMap<Class<? extends IConversationExt>, Class<? extends AbstractConversationExt>>();
        classByKey = new ConcurrentHashMap<String, Class<? extends IConversationExt>>();
        // Built-ins are registered before any mapper runs, so a mapper offering the same interface
        // is refused by addMap and cannot replace them.
        addMap(IConversationExt_Up.class, ConversationExt_Up.class);
        addMap(IConversationExt_Draft.class, ConversationExt_Draft.class);
        addMap(IConversationExt_NoDisturb.class, ConversationExt_NoDisturb.class);
        addMap(IConversationExt_Listener.class, ConversationExt_Listener.class);
        addMap(IConversationExt_Receipt.class, ConversationExt_Receipt.class);
        addMap(IConversationExt_EndTime.class, ConversationExt_EndTime.class);
        addMap(IConversationExt_Name.class, ConversationExt_Name.class);
        addMap(IConversationExt_Split.class,ConversationExt_Split.class);
        // the exts of other modules (the group's @ and listener exts), as their mappers give them
        for (IConversationExtMapper mapper : ServiceLoaderUtils.getFromServiceLoader(IConversationExtMapper.class)) {
            // Each mapper fills its own map, and every entry then goes through addMap, so it gets
            // the same null and duplicate checks as the built-ins.
            Map<Class<? extends IConversationExt>, Class<? extends AbstractConversationExt>> map = new HashMap<>();
            mapper.addMap(map);
            for (Map.Entry<Class<? extends IConversationExt>, Class<? extends AbstractConversationExt>> entry : map.entrySet()) {
                addMap(entry.getKey(), entry.getValue());
            }
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Returns a new instance on every call, made with the no-argument constructor; returns null
     * for a null or unregistered interface, or when reflection fails (the error is only printed).
     */
    public IConversationExt createConversationExt(Class<? extends IConversationExt> extensionClass) {
        IConversationExt extension = null;
        if (extensionClass == null) return null;
        Class<? extends AbstractConversationExt> clazz = extClassMap.get(extensionClass);
        if (clazz != null) {
            try {
                extension = clazz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return extension;
    }

    /**
     * Gives back a class, not an instance; null for a null or unknown key.
     */
    public Class<? extends IConversationExt> createConversationExtByKey(String key) {
        if (key == null) return null;
        return classByKey.get(key);
    }

    /**
     * Returns false for null arguments or an interface already present. The interface is recorded
     * before the value class is instantiated, so if instantiation fails the interface still
     * resolves through createConversationExt, but its key has no entry in classByKey.
     */
    public boolean addMap(Class<? extends IConversationExt> clazz_k, Class<? extends AbstractConversationExt> clazz_v) {
        if (clazz_k == null || clazz_v == null) return false;
        if (extClassMap.containsKey(clazz_k)) return false;
        extClassMap.put(clazz_k, clazz_v);
        try {
            AbstractConversationExt tableObject = clazz_v.newInstance();
            // For example, ConversationExt_Up sets mKey to "UP" in its constructor, so "UP" maps
            // to ConversationExt_Up.
            classByKey.put(tableObject.getKey(), clazz_v);
            return true;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }


}
