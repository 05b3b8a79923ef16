/*
 * Sorts a sender URI into a kind of message sender. The deprecated getType and the
 * Observable-based getMessageEntityOb apply the same checks in the same order: empty gives null, a
 * leading "A" or more than 30 characters gives ANONYMOUS, and fewer than 13 characters gives
 * PERSON. After that, a static URI map is consulted, and for 15- or 16-character URIs an agent
 * lookup decides between PUBLIC_NUMBER and APP_AGENT. The map is shared across threads and grows
 * as agent URIs are resolved. When no agent user is found, the decision falls back to the PSP
 * cache. getTypeByInt turns stored codes back into constants.
 */
package nd.sdp.android.im.sdk.im.enumConst;

import android.text.TextUtils;

import com.nd.android.coresdk.agent.AgentUser;
import com.nd.android.coresdk.agent.AgentUserManager;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.psp.PspCacheManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * .消息实体
 */
public enum MessageEntity {

    /**
     * 个人
     */
    PERSON(1),

    /**
     * 群成员
     */
    GROUP_MEMBER(2),

    /**
     * 公众号
     */
    PUBLIC_NUMBER(3),

    /**
     * 应用号
     */
    APP_AGENT(4),

    /**
     * 商城客服
     */
    FRIEND_AGENT(5),

    /**
     * 群客服
     */
    GROUP_AGENT(6),

    /**
     * psp服务号
     */
    PSP_AGENT(7),

    /**
     * 文件助手
     */
    FILE_ASSISTANT(8),

    /**
     * 匿名用户
     */
    ANONYMOUS(9);

    /**
     * 文件助手URI
     */
    public static final String FILE_ASSISTANT_URI = "281474976720003";

    /**
     * 商城客服URI
     */
    public static final String FRIEND_AGENT_URI = "281474976720002";

    /**
     * 群客服URI
     */
    public static final String GROUP_AGENT_URI = "281474976720001";

    /**
     * PSP客服URI
     */
    public static final String PSP_AGENT_URI = "281474976720009";


    /**
     * 服务号的最小id
     */
    public static final long MIN_AGENT_ID = 281474976710656L;

    /**
     * 服务号的最大id
     */
    public static final long MAX_AGENT_ID = 4222124650659840L;

    /**
     * AgentUri与消息实体的映射
     */
    private static ConcurrentHashMap<String, MessageEntity> uriEntityMap = new ConcurrentHashMap<>();

    /**
     * 放入静态常量映射
     */
    static {
        // These four fixed URIs are preloaded, so the map check returns them before any agent
        // lookup is made.
        uriEntityMap.put(FRIEND_AGENT_URI, FRIEND_AGENT);
        uriEntityMap.put(GROUP_AGENT_URI, GROUP_AGENT);
        uriEntityMap.put(PSP_AGENT_URI, PSP_AGENT);
        uriEntityMap.put(FILE_ASSISTANT_URI, FILE_ASSISTANT);

    }

    /**
     * int值
     */
    private int value;

