/*
 * Wraps the backpack SDK's flower features in static calls that do their work off the UI thread
 * and return results on the main thread through small callback interfaces. Network-bound queries
 * and sends run on the fixed pool, either as AsyncTask subclasses started with executeOnExecutor
 * or as RxJava Observables subscribed on that pool; local rebate-record database work runs on a
 * second pool. Each task turns a non-positive item type into the default flower type, makes one
 * SDK call, keeps any DaoException, and passes the result and exception to its callback in
 * onPostExecute. The remaining helpers cache the remaining-flower count and the daily
 * receive-limit configuration in one SharedPreferences file, refetching the configuration when it
 * is missing or a day old.
 */
package com.nd.android.flower.service;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.backpacksystem.sdk.bean.FlowerSendStatus;
import com.nd.android.backpacksystem.sdk.bean.FlowerValidCountInfo;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerData;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerPostData;
import com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendRequest;
import com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendResult;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.dao.ConfigsDao;
import com.nd.android.backpacksystem.sdk.dao.FlowerSendStatusDao;
import com.nd.android.backpacksystem.sdk.dao.SendFlowerDataDao;
import com.nd.android.backpacksystem.sdk.util.ConstDefine;
import com.nd.android.flower.util.NickNameUtil;
import com.nd.android.flower.util.TimeUtil2;
import com.nd.android.flower.model.FlowerTarget;
import com.nd.android.flower.model.SendRequest;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.UserInfo;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * All members are static and the constructor is private, so the class cannot be created from
 * outside; the nested tasks and callbacks are the only types that get instances.
 */
public final class FlowerService {

    private static final String TAG = "FlowerService";

    /**
     * FlowerMsgTask compares a request's type against these four values to choose the SDK message
     * call; any other non-empty type leaves the response empty, so the task yields null.
     */
    public static final String FLOWER_ASK_SET_TYPE = "ask_set_type";
    public static final String FLOWER_ASK_GET_TYPE = "ask_get_type";
    public static final String FLOWER_THANK_SET_TYPE = "thank_set_type";
    public static final String FLOWER_THANK_GET_TYPE = "thank_get_type";

    /**
     * Name of the one SharedPreferences file that holds the flower-left counts, the two daily
     * receive limits and the time of the last config update.
     */
    private static final String FLOWER_SHAREPREFERENCES = "flower_shareperfercens";
    /**
     * Prefix for flower-left keys; the user id and the local item type are appended, so each pair
     * of user and flower type has its own stored count.
     */
    private static final String FLOWER_LEFT = "flower_left";
    private static final String UPDATE_CONFIG_TIME = "update_config_time";
    /**
     * Local keys under which fetchFlowerConfig stores the server's birthday and ordinary daily
     * receive limits; -1 under either key means the value is not loaded.
     */
    private static final String DAY_PER_RECEIVE_FLOWER_COUNT_BIRTH_LOCAL = "day_per_receive_count_birth";
    private static final String DAY_PER_RECEIVE_FLOWER_COUNT_LOCAL = "day_per_receive_count";

    /**
     * getFixedExecutor and getBackgroundPool create these on first use, and every later call
     * reuses the same pool.
     */
    private static ExecutorService fixedPool;
    private static ExecutorService backgroundPool;

    private FlowerService() {
    }

    /**
     * 查询某个人指定资源的鲜花总数
     *
     * @param context    {@link Context}
     * @param itemType   物品ID
     * @param uid        uid，用户ID
     * @param isForceNet 是否强制从服务器获取数据
     * @param listener   获取结果的监听器
     */
    public static void queryFlowerAmount(final Context context, final int itemType, final long uid,
                                         final boolean isForceNet, final FlowerCountCallback listener) {

        // Type 1 in the FlowerTarget makes CountFlowerTask ask the SDK for the cached flower
        // amount of uid, honouring isForceNet; the task keeps the application context rather than
        // the caller's.
        CountFlowerTask task = new CountFlowerTask(context.getApplicationContext(),
                itemType, listener);
        task.executeOnExecutor(getFixedExecutor(), new FlowerTarget(1L,
                uid, isForceNet));
    }

