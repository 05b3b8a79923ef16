/*
 * Bridges a push SDK's callback interface to app-supplied IIMPushCallback listeners. start
 * validates its arguments and loads listeners from manifest meta-data when none are registered
 * yet. It then starts PushSdk with a ProxyPushCallback. The proxy turns each SDK event into a
 * Message for a main-looper Handler, which fans it out to every registered listener. The shared
 * state is the listener list, filled by parsePushCallBack and read by the dispatch methods, plus
 * the handler that links the proxy to those dispatch methods.
 */
package com.nd.sdp.android.im.push.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.nd.adhoc.push.PushSdk;
import com.nd.sdp.adhoc.push.IPushSdkCallback;
import com.nd.sdp.android.im.push.sdk.callback.IIMPushCallback;
import com.nd.sdp.android.im.push.sdk.callback.IMPushMessage;
import com.nd.sdp.imapp.fix.Hack;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A single enum constant makes INSTANCE the one instance, so the listener list and handler are
 * shared across the whole process.
 */
public enum IMPushSdk {
    INSTANCE;
    private static final String TAG = "IMPushSdk";
    /**
     * These codes are the Message.what values posted by ProxyPushCallback and matched by the
     * handler's switch, so the two sides must use the same constants.
     */
    private static final int ON_PUSH_DEVICE_TOKEN = 0;
    private static final int ON_PUSH_MESSAGE = 1;
    private static final int ON_PUSH_STATUS = 2;
    private static final int ON_PUSH_SHUTDONW = 3;

    private IPushSdkCallback mSdkCallback = new ProxyPushCallback();
    /**
     * Copy-on-write lets the dispatch loops iterate a snapshot even if parsePushCallBack adds a
     * listener at the same time.
     */
    private CopyOnWriteArrayList<IIMPushCallback> mIMPushCallbacks = new CopyOnWriteArrayList<>();
    /**
     * The handler is bound to the main looper, so every listener method runs on the main thread
     * whatever thread the push SDK reports events on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case ON_PUSH_DEVICE_TOKEN:
                    dispatchOnPushDeviceToken((String) msg.obj);
                    break;
                case ON_PUSH_MESSAGE:
                    dispatchOnPushMessage((IMPushMessage) msg.obj);
                    break;
                case ON_PUSH_STATUS:
                    // onPushStatus posts an autoboxed Boolean, which is unboxed here.
                    dispatchOnPushStatus((boolean) msg.obj);
                    break;
                case ON_PUSH_SHUTDONW:
                    // There is no break here, so control falls into default, which only breaks.
                    dispatchOnPushShutdown();
                default:
                    break;
            }
        }
    };

    IMPushSdk() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动长链
     */
    public void start(final Context context,
                      final String appKey,
                      final String appSecret,
                      final String hostip,
                      final int hostport) {
        // A null context, an empty appKey or hostip, or a negative port aborts with only a log
        // line. Port 0 and an empty appSecret are accepted.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(hostip) || hostport < 0 || context == null) {
            Log.w(TAG, "start failed ");
            return;
        }

        // Meta-data is read only while no listener is registered, so a second start does not add
        // the same classes again. If the manifest declares none, every start scans again.
        if (mIMPushCallbacks.isEmpty()) {
            parseConfigFromMetaData(context);
        }