    MessageEntity(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 同步获取消息实体
     * 若本地缓存有此uri则立即从本地缓存获取
     * 若本地没有此uri则通过AgentUserManager获取，获取不到时调用PspCacheManager
     * 以"A"开头或长度超过30的uri直接认定为匿名用户
     *
     * @param senderUri 目标用户的senderUri
     * @return 目标用户的MessageEntity
     */
    @Deprecated
    public static MessageEntity getType(String senderUri) {
        if (TextUtils.isEmpty(senderUri)) {
            return null;
        }

        // This check runs before isPersonalUser, so a short URI like "A12" is ANONYMOUS rather
        // than PERSON.
        if (senderUri.startsWith("A") || senderUri.length() > 30) {
            return ANONYMOUS;
        }

        if (isPersonalUser(senderUri)) {
            return MessageEntity.PERSON;
        }

        int uriLength = senderUri.length();

        // The cache is read only after the anonymous and person checks, so those two kinds are
        // never stored in it.
        MessageEntity entity = uriEntityMap.get(senderUri);
        if (entity != null) {
            return entity;
        }

        // Only 15- or 16-character URIs get an agent lookup; a 13-, 14- or 17-to-30-character URI
        // that is not in the map returns null.
        if (uriLength > 14 && uriLength < 17) {
            AgentUser user = AgentUserManager.getAgentUser(senderUri);
            if (user == null) {
                return resolvePspAgent(senderUri);

            } else if ("PSP".equals(user.getAgent())) {
                // Storing the result means the next call for this URI returns from the map without
                // a lookup.
                uriEntityMap.put(senderUri, MessageEntity.PUBLIC_NUMBER);
                return PUBLIC_NUMBER;
            } else {
                uriEntityMap.put(senderUri, MessageEntity.APP_AGENT);
                return APP_AGENT;
            }
        }
        return null;
    }

    /**
     * Resolved cases emit one item at once through Observable.just. Only a URI that is in neither
     * the map nor the agent cache gets a deferred fetch, which does nothing until it is
     * subscribed.
     */
    public static Observable<MessageEntity> getMessageEntityOb(String senderUri, boolean isAsync) {
        Observable<MessageEntity> ob;
        if (TextUtils.isEmpty(senderUri)) {
            ob = Observable.just(null);
        } else if (senderUri.startsWith("A") || senderUri.length() > 30) {
            ob = Observable.just(MessageEntity.ANONYMOUS);
        } else if (isPersonalUser(senderUri)) {
            ob = Observable.just(PERSON);
        } else {
            int uriLength = senderUri.length();

            MessageEntity entity = uriEntityMap.get(senderUri);
            if (entity != null) {
                // A cache hit returns here, so it is never moved to another scheduler, even when
                // isAsync is true.
                return Observable.just(entity);
            }

            if (uriLength <= 14 || uriLength >= 17) {
                ob = Observable.just(null);
            } else {
                // The cache-only lookup is tried first, so the synchronous fetch below is needed
                // only on a miss.
                AgentUser user = AgentUserManager.getAgentUserFromCache(senderUri);
                if (user != null) {
                    if ("PSP".equals(user.getAgent())) {
                        uriEntityMap.put(senderUri, PUBLIC_NUMBER);
                        ob = Observable.just(PUBLIC_NUMBER);
                    } else {
                        uriEntityMap.put(senderUri, APP_AGENT);
                        ob = Observable.just(APP_AGENT);
                    }
                } else {
                    ob = Observable.create(new Observable.OnSubscribe<AgentUser>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Subscriber<? super AgentUser> subscriber) {
                            {
                                // Runs on the subscribing thread, which is the IO scheduler when
                                // isAsync is true and the caller's thread otherwise.
                                subscriber.onNext(AgentUserManager.getAgentUserSync(senderUri));
                                subscriber.onCompleted();
                            }
                        }
                    }).map(new Func1<AgentUser, MessageEntity>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public MessageEntity call(AgentUser userInfo) {
                            MessageEntity entity;
                            if (userInfo == null) {
                                entity = resolvePspAgent(senderUri);
                            } else if ("PSP".equals(userInfo.getAgent())) {
                                uriEntityMap.put(senderUri, PUBLIC_NUMBER);
                                entity = PUBLIC_NUMBER;
                            } else {
                                uriEntityMap.put(senderUri, APP_AGENT);
                                entity = APP_AGENT;
                            }
                            return entity;
                        }
                    });


                    // Only the deferred fetch is scheduled; every other branch emits on the
                    // subscriber's thread whatever isAsync says.
                    if (isAsync) {
                        ob = ob.subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                }

            }


        }
        return ob;
    }

    /**
     * 同步获取消息实体，与{@link #getType(String)}相同
     *
     * @param senderUri 目标用户的senderUri
     * @param isAsync   未使用
     * @return 目标用户的MessageEntity
     */
    @Deprecated
    public static MessageEntity getType(String senderUri, boolean isAsync) {
        // isAsync is ignored, so both overloads behave the same.
        return getType(senderUri);
    }

    private static MessageEntity resolvePspAgent(String senderUri) {
        MessageEntity entity;
        // The URI must be all decimal digits, because Long.parseLong throws NumberFormatException
        // otherwise. Only PUBLIC_NUMBER is cached, so an APP_AGENT result here is looked up again
        // on the next call.
        if (PspCacheManager.getInstance().getByUri(Long.parseLong(senderUri)) != null) {
            uriEntityMap.put(senderUri, MessageEntity.PUBLIC_NUMBER);
            entity = PUBLIC_NUMBER;
        } else {
            entity = MessageEntity.APP_AGENT;
        }
        return entity;
    }

    /**
     * 获取int值
     *
     * @return int值
     */
    public int getValue() {
        return value;
    }

    /**
     * 是否为个人用户
     *
     * @param senderUri 用户的senderUri
     * @return true为个人用户否则false
     */
    public static boolean isPersonalUser(String senderUri) {
        // The test is on length alone: a 12-character URI is personal, a 13-character one is not,
        // and null is not.
        return senderUri != null && senderUri.length() < 13;

    }

    /**
     * 将int类型的值转换为对应的枚举
     *
     * @return 对应枚举
     */
    public static MessageEntity getTypeByInt(int value) {
        for (MessageEntity type : MessageEntity.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }

        // An unknown code, such as 0 or 10, maps to APP_AGENT rather than null.
        return APP_AGENT;
    }
}
