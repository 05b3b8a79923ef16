/*
 * Turns presenter ids into live presenter instances shown in named ViewGroup containers, then
 * forwards visibility changes and messages to them by instance id. The expected order is
 * setContext, then scanPresenters to build the id-to-class table, then a container and a default
 * processor, and finally createPresenter. destroyPresenter or destroyAllPresenter end an instance.
 * The two static settings pick the JSON or XML parser for every manager that scans afterward.
 */
package com.nd.pad.module.presenter;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 管理Presenter的创建、销毁及消息传递
 */
public final class PresenterManager {

    static final private String TAG = "PresenterManager";
    static final private String DEFAULT_CONTAINER_NAME = "default";

    private Context context;
    private AbsPresenterParser parser;
    private IProcessor defaultProcessor;

    private final HashMap<String, ViewGroup> containers = new HashMap<>();
    private final Map<String, IPresenter> presenterMap = new HashMap<>();

    /**
     * Static, so it applies to all managers; it is read only when a manager builds its parser.
     */
    private static boolean sScanAssetsOnly = false;//是否仅仅扫描asset目录
    /**
     * Passed as appKey by the no-argument scanPresenters; when it is left null, the XML parser
     * falls back to the context's package name.
     */
    private static String mCustomRPageName = null;//解析R目录时使用的自定义R包名

    public static void setScanAssetsOnly(boolean scanAssetsOnly) {
        PresenterManager.sScanAssetsOnly = scanAssetsOnly;
    }

    public static void setCustomRPageName(String customRPageName) {
        // Only the XML parser uses appKey, so naming an R package switches scanning back to R; a
        // later setScanAssetsOnly(true) undoes that.
        sScanAssetsOnly = false;
        PresenterManager.mCustomRPageName = customRPageName;
    }

    /**
     * 设置Application上下文，用于加载外部资源文件
     * @param context
     */
    public void setContext(Context context) {
        // Keeping the application context means an Activity passed here is not retained by the
        // manager.
        this.context = context.getApplicationContext();
    }

    /**
     * @param container 设置默认容器，为null时清空所有容器
     */
    public void setContainer(ViewGroup container) {
        // Null clears every container, named ones included, not only the default.
        if (container == null) {
            containers.clear();
        } else {
            containers.put(DEFAULT_CONTAINER_NAME, container);
        }
    }

    /**
     * 添加容器
     * @param containerName
     * @param container
     */
    public void addContainer(String containerName, ViewGroup container) {
        if (containerName == null || container == null) {
            return;
        }

        containers.put(containerName, container);
    }

    /**
     * 清空容器
     */
    public void clearContainer() {
        containers.clear();
    }


    /**
     * 设置Presenter binder与主容器中进行数据交互的默认处理方类
     * @param processor Presenter接收方的处理类
     */
    public void setDefaultProcessor(IProcessor processor) {
        this.defaultProcessor = processor;
    }

    /**
     * 使用自定义的R包名扫描Presenter
     */
    public void scanPresenters() {
        scanPresenters(mCustomRPageName);
    }

    /**
     * 扫描指定包名下的R类
     * @param appKey 包名
     */
    public void scanPresenters(String appKey) {
        if (context == null) {
            Log.e(TAG, "context is not set when scan presenters");
            return;
        }
        // The parser is built once per manager, so later scans with another appKey, or after
        // changing the static flags, do nothing.
        if (parser == null) {
            if (sScanAssetsOnly) {
                parser = new PresenterJsonParser();
            } else {
                parser = new PresenterXmlParser();
            }

            parser.init(context, appKey);
        }
    }

    /**
     * 创建Presenter实例对象
     * @param presenterId Presenter的id
     * @param instanceId Presenter实例的id,PresenterManager内唯一
     * @param initData Presenter初始化数据
     * @return 是否创建Presenter实例成功
     */
    public synchronized boolean createPresenter(String presenterId, String instanceId, String initData) {
        // Targets the container registered by setContainer.
        return createPresenter(DEFAULT_CONTAINER_NAME, presenterId,instanceId,initData);
    }