        // Passing the proxy routes every SDK event through ProxyPushCallback and on to the
        // main-thread handler.
        PushSdk.getInstance().startPushSdk(context, appKey, appSecret, hostip, hostport, mSdkCallback);

    }

    /**
     * 断开长链
     */
    public void stop() {
        PushSdk.getInstance().stop();
    }

    private void dispatchOnPushDeviceToken(String deviceToken) {
        // Each listener gets its own try block, so an exception in one does not stop the rest from
        // being called.
        for (IIMPushCallback callback : mIMPushCallbacks) {
            try {
                callback.onPushDeviceToken(deviceToken);
            } catch (Exception pE) {
                pE.printStackTrace();
            }
        }
    }

    private void dispatchOnPushMessage(IMPushMessage pushMessage) {
        // Every field of the message, including its content and extra data, is written to the info
        // log before it is dispatched.
        Log.i(TAG, String.format("get push msg , appid = %s, messageType = %s, content = %s, messageId = %s, messageTime = %s, extraData = %s",
                pushMessage.appId, pushMessage.messageType, pushMessage.content, pushMessage.messageId, pushMessage.messageTime, pushMessage.extraData));
        for (IIMPushCallback callback : mIMPushCallbacks) {
            try {
                callback.onPushMessage(pushMessage);
            } catch (Exception pE) {
                pE.printStackTrace();
            }
        }
    }

    private void dispatchOnPushStatus(boolean isConnected) {
        for (IIMPushCallback callback : mIMPushCallbacks) {
            try {
                callback.onPushStatus(isConnected);
            } catch (Exception pE) {
                pE.printStackTrace();
            }
        }
    }

    private void dispatchOnPushShutdown() {
        for (IIMPushCallback callback : mIMPushCallbacks) {
            try {
                callback.onPushShutdown();
            } catch (Exception pE) {
                pE.printStackTrace();
            }
        }
    }

    /**
     * Each meta-data entry whose value is the string "im-push-callback" has its name treated as a
     * class to register. For example, an entry named com.example.MyPushListener with that value
     * registers that class. Entries with values that are not strings are skipped.
     */
    private void parseConfigFromMetaData(Context context) {
        if (context != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                Bundle bundle = info.metaData;
                if (bundle != null) {
                    Set<String> keys = bundle.keySet();
                    Iterator<String> iterator = keys.iterator();
                    while (iterator.hasNext()) {
                        String className = iterator.next();
                        Object typeValue = bundle.get(className);
                        if (typeValue != null && typeValue instanceof String) {
                            String typeKey = (String) typeValue;
                            if ("im-push-callback".equals(typeKey)) {
                                parsePushCallBack(className);
                            }
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // If the package info can't be read, no listeners are registered, but start still
                // goes on to start the SDK.
                e.printStackTrace();
            }
        }
    }

    /**
     * The class is loaded by name and built with its no-argument constructor, then appended to the
     * list. Load, instantiation and access failures are printed and that class is skipped.
     */
    private void parsePushCallBack(String content) {
        try {
            Class<?> className = Class.forName(content);
            IIMPushCallback instance = (IIMPushCallback) className.newInstance();
            mIMPushCallbacks.add(instance);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The proxy only logs events and packs them into handler messages. All listener calls happen
     * later on the main thread.
     */
    private class ProxyPushCallback extends IPushSdkCallback.Stub {
        private ProxyPushCallback() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onPushDeviceToken(String deviceToken) throws RemoteException {
            Log.i(TAG, "push token  " + deviceToken);
            Message msg = Message.obtain();
            msg.what = ON_PUSH_DEVICE_TOKEN;
            msg.obj = deviceToken;
            mHandler.sendMessage(msg);
        }

        @Override
        public byte[] onPushMessage(String appId,
                                    int msgtype,
                                    byte[] contenttype,
                                    long msgid,
                                    long msgTime,
                                    byte[] data,
                                    String[] extraKeys,
                                    String[] extraValues) throws RemoteException {
            //region 数据解析
            Map<String, String> extraFields = new HashMap<>();
            // Keys and values are paired by index. For example, ["a","b"] with ["1","2"] gives
            // {a=1, b=2}. A repeated key keeps its last value.
            for (int i = 0; i < extraKeys.length; i++) {
                extraFields.put(extraKeys[i], extraValues[i]);
            }
            // Both byte arrays are decoded as UTF-8, contenttype into the message's content-type
            // string and data into its content string.
            Charset charset = Charset.forName("utf-8");
            IMPushMessage pushMessage = new IMPushMessage(
                    appId,
                    msgtype,
                    new String(contenttype, charset),
                    new String(data, charset),
                    msgid,
                    msgTime,
                    extraFields);
            //endregion

            Message msg = Message.obtain();
            msg.what = ON_PUSH_MESSAGE;
            msg.obj = pushMessage;
            mHandler.sendMessage(msg);
            // An empty array is returned at once, because the listeners run later on the main
            // thread and can't shape this reply.
            return new byte[0];
        }

        @Override
        public void onPushUpstreamSent(String msgId, int errCode) throws RemoteException {
            // Upstream-send results are only logged and are not passed to listeners.
            Log.i(TAG, "push upstream sent " + msgId + ", " + errCode);
        }

        @Override
        public void onPushStatus(boolean isConnected) throws RemoteException {
            if (isConnected) {
                Log.i(TAG, "push connected ");
            } else {
                Log.i(TAG, "push disconnected !!! ");
            }
            Message msg = Message.obtain();
            msg.what = ON_PUSH_STATUS;
            msg.obj = isConnected;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onPushShutdown() throws RemoteException {
            Log.i(TAG, "push shutdown");
            // Shutdown carries no payload, so an empty message with just the code is enough.
            mHandler.sendEmptyMessage(ON_PUSH_SHUTDONW);
        }
    }
}