    /**
     * 查询自己的鲜花数量（物品列表中数量之和）
     *
     * @param context  {@link Context}
     * @param itemType 物品ID
     * @param listener 获取结果的监听器，运行于UI线程之中
     */
    public static void queryOwnFlowerCount(final Context context,
                                           final int itemType, final FlowerCountCallback listener) {
        // Type 2 makes CountFlowerTask add up the amounts in the user's item list instead of
        // asking for a cached total. If reading the current uid or starting the task throws, the
        // error is only logged and this method does not call the listener.
        try {
            long uid = UserAdapterHelper.getCurrentUserUid();
            CountFlowerTask task = new CountFlowerTask(context.getApplicationContext(),
                    itemType, listener);
            task.executeOnExecutor(getFixedExecutor(), new FlowerTarget(2L, uid));
        } catch (Exception e) {
            com.nd.smartcan.commons.util.logger.Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * 查询某个人指定资源的鲜花可用数
     *
     * @param context  {@link Context}
     * @param itemType 物品ID
     * @param uid      用户ID
     * @param listener 获取结果的监听器，运行于UI线程之中
     */
    public static void queryValidCount(final Context context, final int itemType, final long uid, final ValidCountCallback listener) {
        // Unlike the other tasks, this one takes the uid in its constructor, so executeOnExecutor
        // gets no parameters.
        ValidCountTask task = new ValidCountTask(context.getApplicationContext(),
                itemType, uid, listener);
        task.executeOnExecutor(getFixedExecutor());
    }

    /**
     * 查询某个人的昵称
     *
     * @param uid      用户ID
     * @param callBack 获取结果的监听器，运行于UI线程之中
     */
    public static void queryNickName(final long uid, final NickNameCallback callBack) {
        // The uid is the task's only parameter; if the lookup fails, the callback receives an
        // empty nickname.
        NickNameTask task = new NickNameTask(callBack);
        task.executeOnExecutor(getFixedExecutor(), uid);
    }

    /**
     * 获取用户信息
     *
     * @param uid      uid
     * @param callBack 回调监听器
     */
    public static void queryUserInfo(final long uid, final UserInfoCallback callBack) {
        // If the lookup fails, callBack receives null.
        UserInfoTask task = new UserInfoTask(callBack);
        task.executeOnExecutor(getFixedExecutor(), uid);
    }

    /**
     * 发鲜花请求，不带扩展信息
     *
     * @param context  应用程序上下文
     * @param itemType 鲜花品种ID
     * @param uid      被赠鲜花的人的ID
     * @param amount   数量
     * @param listener 结果监听器，运行于UI线程之中
     */
    public static void sendFlowerSimple(Context context, int itemType, long uid,
                                        int amount, SendFlowerCallback listener) {
        // Delegates with an empty extend string, which SendFlowerTask places in the request's
        // award field.
        sendFlowerWithExtend(context, itemType, uid, amount, "", listener);
    }

    /**
     * 发送鲜花请求，不带game
     *
     * @param context  应用程序上下文
     * @param itemType 鲜花品种ID
     * @param uid      被赠鲜花的人的ID
     * @param amount   数量
     * @param extend   扩展信息
     * @param listener 结果监听器，运行于UI线程之中
     */
    public static void sendFlowerWithExtend(Context context, int itemType, long uid, int amount,
                                            String extend, SendFlowerCallback listener) {
        // Null rebate and limit flags are copied into the request unchanged.
        sendFlowerFull(context, itemType, uid, amount, extend, null, null, listener);
    }

    /**
     * 发鲜花请求，最多参数控制
     *
     * @param context      应用程序上下文
     * @param itemType     鲜花品种ID
     * @param uid          被赠鲜花的人的ID
     * @param amount       数量
     * @param extend       扩展信息
     * @param flowerRebate 回赠标记，可为null
     * @param flowerLimit  限额标记，可为null
     * @param listener     结果监听器，运行于UI线程之中
     */
    public static void sendFlowerFull(Context context, int itemType, long uid, int amount,
                                      String extend, Boolean flowerRebate, Boolean flowerLimit,
                                      SendFlowerCallback listener) {
        // The int amount is boxed as a Long because the task's parameters are Long; doInBackground
        // reads the uid from index 0 and the amount from index 1 and narrows the amount back with
        // intValue.
        SendFlowerTask task = new SendFlowerTask(context.getApplicationContext(),
                itemType, extend, flowerRebate, flowerLimit, listener);
        task.executeOnExecutor(getFixedExecutor(), uid, Long.valueOf(amount));
    }

    /**
     * 设置或获取鲜花留言
     *
     * @param context   应用程序上下文
     * @param type      留言类型，可以是如下类型:ask_set_type、ask_get_type、thank_set_type、thank_get_type
     * @param textMsg   文字内容
     * @param voiceMsg  语音内容
     * @param callBack  结果监听器，运行于UI线程之中
     * @see #FLOWER_ASK_GET_TYPE
     * @see #FLOWER_ASK_SET_TYPE
     * @see #FLOWER_THANK_SET_TYPE
     * @see #FLOWER_THANK_GET_TYPE
     */
    public static void sendMessageByType(final Context context, final String type,
                                         final String textMsg, final String voiceMsg, final FlowerMsgCallback callBack) {
        // All three values go in one SendRequest; for the two get types the task does not read the
        // text or voice content.
        FlowerMsgTask task = new FlowerMsgTask(context.getApplicationContext(), callBack);
        task.executeOnExecutor(getFixedExecutor(), new SendRequest(type, textMsg, voiceMsg));
    }

    /**
     * 获取缓存的求花留言
     *
     * @param context  应用程序上下文
     * @param uid      留言用户uid，不大于0时使用当前用户
     * @param forceNet 是否强制从网络获取
     * @param callBack 结果监听器，运行于UI线程之中
     */
    public static void getAskMessage(Context context, long uid,
                                     boolean forceNet, final FlowerMsgCallback callBack) {
        FlowerMsgTask task = new FlowerMsgTask(context.getApplicationContext(), callBack);
        // The task parses the request's uid string with toLongSafe, and a value of 0 or less, or
        // one that does not parse, switches to the current user. Example: uid -1 becomes "-1",
        // parses to -1, and the current user's ask message is fetched.
        task.executeOnExecutor(getFixedExecutor(),
                new SendRequest(FLOWER_ASK_GET_TYPE, String.valueOf(uid), forceNet));
    }

    /**
     * 获取感谢留言
     *
     * @param context  应用程序上下文
     * @param callBack 结果监听器，运行于UI线程之中
     */
    public static void getThanksMessage2(final Context context,
                                         final FlowerMsgCallback callBack) {
        FlowerMsgTask task = new FlowerMsgTask(context.getApplicationContext(), callBack);
        // Only the type is given, so the thanks message is fetched for the default item type and
        // no uid is involved.
        task.executeOnExecutor(getFixedExecutor(), new SendRequest(FLOWER_THANK_GET_TYPE));
    }

    /**
     * 群发鲜花
     *
     * @param pContext  应用程序上下文
     * @param pItemType 鲜花品种ID
     * @param pPostData 鲜花群发POST数据
     * @param pListener 结果监听器，运行于UI线程之中
     */
    public static Subscription mulSendFlower2(final Context pContext, final int pItemType,
                                              final SendFlowerPostData pPostData, final MulSendCallback pListener) {
        // The SDK call runs on the fixed pool, and the result string or error is observed on the
        // main thread. A non-positive item type is replaced by the configured default before the
        // call, so 0 and -1 behave the same. The returned Subscription lets the caller unsubscribe
        // so that a closed screen stops receiving onSent or onError.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> pSubscriber) {
                emit(pSubscriber);
            }

            public void emit(Subscriber<? super String> pSubscriber) {
                try {
                    int itemType = pItemType;
                    if (pItemType <= 0) {
                        itemType = ConstDefine.getFlowerItemType(pContext);
                    }
                    String result = BackpackManager.getInstance().getFlowerService().mulSendFlower(String.valueOf(itemType), pPostData);
                    pSubscriber.onNext(result);
                    pSubscriber.onCompleted();
                } catch (DaoException pE) {
                    Logger.e("mulSendFlower fail", pE.getMessage());
                    pSubscriber.onError(pE);
                }
            }
        }).subscribeOn(Schedulers.from(getFixedExecutor())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String pString) {
                deliver(pString);
            }

