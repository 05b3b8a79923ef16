/*
 * Keeps the registry of key-value and list data providers, each keyed by provider name, plus an
 * index from filter name to the provider names registered under it. Lookups by name first check
 * the registry, then instantiate a provider class declared statically in ApfData and register it,
 * and finally lazily initialize the component that owns the provider before reading the registry
 * again. Filter queries first pull in the statically declared providers for that filter and then
 * map the indexed names to provider objects. Registration methods and index reads hold this
 * object's lock, while the name registries are ConcurrentHashMaps read without it.
 */
package com.nd.smartcan.appfactory.dataProvider;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ProviderInfo;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IListDataProvider;
import com.nd.smartcan.appfactory.lazyInit.LazyInitUtils;
import com.nd.smartcan.appfactory.utils.PluginDelegateUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataCenterImp implements IDataCenter {

    private static final String TAG = DataCenterImp.class.getSimpleName();

    // 所有的数据管理的map，key是数据名称
    private volatile Map<String, KvDataProviderBase> mKvMap = new ConcurrentHashMap<String, KvDataProviderBase>();
    // key 过滤序列 <key- componentid.provideName >
    private volatile HashMap<String, List<String>> mkvFilterNameMap = new HashMap<String, List<String>>();

    // 所有的list数据管理的map，key是数据名称
    private volatile Map<String, ListDataProviderBase> mListMap = new ConcurrentHashMap<String, ListDataProviderBase>();
    /**
     * Maps a filter name to provider names. Both filter maps are plain HashMaps, read and written
     * while holding this object's lock in the add and query methods.
     */
    private volatile  HashMap<String, List<String>> mListFilterNameMap = new HashMap<String, List<String>>();

    public DataCenterImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 方法描述：这个方法将会按照providerName作为key进行保存，不会被重复加入
     * <br/>参数 kvDataProviderBase：不能为null
     * <br/>返回值：void
     */
    @Override
    public synchronized void addKvDataProvider(KvDataProviderBase kvDataProviderBase) {
        // Null is rejected with an exception, whereas a duplicate name below is only logged.
        if (kvDataProviderBase == null) {
            throw new IllegalStateException("传入的参数是null");
        }
        String providerName = kvDataProviderBase.getProviderName();
        List<String> providerFilterList = kvDataProviderBase
                .getProviderFilter();
        // ======检查参数======
        DataProviderUtils.checkParamValid(providerName, providerFilterList);
        // ======检查参数 end=====
        boolean isExist = mKvMap.containsKey(providerName);
        // The first registration wins: a later provider with the same name is dropped, and its
        // filters are not indexed.
        if (isExist) {
            Logger.w(
                    TAG,
                    "getProviderName 已经有同样的值存在（不允许重复），请重新定义一个 "
                            + providerName);
        } else {
            mKvMap.put(providerName, kvDataProviderBase);
            // Example: provider "p" with filters ["f1", "", "f2"] ends up under f1 -> [p] and f2
            // -> [p], and the empty filter is skipped. A filter name repeated in the list adds p
            // to that filter's list once per repetition.
            if (providerFilterList != null) {
                for (String filterName : providerFilterList) {
                    if (!TextUtils.isEmpty(filterName)) {
                        List<String> nameList = mkvFilterNameMap.get(filterName);
                        if (nameList == null) {
                            nameList = new ArrayList<String>();
                            mkvFilterNameMap.put(filterName, nameList);
                        }
                        nameList.add(providerName);
                    }
                }
            }
        }

    }

    /**
     * Same logic as addKvDataProvider, but with its own map and filter index, so one name can be
     * used once as a kv provider and once as a list provider.
     */
    @Override
    public synchronized void addListDataProvider(ListDataProviderBase listDataProviderBase) {
        if (listDataProviderBase == null) {
            throw new IllegalStateException("传入的参数是null");
        }

        String providerName = listDataProviderBase.getProviderName();
        List<String> providerFilterList = listDataProviderBase
                .getProviderFilter();
        // ======检查参数======
        DataProviderUtils.checkParamValid(providerName, providerFilterList);
        // ======检查参数 end=====

        boolean isExist = mListMap.containsKey(providerName);
        if (isExist) {
            Logger.w(
                    TAG,
                    "getProviderName 已经有同样的值存在（不允许重复），请重新定义一个 "
                            + providerName);
        } else {
            mListMap.put(providerName, listDataProviderBase);
            if (providerFilterList != null) {
                for (String filterName : providerFilterList) {
                    if (!TextUtils.isEmpty(filterName)) {
                        List<String> nameList = mListFilterNameMap.get(filterName);
                        if (nameList == null) {
                            nameList = new ArrayList<String>();
                            mListFilterNameMap.put(filterName, nameList);
                        }
                        nameList.add(providerName);
                    }
                }
            }
        }

    }

    /**
     * Resolves in three steps: an already registered provider, then a statically declared provider
     * class instantiated and registered on the spot, then lazy initialization of the owning
     * component followed by one more read of the map. Returns null for an empty name, or when none
     * of the steps registers the name.
     */
    @Override
    public IKvDataProvider getKvProvider(String commName) {
        if (TextUtils.isEmpty(commName)) {
            return null;
        }

        if (mKvMap.containsKey(commName)) {
            return mKvMap.get(commName);
        } else {
            //如果有通过静态接口，就取出静态注册的值。
            KvDataProviderBase kvDataProviderBase = addStaticKVProvider(commName);
            // Reads back from the map rather than returning the new instance, so if another
            // provider with that name got there first, that earlier one is returned.
            if (kvDataProviderBase != null) {
                return mKvMap.get(commName);
            }
        }

        //都没找到就按照正常流程走
        ProviderInfo providerInfo = AppFactory.instance().getApfPrivate().getApfData().getProvider(commName);
        // This step changes the result only if the component's initialization registers a provider
        // under commName; otherwise the final read returns null.
        if(providerInfo != null && !TextUtils.isEmpty(providerInfo.getComId())){
            LazyInitUtils.initLazyComponentBase(providerInfo.getComId());
        }
        return mKvMap.get(commName);
    }

    @Override
    @Deprecated
    public IKvDataProvider getKvProvider(String name, String componentId) {
        // The component is initialized first, whether or not the provider is already registered.
        LazyInitUtils.initLazyComponentBase(componentId);
        return getKvProvider(name);
    }

    /**
     * Mirrors getKvProvider for list providers, with the same three-step lookup.
     */
    @Override
    public IListDataProvider getListProvider(String commName) {
        if (TextUtils.isEmpty(commName)) {
            return null;
        }
        if (mListMap.containsKey(commName)) {
            return mListMap.get(commName);
        } else {
            //如果有通过静态接口，就取出静态注册的值。
            ListDataProviderBase listDataProviderBase = addStaticListProvider(commName);
            if (listDataProviderBase != null) {
                return mListMap.get(commName);
            }
        }

        //都没找到就按照正常流程走
        ProviderInfo providerInfo = AppFactory.instance().getApfPrivate().getApfData().getProvider(commName);

        if(providerInfo != null && !TextUtils.isEmpty(providerInfo.getComId())){
            // 按照componentId去加載组件
            LazyInitUtils.initLazyComponentBase(providerInfo.getComId());
        }
        return mListMap.get(commName);
    }

    @Override
    @Deprecated
    public IListDataProvider getListProvider(String name, String componentId) {
        LazyInitUtils.initLazyComponentBase(componentId);
        return getListProvider(name);
    }

    @Override
    public List<IKvDataProvider> queryKvProviderByFilter(String filterName) {
        List<IKvDataProvider> providerList = null;
        if (!TextUtils.isEmpty(filterName)) {
            // Static providers for this filter are registered outside the lock; each addition
            // takes the lock itself.
            addStaticProviderList(filterName, true);
            // Names are turned into provider objects under the lock, so a concurrent add cannot
            // change the filter list while it is iterated.
            synchronized (this) {
                List<String> tempList = mkvFilterNameMap.get(filterName);
                if (tempList != null) {
                    providerList = new ArrayList<IKvDataProvider>();
                    for (String providerName : tempList) {
                        providerList.add(mKvMap.get(providerName));
                    }
                }
            }
        }
        return providerList;
    }

    @Override
    @Deprecated
    public List<IKvDataProvider> queryKvProviderByFilter(String filterName,
                                                         String componentId) {
        LazyInitUtils.initLazyComponentBase(componentId);
        return queryKvProviderByFilter(filterName);
    }

    @Override
    public List<IListDataProvider> queryListProviderByFilter(String filterName) {
        List<IListDataProvider> providerList = null;
        if (!TextUtils.isEmpty(filterName)) {
            addStaticProviderList(filterName, false);
            synchronized (this) {
                List<String> tempList = mListFilterNameMap.get(filterName);
                if (tempList != null) {
                    providerList = new ArrayList<IListDataProvider>();
                    for (String providerName : tempList) {
                        providerList.add(mListMap.get(providerName));
                    }
                }
            }
        }
        return providerList;
    }

    @Override
    @Deprecated
    public List<IListDataProvider> queryListProviderByFilter(String filterName,
                                                             String componentId) {
        LazyInitUtils.initLazyComponentBase(componentId);
        return queryListProviderByFilter(filterName);
    }

    /**
     * Clears every registry and index. The object stays usable, and later lookups fill it again
     * through the static and lazy paths.
     */
    public void onDestroy() {
        mKvMap.clear();
        mkvFilterNameMap.clear();
        mListMap.clear();
        mListFilterNameMap.clear();
    }

    /**
     * 获取已经静态注册的provider，并设置到dataCenter中
     * @param filterName
     * @param isMap
     */
    private void addStaticProviderList(String filterName, boolean isMap) {
        // For each provider declared in ApfData under the filter, registers it into the kv or list
        // map, chosen by isMap, when it has a provider class. When it has no class, its owning
        // component is initialized instead, and this happens on every query, even if the provider
        // is already registered.
        if (!TextUtils.isEmpty(filterName)) {
            List<ProviderInfo> providerInfoList = AppFactory.instance().
                    getApfPrivate().getApfData().getProviderByFilter(filterName);
            if (providerInfoList != null && !providerInfoList.isEmpty()) {
                for (ProviderInfo providerInfo : providerInfoList) {
                    String providerName = providerInfo.getProviderName();
                    if (isMap) {
                        if (!mKvMap.containsKey(providerName)) {
                            addStaticKVProvider(providerName);
                        }
                    } else {
                        if (!mListMap.containsKey(providerName)) {
                            addStaticListProvider(providerName);
                        }
                    }
                    if (TextUtils.isEmpty(providerInfo.getProviderClass())){
                        LazyInitUtils.initLazyComponentBase(providerInfo.getComId());
                    }
                }
            }
        }
    }

    /**
     * 添加静态抓取的keyValue绑定类，
     * @param providerName
     * @return
     */
    private KvDataProviderBase addStaticKVProvider(String providerName) {
        KvDataProviderBase kvDataProviderBase = null;
        // The instanceof check guards the cast: if the declared class does not yield a
        // KvDataProviderBase, null is returned and nothing is registered.
        Object object =  getStaticProvider(providerName,KvDataProviderBase.class);
        if (object != null && object instanceof KvDataProviderBase){
            kvDataProviderBase = (KvDataProviderBase) object;
            // May do nothing if the name is already taken, yet the new instance is still returned
            // to the caller.
            addKvDataProvider(kvDataProviderBase);
        }
        return kvDataProviderBase;
    }

    /**
     * 添加静态抓取的list绑定类，
     * @param providerName
     * @return
     */
    private ListDataProviderBase addStaticListProvider(String providerName) {
        ListDataProviderBase listDataProviderBase = null;
        Object object =  getStaticProvider(providerName,ListDataProviderBase.class);
        if (object != null && object instanceof ListDataProviderBase){
            listDataProviderBase = (ListDataProviderBase) object;
            addListDataProvider(listDataProviderBase);
        }
        return listDataProviderBase;
    }

    /**
     * 获取静态抓取的provider
     * @param providerName
     * @param interfaceName 接口名，用一反射是否可以获取到对象
     * @return
     */
    private Object getStaticProvider(String providerName,Class interfaceName) {
        // Null unless ApfData knows the provider and declares a class name. The instance comes
        // from PluginDelegateUtils, given the provider's component id, class name and
        // interfaceName.
        Object object = null;
        ProviderInfo providerInfo = AppFactory.instance().getApfPrivate().getApfData().getProvider(providerName);
        if(providerInfo != null && !TextUtils.isEmpty(providerInfo.getProviderClass())){
            object = PluginDelegateUtils.getClassInstance(providerInfo.getComId(),providerInfo.getProviderClass(),interfaceName,null);
        }
        return object;
    }

}
