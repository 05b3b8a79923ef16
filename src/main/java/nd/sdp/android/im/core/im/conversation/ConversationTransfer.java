/*
 * Wraps core-SDK conversations in ConversationImpl objects, choosing the wrapper class by entity
 * group type and caching one wrapper per local conversation id in a static concurrent map. The
 * single-conversation translate reuses a cached wrapper only while it still wraps the same
 * conversation object, and otherwise builds a new one through a one-argument constructor by
 * reflection. The list translate's first pass, at start or after clear, loads every stored
 * conversation ext from the database and offers each ext to each wrapper. Conversations named by
 * unmatched "UP" exts are then appended. After that pass extInfoLoaded is true, so each later new
 * wrapper loads its own exts; clear resets both.
 */
package nd.sdp.android.im.core.im.conversation;

import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

public class ConversationTransfer {
    /**
     * Keyed by local conversation id, not by conversationId; remove falls back to scanning the
     * values when it is given the other kind of id.
     */
    private static final ConcurrentHashMap<String, ConversationImpl> conversationCache = new ConcurrentHashMap();
    /**
     * Maps an entity group type value to a wrapper class. The static block presets P2P, GROUP and
     * CNF, with both group kinds sharing ConversationImpl_GRP. A type with no entry translates to
     * null.
     */
    private static Map<Integer, Class<? extends ConversationImpl>> conversationClassMap = new ConcurrentHashMap();
    /**
     * False until the list translate finishes its first database pass over the exts. After that,
     * each newly built wrapper calls loadConversationExts itself.
     */
    private static boolean extInfoLoaded = false;