            public void deliver(String pResult) {
                // The listener may be null, in which case the result is dropped.
                if (pListener != null) {
                    pListener.onSent(pResult);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable pThrowable) {
                deliverError(pThrowable);
            }

            public void deliverError(Throwable pThrowable) {
                if (pListener != null) {
                    pListener.onError(pThrowable);
                }
            }
        });
    }

    /**
     * 清空回赠鲜花列表
     *
     * @param pContext  应用程序上下文
     * @param pItemType 鲜花品种ID
     * @param pListener 结果监听器，运行于UI线程之中
     */
    public static void cleanGiveBackList2(final Context pContext, final int pItemType,
                                          final CleanCallback pListener) {
        // Follows the same pattern as mulSendFlower2 but returns no Subscription, so the caller
        // cannot stop delivery to pListener.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> pSubscriber) {
                emit(pSubscriber);
            }

            public void emit(Subscriber<? super String> pSubscriber) {
                try {
                    int itemType = pItemType;
                    if (pItemType <= 0) {
                        itemType = ConstDefine.getFlowerItemType(pContext);
                    }
                    String result = BackpackManager.getInstance().getFlowerService().cleanGiveBackList(String.valueOf(itemType));
                    pSubscriber.onNext(result);
                    pSubscriber.onCompleted();
                } catch (DaoException pE) {
                    Logger.e(TAG, "清空回赠鲜花列表失败:" + pE.getMessage());
                    pSubscriber.onError(pE);
                }
            }
        }).subscribeOn(Schedulers.from(getFixedExecutor())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String pString) {
                deliver(pString);
            }

            public void deliver(String pO) {
                if (pListener != null) {
                    pListener.onCleaned(pO);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable pThrowable) {
                deliverError(pThrowable);
            }

            public void deliverError(Throwable pThrowable) {
                if (pListener != null) {
                    pListener.onError(pThrowable);
                }
            }
        });
    }

    /**
     * 查询可以回赠的鲜花列表
     *
     * @param pOffset      分页的起始位置
     * @param pLimit       取多少条
     * @param pFlowerLevel 级别
     * @param pListener    结果监听器，运行于UI线程之中
     */
    public static Subscription queryRebateList(final long pOffset, final long pLimit, final int pFlowerLevel, final RebateListCallback pListener) {
        // Reads one page of rebate records for the current user from the local database on the
        // background pool, not the network pool. pOffset, pLimit and the flower level go to the
        // DAO unchanged.
        return Observable.create(new Observable.OnSubscribe<List<SendFlowerData>>() {
            @Override
            public void call(Subscriber<? super List<SendFlowerData>> pSubscriber) {
                emit(pSubscriber);
            }

            public void emit(Subscriber<? super List<SendFlowerData>> pSubscriber) {
                // The current uid is read on the background thread when emit runs after
                // subscription, not on the calling thread.
                String userId = String.valueOf(UserAdapterHelper.getCurrentUserUid());
                try {
                    List<SendFlowerData> result = SendFlowerDataDao.getInstance().getRebateFlowerData(userId, pOffset, pLimit, pFlowerLevel);
                    pSubscriber.onNext(result);
                    pSubscriber.onCompleted();
                } catch (SQLException pE) {
                    Logger.e(TAG, "查询数据失败:" + pE.getMessage());
                    pSubscriber.onError(pE);
                }
            }
        }).subscribeOn(Schedulers.from(getBackgroundPool())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<SendFlowerData>>() {
            @Override
            public void call(List<SendFlowerData> pList) {
                deliver(pList);
            }

            public void deliver(List<SendFlowerData> pList) {
                if (pListener != null) {
                    pListener.onRebateList(pList);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable pThrowable) {
                deliverError(pThrowable);
            }

            public void deliverError(Throwable pThrowable) {
                if (pListener != null) {
                    pListener.onError(pThrowable);
                }
            }
        });
    }

    /**
     * 保存鲜花记录，并统计当前用户发送成功的鲜花数（successSendFlowerAmount）
     * 以及是否有发送失败的记录（hasFalseSend，有失败时为0）
     *
     * @param pList     鲜花记录列表
     * @param pListener {@link SummaryCallback}监听器
     */
    public static void saveRebateRecords(final List<SendFlowerData> pList, final SummaryCallback pListener) {
        Observable.create(new Observable.OnSubscribe<Map<String, Integer>>() {
            @Override
            public void call(Subscriber<? super Map<String, Integer>> pSubscriber) {
                emit(pSubscriber);
            }

            public void emit(Subscriber<? super Map<String, Integer>> pSubscriber) {
                try {
                    // The map is built on the background thread and read by the listener on the
                    // main thread.
                    Map<String, Integer> map = new ConcurrentHashMap<>();
                    int successSendFlowerAmount = 0;
                    // Starts at 1 and drops to 0 at the first failed record, so 1 means no failed
                    // record was found and 0 means at least one was.
                    int hasFalseSend = 1;
                    String userId = String.valueOf(UserAdapterHelper.getCurrentUserUid());
                    for (SendFlowerData sendFlowerData : pList) {
                        // Null entries and records sent by other users are left out of the counts,
                        // but the whole list, including them, still goes to insertOrUpdateList
                        // below.
                        if (sendFlowerData != null && userId.equals(sendFlowerData.getFromUid())) {
                            // Worked example for the current user: records (status 0, failed 0,
                            // mount 3), (status 0, failed 0, mount 2) and (status 2, failed 1)
                            // give successSendFlowerAmount 5 and hasFalseSend 0. A record with
                            // status 0 and failed 1, or with a non-zero status and failed 0,
                            // changes neither value.
                            if (sendFlowerData.getStatus() == 0
                                    && sendFlowerData.getFailed() == 0) {
                                successSendFlowerAmount += sendFlowerData.getMount();
                            } else if (sendFlowerData.getStatus() != 0 &&
                                    1 == sendFlowerData.getFailed()) {
                                hasFalseSend = 0;
                            }
                        }
                    }
                    map.put("successSendFlowerAmount", successSendFlowerAmount);
                    map.put("hasFalseSend", hasFalseSend);
                    // The counts are computed before the write, but if the write throws, onError
                    // is sent and the computed map is never delivered.
                    SendFlowerDataDao.getInstance().insertOrUpdateList(pList);
                    pSubscriber.onNext(map);
                    pSubscriber.onCompleted();
                } catch (SQLException pE) {
                    Logger.e(TAG, "更新本地回赠鲜花数据失败:" + pE.getMessage());
                    pSubscriber.onError(pE);
                }
            }
        }).subscribeOn(Schedulers.from(getBackgroundPool())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Map<String, Integer>>() {
            @Override
            public void call(Map<String, Integer> pStringIntegerMap) {
                deliver(pStringIntegerMap);
            }

            public void deliver(Map<String, Integer> pMap) {
                if (pListener != null) {
                    pListener.onSummary(pMap);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable pThrowable) {
                deliverError(pThrowable);
            }

            public void deliverError(Throwable pThrowable) {
                if (pListener != null) {
                    pListener.onError(pThrowable);
                }
            }
        });
    }

    /**
     * 删除当前用户的所有本地鲜花回赠数据
     *
     * @param pListener 结果监听器，运行于UI线程之中
     */
    public static void deleteUserFlowerData(final SimpleCallback pListener) {
        // Deletes only the current user's records; onSuccess receives a new placeholder Object
        // that carries no data.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> pSubscriber) {
                emit(pSubscriber);
            }

            public void emit(Subscriber<? super Object> pSubscriber) {
                try {
                    String userId = String.valueOf(UserAdapterHelper.getCurrentUserUid());
                    SendFlowerDataDao.getInstance().deleteOneUserFlowerData(userId);
                    pSubscriber.onNext(new Object());
                    pSubscriber.onCompleted();
                } catch (SQLException pE) {
                    Logger.e(TAG, "删除数据失败" + pE.getMessage());
                    pSubscriber.onError(pE);
                }
            }
        }).subscribeOn(Schedulers.from(getBackgroundPool())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object pO) {
                if (pListener != null) {
                    pListener.onSuccess(pO);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable pThrowable) {
                deliverError(pThrowable);
            }

            public void deliverError(Throwable pThrowable) {
                if (pListener != null) {
                    pListener.onError(pThrowable);
                }
            }
        });
    }

    /**
     * 更新本地回赠数据的状态
     *
     * @param pList 要更新状态的回赠数据
     */
    public static Subscription updateRebateStatus2(final List<SendFlowerPostData> pList) {
        // Writes the new status of each posted record to the local database on the background
        // pool; the outcome is only logged, and the returned Subscription is the caller's only
        // handle.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> pSubscriber) {
                emit(pSubscriber);
            }

            public void emit(Subscriber<? super Object> pSubscriber) {
                try {
                    SendFlowerDataDao.getInstance().updateRebateStatus(pList);
                    pSubscriber.onNext(new Object());
                    pSubscriber.onCompleted();
                } catch (SQLException pE) {
                    Logger.e(TAG, "更新本地回赠数据状态失败" + pE.getMessage());
                    pSubscriber.onError(pE);
                }
            }
        }).subscribeOn(Schedulers.from(getBackgroundPool())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object pO) {
                // An SQLException sent through onError is only logged by the error action below.
                Logger.v(TAG, "更新本地回赠数据状态成功");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable pThrowable) {
                Logger.e(TAG, pThrowable.getMessage());
            }
        });
    }

    /**
     * 把本地回赠数据恢复到回赠之前的状态
     *
     * @param pSendFlowerPostData 发送鲜花的POST数据
     */
    public static Subscription revertRebate(final SendFlowerPostData pSendFlowerPostData) {
        // Restores the local rebate records for one POST payload on the background pool; the
        // caller gets no callback, so it cannot tell whether the revert took effect.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> pSubscriber) {
                emit(pSubscriber);
            }

            public void emit(Subscriber<? super Object> pSubscriber) {
                try {
                    SendFlowerDataDao.getInstance().revertRebateData(pSendFlowerPostData);
                    pSubscriber.onNext(new Object());
                    pSubscriber.onCompleted();
                } catch (SQLException pE) {
                    Logger.e(TAG, "恢复回赠数据失败" + pE.getMessage());
                    pSubscriber.onError(pE);
                }
            }
        }).subscribeOn(Schedulers.from(getBackgroundPool())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object pO) {
                // A failed revert is only logged, inside emit and by the error action below.
                Logger.v(TAG, "恢复回赠数据成功");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable pThrowable) {
                Logger.e(TAG, pThrowable.getMessage());
            }
        });
    }

    /**
     * Loads one server configuration value by key on the fixed pool and reports it on the main
     * thread; fetchFlowerConfig is the only caller in this class.
     */
    private static void fetchConfig(final String pConfigKey, final ConfigCallback pListener) {
        Observable.create(new Observable.OnSubscribe<ConfigsDao.ConfigResult>() {
            @Override
            public void call(Subscriber<? super ConfigsDao.ConfigResult> pSubscriber) {
                emit(pSubscriber);
            }

            public void emit(Subscriber<? super ConfigsDao.ConfigResult> pSubscriber) {
                try {
                    ConfigsDao.ConfigResult result = BackpackManager.getInstance()
                            .getConfigsService().getConfig(pConfigKey);
                    pSubscriber.onNext(result);
                    pSubscriber.onCompleted();
                } catch (DaoException pE) {
                    Logger.e(TAG, pE.getMessage());
                    pSubscriber.onError(pE);
                }
            }
        }).subscribeOn(Schedulers.from(getFixedExecutor())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ConfigsDao.ConfigResult>() {
            @Override
            public void call(ConfigsDao.ConfigResult pConfigResult) {
                deliver(pConfigResult);
            }

            public void deliver(ConfigsDao.ConfigResult pConfigResult) {
                if (pListener != null) {
                    pListener.onConfigLoaded(pConfigResult);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable pThrowable) {
                deliverError(pThrowable);
            }

            public void deliverError(Throwable pThrowable) {
                if (pListener != null) {
                    pListener.onConfigError(pThrowable);
                }
            }
        });
    }

    /**
     * 在后台更新本地鲜花记录的生日数据，结果仅写入日志
     */
    public static void updateBirthData(final SendFlowerData pSendFlowerData) {
        // Writes the birth fields of one record through the DAO on the background pool; the number
        // of updated rows is only logged.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> pSubscriber) {
                emit(pSubscriber);
            }

            public void emit(Subscriber<? super Integer> pSubscriber) {
                try {
                    int result = SendFlowerDataDao.getInstance().updateBirth(pSendFlowerData);
                    pSubscriber.onNext(result);
                    pSubscriber.onCompleted();
                } catch (SQLException pE) {
                    Logger.e(TAG, pE.getMessage());
                    pSubscriber.onError(pE);
                }
            }
        }).subscribeOn(Schedulers.from(getBackgroundPool())).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer pInteger) {
                deliver(pInteger);
            }

            public void deliver(Integer pResult) {
                Logger.e(TAG, "更新" + pResult + "条数据成功");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable pThrowable) {
                deliverError(pThrowable);
            }

            public void deliverError(Throwable pThrowable) {
                Logger.e(FlowerService.class, pThrowable.getMessage());
            }
        });
    }

    /**
     * 安全得将字符串转换为long型数字
     *
     * @param value 要转换的字符串
     * @return 如果潜在的错误的话，则返回0
     */
    public static long toLongSafe(final String value) {
        // Any exception is logged and yields 0. This covers NumberFormatException for non-numeric
        // text, out-of-range values and null input. Example: "42" gives 42 and "abc" gives 0.
        // FlowerMsgTask treats 0 as no uid.
        long result;
        try {
            result = Long.parseLong(value);
        } catch (Exception e) {
            com.nd.smartcan.commons.util.logger.Logger.e(TAG, e.getMessage());
            result = 0;
        }
        return result;
    }

    /**
     * 将json格式的留言字符串转换为FlowerMsgSet
     *
     * @param value json格式的字符串
     * @return 解析得到的FlowerMsgSet；字符串为空、没有留言内容或解析失败时返回null
     * @see FlowerMsgSet
     */
    public static FlowerMsgSet parseMsgSet(String value) {
        // Text takes precedence: if both message and voice_message are present, only the text is
        // kept and the voice fields are ignored.
        FlowerMsgSet flowerMsgSet;
        FlowerMsgSet msg = null;
        // Null or empty input returns null without any parsing.
        if (TextUtils.isEmpty(value)) {
            flowerMsgSet = msg;
        } else {
            flowerMsgSet = new FlowerMsgSet();
            try {
                JSONObject jo = new JSONObject(value);
                // optString with an empty default makes a missing key and an empty value behave
                // the same.
                String text = jo.optString("message", "");
                String voiceHolder = jo.optString("voice_message", "");
                // Example: {"message":"hi"} gives message type 0 with text hi.
                if (!TextUtils.isEmpty(text)) {
                    flowerMsgSet.setMsgType(0);
                    flowerMsgSet.setMsgText(text);
                } else if (!TextUtils.isEmpty(voiceHolder)) {
                    flowerMsgSet.setMsgType(1);
                    // voice_message is itself a JSON string and must be parsed again; its dentryId
                    // goes into the text field. A malformed inner string falls into the catch
                    // below, and the whole result becomes null.
                    JSONObject voice = new JSONObject(voiceHolder);
                    flowerMsgSet.setMsgText(voice.optString("dentryId"));
                    flowerMsgSet.setMd5(voice.optString("md5"));
                    flowerMsgSet.setSize(voice.optLong("size"));
                    flowerMsgSet.setDuration(voice.optLong("duration"));
                } else {
                    // With neither field present the result is null, the same value a parse
                    // failure gives.
                    flowerMsgSet = null;
                }
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
                flowerMsgSet = null;
            }
        }

        return flowerMsgSet;
    }

    /**
     * 网络请求使用的线程池
     */
    public static Executor getFixedExecutor() {
        // The pool has one more thread than there are processors, for example 5 threads on a
        // 4-core device; further tasks wait in the pool's queue.
        if (null == fixedPool) {
            fixedPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
        }
        return fixedPool;
    }

    /**
     * 本地数据库操作使用的线程池
     */
    public static ExecutorService getBackgroundPool() {
        // A separate pool so that local database work does not queue behind network requests in
        // the fixed pool, and the other way round.
        if (null == backgroundPool) {
            backgroundPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
        }
        return backgroundPool;
    }

    /**
     * Counts flowers for one FlowerTarget, picks the SDK call from the target's flower type, and
     * reports the count together with any DaoException.
     */
    static class CountFlowerTask extends AsyncTask<FlowerTarget, Void, Integer> {

        private final Context context;
        private int itemType;
        private FlowerCountCallback callback;

        /**
         * Set on the worker thread in doInBackground and read in onPostExecute on the main thread;
         * AsyncTask runs these in that order.
         */
        private DaoException exception;

        public CountFlowerTask(Context context, int itemType, FlowerCountCallback listener) {
            this.context = context;
            this.itemType = itemType;
            this.callback = listener;
        }

        @Override
        protected Integer doInBackground(FlowerTarget... flowerTaskBeans) {
            int result;
            try {
                // itemType is a field, so the resolved default replaces the caller's non-positive
                // value for the rest of this task.
                if (itemType <= 0) {
                    itemType = ConstDefine.getFlowerItemType(context);
                }
                // Only the first target is read; any further parameters are ignored.
                FlowerTarget flowerTaskBean = flowerTaskBeans[0];
                long flowerType = flowerTaskBean.getFlowerType();
                // Type 1 asks the SDK for a cached total for the given uid, and the force-net flag
                // decides whether the server must be asked.
                if (flowerType == 1L) {
                    result = BackpackManager.getInstance().getFlowerService()
                            .getCacheFlowerAmount(itemType, flowerTaskBean.getUid(),
                                    flowerTaskBean.getForceNet());
                } else if (flowerType == 2L) {
                    int tempAmount = 0;
                    // Type 2 asks for offsets 0 to Integer.MAX_VALUE so the whole list comes back
                    // in one call. For example, items with amounts 3 and 5 give 8, and a null or
                    // empty list gives 0. The uid in the target is not used for this type.
                    List<Item> list = BackpackManager.getInstance().getItemService()
                            .getItemList(itemType, 0, Integer.MAX_VALUE);
                    if (null != list && !list.isEmpty()) {
                        for (Item item : list) {
                            tempAmount += item.getAmount();
                        }
                    }
                    result = tempAmount;
                } else {
                    // Any other type yields -1, the same value as a failure, but without an
                    // exception.
                    result = -1;
                }
            } catch (DaoException e) {
                // -1 together with the stored exception tells the callback the count is not valid.
                result = -1;
                Logger.e(TAG, e.getMessage());
                exception = e;
            }

            return result;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            deliverCount(integer);
        }

        /**
         * The callback is cleared after one delivery, so the finished task no longer refers to the
         * listener.
         */
        protected void deliverCount(Integer integer) {
            if (callback != null) {
                callback.onResult(integer, exception);
            }
            callback = null;
            super.onPostExecute(integer);
        }
    }

    static class ValidCountTask extends AsyncTask<Long, Void, FlowerValidCountInfo> {

        /**
         * Only a weak reference is kept. If the context has been collected before doInBackground
         * runs, a non-positive itemType goes to the SDK unchanged.
         */
        private final WeakReference<Context> contextRef;
        private int itemType;
        private final long uid;
        private final ValidCountCallback callback;

        private DaoException exception;

        public ValidCountTask(Context context, int itemType, long uid, ValidCountCallback listener) {
            this.contextRef = new WeakReference<>(context);
            this.callback = listener;
            this.itemType = itemType;
            this.uid = uid;
        }

        @Override
        protected FlowerValidCountInfo doInBackground(Long... params) {
            // Stays null on a DaoException, so the callback receives null info along with the
            // exception.
            FlowerValidCountInfo result = null;
            try {
                if ((itemType <= 0) && (contextRef.get() != null)) {
                    itemType = ConstDefine.getFlowerItemType(contextRef.get());
                }
                result = BackpackManager.getInstance().getFlowerService()
                        .getFlowerValidCount(itemType, uid);
            } catch (DaoException e) {
                exception = e;
            }

            return result;
        }

        @Override
        protected void onPostExecute(FlowerValidCountInfo flowerValidCountInfo) {
            deliverValidCount(flowerValidCountInfo);
        }

        /**
         * Unlike the other tasks, this callback field is final and is not cleared after delivery.
         */
        protected void deliverValidCount(FlowerValidCountInfo flowerValidCountInfo) {
            if (callback != null) {
                callback.onValidCount(flowerValidCountInfo, exception);
            }
            super.onPostExecute(flowerValidCountInfo);
        }
    }

    static class NickNameTask extends AsyncTask<Long, Void, String> {

        private NickNameCallback callback;

        public NickNameTask(NickNameCallback callBack) {
            this.callback = callBack;
        }

        @Override
        protected String doInBackground(Long... longs) {
            // Starts empty, so an exception during the lookup delivers an empty string instead of
            // a nickname.
            String in = "";
            try {
                UserInfo userInfo = UserAdapterHelper.getUser(longs[0]);
                in = NickNameUtil.getNickName(userInfo, longs[0]);
            } catch (Exception e) {
                Logger.e(TAG, e.getMessage());
            }
            return in;
        }

        @Override
        protected void onPostExecute(String s) {
            deliverNickName(s);
        }

        protected void deliverNickName(String nickName) {
            if (callback != null) {
                callback.onNickName(nickName);
            }
            callback = null;
            super.onPostExecute(nickName);
        }
    }

    /**
     * Builds a FlowerSendRequest from the uid and amount parameters and the fields captured at
     * construction, sends it through the SDK, and copies selected parts of the response into a
     * SendFlowerResult.
     */
    static class SendFlowerTask extends AsyncTask<Long, Void, SendFlowerResult> {

        private final Context context;
        private int itemType;
        private final String extend;
        private Boolean flowerRebate;
        private Boolean flowerLimit;

        private SendFlowerCallback callback;

        private DaoException exception;

        public SendFlowerTask(Context context, int itemType, String extend, Boolean flowerRebate,
                              Boolean flowerLimit, SendFlowerCallback listener) {
            this.context = context;
            this.itemType = itemType;
            this.extend = extend;
            this.flowerRebate = flowerRebate;
            this.flowerLimit = flowerLimit;
            this.callback = listener;
        }

        @Override
        protected SendFlowerResult doInBackground(Long... longs) {
            FlowerSendRequest request = new FlowerSendRequest();
            // The result is created up front, so the callback always receives a non-null object;
            // when the SDK returns null every field keeps its Java default (null message, 0
            // status, false, 0).
            SendFlowerResult result = new SendFlowerResult();
            try {
                if (itemType <= 0) {
                    itemType = ConstDefine.getFlowerItemType(context);
                }
                request.setUid(longs[0]);
                request.setAmount(longs[1].intValue());
                request.setItemTypeId(itemType);
                // The addition field is set to an empty string, and the caller's extend value goes
                // into the award field.
                request.setAddition("");
                request.setAward(extend);
                request.setFlowerLimit(flowerLimit);
                request.setFlowerRebate(flowerRebate);
                FlowerSendResult res = BackpackManager.getInstance()
                        .getFlowerService().sendFlower2NoGami(request);
                if (res != null) {
                    result.message = res.getMessage();
                    result.isBirth = res.isBirth();
                    result.dayReceiveLimit = res.getDayReceiveLimit();
                    // gamificationStatus stays 0 when the response has no gamification part.
                    if (res.getGamification() != null) {
                        result.gamificationStatus = res.getGamification().getStatus();
                    }
                }
            } catch (DaoException e) {
                Logger.e(TAG, e.getMessage());
                // -1 marks a failed send inside the result itself, alongside the exception handed
                // to the callback.
                result.gamificationStatus = -1;
                exception = e;
            }
            return result;
        }

        @Override
        protected void onPostExecute(SendFlowerResult sendFlowerResult) {
            deliverSendResult(sendFlowerResult);
        }

        protected void deliverSendResult(SendFlowerResult sendFlowerResult) {
            // AsyncTask's own onPostExecute does nothing, so calling super before or after the
            // callback makes no difference.
            super.onPostExecute(sendFlowerResult);
            if (callback != null) {
                callback.onSendResult(sendFlowerResult, exception);
            }
            callback = null;
        }
    }

    /**
     * Performs one get or set message request and parses the JSON string from the SDK into a
     * FlowerMsgSet with parseMsgSet.
     */
    static class FlowerMsgTask extends AsyncTask<SendRequest, Void, FlowerMsgSet> {

        private final Context context;

        private FlowerMsgCallback callback;
        private DaoException exception;

        public FlowerMsgTask(Context context, FlowerMsgCallback callBack) {
            this.context = context;
            this.callback = callBack;
        }

        @Override
        protected FlowerMsgSet doInBackground(SendRequest... flowerMsgAskTaskBeans) {
            FlowerMsgSet flowerMsgSet = null;
            // A null varargs array yields null and no exception.
            if (flowerMsgAskTaskBeans != null) {
                try {
                    SendRequest flowerMsgAskTaskBean = flowerMsgAskTaskBeans[0];
                    String type = flowerMsgAskTaskBean.getType();
                    // An empty type returns null without any SDK call; a non-empty but unknown
                    // type leaves res empty, which parseMsgSet also turns into null.
                    if (!TextUtils.isEmpty(type)) {
                        String res = "";
                        if (type.equals(FLOWER_ASK_SET_TYPE)) {
                            // Every message call takes its item type from the context's default
                            // flower type; message requests carry no item type of their own.
                            res = BackpackManager
                                    .getInstance()
                                    .getFlowerService()
                                    .setAskMessage(ConstDefine.getFlowerItemType(context),
                                            flowerMsgAskTaskBean.getTextMsg(),
                                            flowerMsgAskTaskBean.getVoiceMsg());
                        } else if (type.equals(FLOWER_ASK_GET_TYPE)) {
                            long uid = toLongSafe(flowerMsgAskTaskBean.getUid());
                            if (uid <= 0) {
                                uid = UserAdapterHelper.getCurrentUserUid();
                            }
                            res = BackpackManager
                                    .getInstance()
                                    .getFlowerService()
                                    .getCacheAskMessage(ConstDefine.getFlowerItemType(context),
                                            uid, flowerMsgAskTaskBean.getForceNet());
                        } else if (type.equals(FLOWER_THANK_SET_TYPE)) {
                            res = BackpackManager
                                    .getInstance()
                                    .getFlowerService()
                                    .setThanksMessage(ConstDefine.getFlowerItemType(context),
                                            flowerMsgAskTaskBean.getTextMsg(),
                                            flowerMsgAskTaskBean.getVoiceMsg());
                        } else if (type.equals(FLOWER_THANK_GET_TYPE)) {
                            res = BackpackManager
                                    .getInstance()
                                    .getFlowerService()
                                    .getThanksMessage(ConstDefine.getFlowerItemType(context));
                        }
                        // Set and get responses go through the same parser, so for a set call the
                        // callback receives whatever message JSON the SDK returned.
                        flowerMsgSet = parseMsgSet(res);
                    } else {
                        flowerMsgSet = null;
                    }
                } catch (DaoException e) {
                    // flowerMsgSet is still null here, so the callback receives null along with
                    // the exception.
                    exception = e;
                    Logger.e(TAG, e.getMessage());
                }
            }
            return flowerMsgSet;
        }

        @Override
        protected void onPostExecute(FlowerMsgSet flowerMsgSet) {
            deliverMessage(flowerMsgSet);
        }

        protected void deliverMessage(FlowerMsgSet flowerMsgSet) {
            super.onPostExecute(flowerMsgSet);
            if (callback != null) {
                callback.onResult(flowerMsgSet, exception);
            }
            callback = null;
        }
    }

    /**
     * Looks up one user by uid on the fixed pool; any exception is logged and null is delivered.
     */
    static class UserInfoTask extends AsyncTask<Long, Void, UserInfo> {

        private UserInfoCallback callback;

        public UserInfoTask(UserInfoCallback callBack) {
            this.callback = callBack;
        }

        @Override
        protected UserInfo doInBackground(Long... param) {
            UserInfo user = null;
            try {
                user = UserAdapterHelper.getUser(param[0]);
            } catch (Exception e) {
                com.nd.smartcan.commons.util.logger.Logger.e(TAG, e.getMessage());
            }
            return user;
        }

        @Override
        protected void onPostExecute(UserInfo userInfo) {
            onUserLoaded(userInfo);
        }

        protected void onUserLoaded(UserInfo userInfo) {
            super.onPostExecute(userInfo);
            if (callback != null) {
                callback.result(userInfo);
            }
            callback = null;
        }
    }

    /**
     * Receives the raw result string of a group send on the main thread, or the error from the SDK
     * call.
     */
    public interface MulSendCallback {

        void onSent(String pO);

        void onError(Throwable pThrowable);
    }

    /**
     * Receives the raw result string of clearing the give-back list, or the SDK error.
     */
    public interface CleanCallback {

        void onCleaned(String pO);

        void onError(Throwable pThrowable);
    }

    /**
     * Used only by fetchConfig; onConfigLoaded gets the SDK's config result, and onConfigError
     * gets the DaoException.
     */
    public interface ConfigCallback {

        void onConfigLoaded(ConfigsDao.ConfigResult pConfigResult);

        void onConfigError(Throwable pThrowable);
    }

    /**
     * count is -1 when the query failed or the target type was unknown; exception is non-null only
     * when a DaoException occurred.
     */
    public interface FlowerCountCallback {

        void onResult(int count, DaoException exception);
    }

    /**
     * flowerValidCountInfo is null whenever exception is non-null.
     */
    public interface ValidCountCallback {
        void onValidCount(FlowerValidCountInfo flowerValidCountInfo, DaoException exception);
    }

    /**
     * sendFlowerResult is never null; on failure its gamificationStatus is -1 and exception holds
     * the cause.
     */
    public interface SendFlowerCallback {

        void onSendResult(SendFlowerResult sendFlowerResult, DaoException exception);
    }

    /**
     * flowerMsgSet is null for an empty, unknown or unparseable message and also on a
     * DaoException; only exception tells these cases apart.
     */
    public interface FlowerMsgCallback {

        void onResult(FlowerMsgSet flowerMsgSet, DaoException exception);
    }

    /**
     * nickName is an empty string after a failed lookup.
     */
    public interface NickNameCallback {
        void onNickName(String nickName);
    }

    public interface UserInfoCallback {
        void result(UserInfo userInfo);
    }

    public interface RebateListCallback {
        void onRebateList(List<SendFlowerData> pList);

        void onError(Throwable pThrowable);
    }

    /**
     * The map holds successSendFlowerAmount and hasFalseSend as computed by saveRebateRecords.
     */
    public interface SummaryCallback {
        void onSummary(Map<String, Integer> pMap);

        void onError(Throwable pThrowable);
    }

    /**
     * onSuccess gets a placeholder object with no data; only its arrival means the delete
     * succeeded.
     */
    public interface SimpleCallback {

        void onSuccess(Object object);

        void onError(Throwable error);
    }

    /**
     * Returns the in-memory count from GlobalSetting when it is positive; otherwise reads the
     * count stored for this user and item type and caches it. A cached 0 counts as unknown, so a
     * user with no flowers left reads preferences on every call. Example: uid 1001 with item type
     * 5 reads key flower_left10015.
     */
    public static int getFlowerLeft(Context context) {
        int flowerLeft = GlobalSetting.flowerLeft;
        if (flowerLeft <= 0) {
            StringBuilder keyBuilder = new StringBuilder(FLOWER_LEFT);
            keyBuilder.append(GlobalSetting.getCurrentUserUid());
            keyBuilder.append(ConstDefine.getFlowerItemTypeFromLocal(context));
            SharedPreferencesUtil util = new SharedPreferencesUtil(context, FLOWER_SHAREPREFERENCES);
            flowerLeft = util.getInt(keyBuilder.toString(), 0);
            GlobalSetting.flowerLeft = flowerLeft;
        }
        return flowerLeft;
    }

    public static void setFlowerLeft(Context context, int flowerLeft) {
        // Negative counts are stored as 0.
        if (flowerLeft < 0) {
            flowerLeft = 0;
        }
        GlobalSetting.flowerLeft = flowerLeft;
        // The preference key is built exactly as in getFlowerLeft, so both methods address the
        // same stored count for the current user and local item type.
        StringBuilder keyBuilder = new StringBuilder(FLOWER_LEFT);
        keyBuilder.append(GlobalSetting.getCurrentUserUid());
        keyBuilder.append(ConstDefine.getFlowerItemTypeFromLocal(context));
        SharedPreferencesUtil util = new SharedPreferencesUtil(context, FLOWER_SHAREPREFERENCES);
        util.putInt(keyBuilder.toString(), flowerLeft);
    }

    private static void saveConfigInt(Context pContext, String pConfigKey, int pFlowerMount) {
        SharedPreferencesUtil util = new SharedPreferencesUtil(pContext, FLOWER_SHAREPREFERENCES);
        util.putInt(pConfigKey, pFlowerMount);
    }

    /**
     * Returns -1 when the key has never been written, and refreshFlowerConfig treats -1 as
     * missing.
     */
    public static int getConfigInt(Context pContext, String pConfigKey) {
        SharedPreferencesUtil util = new SharedPreferencesUtil(pContext, FLOWER_SHAREPREFERENCES);
        return util.getInt(pConfigKey, -1);
    }

    private static void saveConfigTime(Context pContext, long pTime) {
        SharedPreferencesUtil util = new SharedPreferencesUtil(pContext, FLOWER_SHAREPREFERENCES);
        util.putLong(UPDATE_CONFIG_TIME, pTime);
    }

    /**
     * 0 means no update time has been saved yet.
     */
    private static long getConfigTime(Context pContext) {
        SharedPreferencesUtil util = new SharedPreferencesUtil(pContext, FLOWER_SHAREPREFERENCES);
        return util.getLong(UPDATE_CONFIG_TIME, 0);
    }

    /**
     * 从服务器获取每日收花数量配置，并保存到本地
     */
    public static void fetchFlowerConfig(final Context pContext) {
        // The two fetches are independent, and each stores its value only when it is not -1. A
        // failed fetch or a -1 value keeps the old local value, so one limit can update while the
        // other does not.
        fetchConfig("DAY_PER_RECEIVE_FLOWER_COUNT_BIRTH", new ConfigCallback() {
            @Override
            public void onConfigLoaded(ConfigsDao.ConfigResult pConfigResult) {
                if (-1 != pConfigResult.getValue()) {
                    saveConfigInt(pContext, DAY_PER_RECEIVE_FLOWER_COUNT_BIRTH_LOCAL, pConfigResult.getValue());
                }
            }

            @Override
            public void onConfigError(Throwable pThrowable) {
                Logger.e(TAG, pThrowable.getMessage());
            }
        });
        fetchConfig("DAY_PER_RECEIVE_FLOWER_COUNT", new ConfigCallback() {
            @Override
            public void onConfigLoaded(ConfigsDao.ConfigResult pConfigResult) {
                if (-1 != pConfigResult.getValue()) {
                    saveConfigInt(pContext, DAY_PER_RECEIVE_FLOWER_COUNT_LOCAL, pConfigResult.getValue());
                }
            }

            @Override
            public void onConfigError(Throwable pThrowable) {
                Logger.e(TAG, pThrowable.getMessage());
            }
        });
    }

    /**
     * 本地配置缺失或距上次更新已隔一天以上时，重新获取每日收花数量配置
     */
    public static void refreshFlowerConfig(Context pContext) {
        // Example: after resetFlowerConfig both limits read -1, so the next call refetches even if
        // the time was saved a moment earlier.
        int birth = getConfigInt(pContext, DAY_PER_RECEIVE_FLOWER_COUNT_BIRTH_LOCAL);
        int nonBirth = getConfigInt(pContext, DAY_PER_RECEIVE_FLOWER_COUNT_LOCAL);
        long time = getConfigTime(pContext);
        long currentTime = TimeUtil2.getCurrentUnixTime();
        if (-1 == birth || -1 == nonBirth || 0 == time || TimeUtil2.getDayDiff(time, currentTime) >= 1) {
            // The time is saved before the fetch finishes, so a failed fetch still counts as an
            // update for the time check; the -1 checks keep forcing new attempts while either
            // limit has never been stored.
            saveConfigTime(pContext, currentTime);
            fetchFlowerConfig(pContext);
        }
    }

    /**
     * Marks both limits as missing so the next refreshFlowerConfig refetches them; the saved
     * update time is left unchanged.
     */
    public static void resetFlowerConfig(Context pContext) {
        saveConfigInt(pContext, DAY_PER_RECEIVE_FLOWER_COUNT_BIRTH_LOCAL, -1);
        saveConfigInt(pContext, DAY_PER_RECEIVE_FLOWER_COUNT_LOCAL, -1);
    }

    /**
     * Looks up the send status from the current user to uid; no record, or any exception, gives
     * false.
     */
    public static boolean hasSentFlower(long uid) {
        boolean hasSent = false;
        try {
            FlowerSendStatusDao dao = new FlowerSendStatusDao();
            FlowerSendStatus data = dao.getData(UserAdapterHelper.getCurrentUserUid(), uid);
            if (data != null) {
                hasSent = data.isSend();
            }
        } catch (Exception e) {
            com.nd.smartcan.commons.util.logger.Logger.e(TAG, e.getMessage());
        }
        return hasSent;
    }

    /**
     * Filled in by SendFlowerTask: message, the birth flag and the daily receive limit come from
     * the SDK response, and gamificationStatus is the response's gamification status, 0 when that
     * part is absent, or -1 after a DaoException.
     */
    public static class SendFlowerResult {

        public String message;
        public int gamificationStatus;
        public boolean isBirth;
        public int dayReceiveLimit;
    }
}