    /**
     * 创建Presenter实例对象
     * @param containerName 容器名字
     * @param presenterId Presenter的id
     * @param instanceId Presenter实例的id,PresenterManager内唯一
     * @param initData Presenter初始化数据
     * @return 是否创建Presenter实例成功
     */
    public synchronized boolean createPresenter(String containerName, String presenterId, String instanceId, String initData) {
        boolean flag = false;
        if (containerName != null && containers.containsKey(containerName)) {
            if (defaultProcessor == null) {
                Log.e(TAG, "No default processor when create presenter");
            } else {
                if (presenterMap.containsKey(instanceId)) {
                    Log.e(TAG, "Instance already exists : " + presenterMap.get(instanceId));
                } else {
                    // parser is assigned only by scanPresenters with a context set, so that call
                    // must have run before any create.
                    Class c = parser.getPresenterClass(presenterId);
                    if (c == null) {
                        Log.w(TAG, "Cannot find class for presenter " + presenterId);
                    } else {
                        IPresenter presenterInstance = getClassInstance(c);
                        if (presenterInstance == null) {
                            Log.e(TAG, "Failed to create instance of presenter " + presenterId);
                        } else {
                            // create receives the container and initData before the processor is
                            // attached, and the instance is stored only after both calls return;
                            // if create throws, nothing is recorded.
                            presenterInstance.create(containers.get(containerName), initData);
                            presenterInstance.setProcessor(defaultProcessor);
                            presenterMap.put(instanceId, presenterInstance);
                            flag = true;
                        }
                    }
                }
            }
        } else {
            Log.e(TAG, "No container when create presenter");
        }
        return flag;
    }

    private IPresenter getClassInstance(Class<IPresenter> presenterClazz) {
        IPresenter presenter = null;
        try {
            // newInstance needs an accessible no-argument constructor; any failure, including one
            // thrown by the constructor, yields null.
            presenter = presenterClazz.newInstance();
        } catch (Exception ex) {
            Log.e(TAG, "Create instance failed", ex);
        }

        return presenter;
    }

    /**
     * 销毁Presenter实例对象
     * @param instanceId Presenter实例的id
     */
    public synchronized void destroyPresenter(String instanceId) {
        // Removed before destroy, so the id is free again even if destroy throws.
        IPresenter instance = presenterMap.remove(instanceId);
        if (instance == null) {
            Log.w(TAG, "Instance " + instanceId + " doesn't exist when destroy");
        } else {
            instance.destroy();
        }
    }

    /**
     * 销毁所有的Presenter实例对象
     */
    public synchronized void destroyAllPresenter() {
        Collection<IPresenter> presenters = presenterMap.values();
        if (presenters != null && !presenters.isEmpty()) {
            for (IPresenter presenter : presenters) {
                presenter.destroy();
            }
        }
        // Cleared only after every destroy returns; an exception from one of them leaves all
        // entries in the map.
        presenterMap.clear();
    }

    /**
     * 设置Presenter实例的可见性
     * @param instanceId Presenter实例的id
     * @param visibility 可见性
     */
    public void setPresenterVisibility(String instanceId, boolean visibility) {
        IPresenter instance = presenterMap.get(instanceId);
        if (instance == null) {
            Log.w(TAG, "Instance " + instanceId + " doesn't exist when set visibility");
        } else {
            instance.setVisibility(visibility);
        }
    }

    /**
     * 向指定id的Presenter实例传递消息
     * @param instanceId Presenter实例的id
     * @param action 消息action
     * @param param 消息参数
     */
    public void sendToPresenter(String instanceId, String action, String param) {
        IPresenter instance = presenterMap.get(instanceId);
        if (instance == null) {
            Log.w(TAG, "Instance " + instanceId + " doesn't exist when receive message");
        } else {
            // Delivered synchronously on the caller's thread.
            instance.onReceive(action, param);
        }
    }

}