    public ConversationTransfer() {
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * put replaces any existing entry, so registering a type again overrides the earlier class,
     * including the preset ones.
     */
    public static void registerConversation(int conversationEntityType, Class<? extends ConversationImpl> clazz) {
        conversationClassMap.put(conversationEntityType, clazz);
    }

    public static <T extends IIMConversation> ConversationImpl translate(T conversation) {
        if(conversation == null) {
            return null;
        } else {
            // The cast admits only IMConversationImpl instances; any other IIMConversation
            // implementation throws ClassCastException here.
            String localConversationId = ((IMConversationImpl)conversation).getBean().getLocalConversationId();
            ConversationImpl ret = conversationCache.get(localConversationId);
            // (a wrapper kept since another user's sign-in, made after the sign-out's clear, wraps his conversation)
            if(ret == null || ret.mConversation != conversation) {
                // Reached on a cache miss, or when the cached wrapper holds a different object for
                // the same id. The new wrapper then replaces the old cache entry.
                Class clazz = (Class)conversationClassMap.get(Integer.valueOf(conversation.getEntityGroupTypeValue()));
                if(clazz == null) {
                    return null;
                }

                // The registered class must have a constructor that accepts the conversation as
                // its one argument.
                ret = (ConversationImpl)ReflectUtils.createByConstructor(clazz, new Object[]{conversation});
                // Before the first list pass, exts are attached in bulk by the list translate, so
                // loading them per wrapper here would repeat that database work.
                if(extInfoLoaded) {
                    Log.d("ConversationTransfer", "translate: init conversation ext by new");
                    ret.loadConversationExts();
                }

                conversationCache.put(localConversationId, ret);
            }

            return ret;
        }
    }

    /**
     * Null or empty input gives a fresh empty list. Otherwise each input yields one entry in
     * order, including a null entry for a type with no registered class.
     */
    public static <T extends IIMConversation> List<IConversation> translate(List<T> conversationList) {
        if(ArrayUtils.isEmpty(conversationList)) {
            return new ArrayList();
        } else {
            long begin = System.currentTimeMillis();
            List ret = new ArrayList();
            List extInfos = null;
            List leftExts = null;
            if(!extInfoLoaded) {
                Log.d("ConversationTransfer", "translate: init conversation ext first time");
                // Loaded only on the first pass. leftExts is a copy that ends up holding the exts
                // matched by none of the listed conversations.
                extInfos = Instance.get(ConversationExtDBOperator.class).getAllConversationExtInfo();
                leftExts = new ArrayList(extInfos);
            }

            Iterator conversationIterator = conversationList.iterator();

            while(conversationIterator.hasNext()) {
                IIMConversation conversation = (IIMConversation)conversationIterator.next();
                ConversationImpl conv = translate(conversation);
                if(extInfos != null && conv != null) {
                    Iterator extIterator = extInfos.iterator();

                    while(extIterator.hasNext()) {
                        ConversationExt ext = (ConversationExt)extIterator.next();
                        // Example: with exts A for conversation 1 and B for conversation 3, and a
                        // list [1, 2], A matches 1 and leaves leftExts; B stays and goes to
                        // addUpConversations.
                        if(conv.addExtIfMatching(ext)) {
                            leftExts.remove(ext);
                        }
                    }
                }

                ret.add(conv);
            }

            // On later calls leftExts is null, so addUpConversations does nothing.
            addUpConversations(leftExts, ret);
            // Set only after the whole pass, so wrappers built during it do not also load exts
            // from the database themselves.
            extInfoLoaded = true;
            long end = System.currentTimeMillis();
            Log.d("ConversationTransfer", "translate: " + conversationList.size() + ",time = " + (end - begin) + ",thread:" + Thread.currentThread());
            return ret;
        }
    }

    // Adds the conversations referenced by leftover "UP" exts and attaches the exts to them.
    private static void addUpConversations(List<ConversationExt> extInfos, @NonNull List<IConversation> conversations) {
        if(extInfos != null) {
            List copy = new ArrayList(extInfos);
            Iterator extIterator = extInfos.iterator();

            while(true) {
                while(extIterator.hasNext()) {
                    ConversationExt ext = (ConversationExt)extIterator.next();
                    // The key is compared ignoring case. Leftover exts with any other key pull in
                    // no conversation.
                    if(ext.getKey().equalsIgnoreCase("UP")) {
                        String convId = ext.getConversationId();
                        // The conversation is fetched from ConversationManager; if none exists for
                        // the id, the ext is skipped.
                        IIMConversation conversation = ConversationManager.getInstance().getConversation(convId);
                        if(conversation != null) {
                            ConversationImpl conv = translate(conversation);
                            if(conv != null) {
                                conversations.add(conv);
                                conv.addExtIfMatching(ext);
                                // Besides the "UP" ext, every other leftover ext is offered to the
                                // new wrapper. addExtIfMatching decides which of them belong to
                                // it.
                                Iterator copyIterator = copy.iterator();

                                while(copyIterator.hasNext()) {
                                    ConversationExt ext1 = (ConversationExt)copyIterator.next();
                                    conv.addExtIfMatching(ext1);
                                }
                            }
                        }
                    }
                }

                return;
            }
        }
    }

    public static void remove(String convId) {
        if(convId != null) {
            // convId may be a local conversation id, which is the map key, or a conversationId.
            // The fallback removes only the first wrapper whose conversationId matches, and
            // returns before the size log.
            if(!conversationCache.containsKey(convId)) {
                Log.d("ConversationTransfer", "remove by conversationId： " + convId);
                Iterator iterator = conversationCache.values().iterator();

                while(iterator.hasNext()) {
                    ConversationImpl impl = (ConversationImpl)iterator.next();
                    if(convId.equals(impl.getConversationId())) {
                        conversationCache.remove(impl.getBean().getLocalConversationId());
                        return;
                    }
                }
            } else {
                conversationCache.remove(convId);
            }

            Log.d("ConversationTransfer", "after remove: " + conversationCache.size());
        }
    }

    /**
     * Clearing the flag makes the next list translate reload all exts from the database.
     */
    public static void clear() {
        conversationCache.clear();
        extInfoLoaded = false;
    }

    static {
        conversationClassMap.put(Integer.valueOf(EntityGroupType.P2P.getValue()), ConversationImpl_P2P.class);
        conversationClassMap.put(Integer.valueOf(EntityGroupType.GROUP.getValue()), ConversationImpl_GRP.class);
        conversationClassMap.put(Integer.valueOf(EntityGroupType.CNF.getValue()), ConversationImpl_GRP.class);
    }
}
