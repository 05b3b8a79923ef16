/*
 * Holds the parsed description of one component: namespace, name, entry class, subscribed events,
 * data providers, properties and a creation time. On construction it also registers the
 * component's providers with the application's ApfData, both by provider name and under each of
 * the provider's filter names. Every public constructor funnels into the seven-argument
 * createComponentEntry, which supplies null providers and a zero creation time when those are not
 * given. The pair namespace "com.nd.smartcan.appfactory" with name "main_component" is rewritten
 * to the ".demo" namespace, and getRealComponentId applies the same mapping to a full component id
 * string, so the two must be kept in step.
 */
package com.nd.smartcan.appfactory.component;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 功能描述：component entry类
 */
public final class ComponentEntry {

	/**
	 * Public and mutable; for one namespace and name pair it differs from the namespace passed in,
	 * see createComponentEntry.
	 */
	public String mNamespace;
	public String mName;
	public String mEntryClass;
	public int mType;
	public List<HandlerEventInfo> mHandlerEventInfo; //事件订阅，适用于增量升级
    public List<ProviderInfo> mProviderInfoList; //数据长传，适用于增量升级
	public Map<String, Object> mPropertyMap;
	/**
	 * Zero whenever the entry is built by a constructor that takes no create_time argument.
	 */
	public long createTime;

    /**
     * 
     * @param setNamespace   名命空间
     * @param setName   名字属性
     * @param setEntryClass  实体类名
     * @param href  未使用
     * @param setmPropertyStr  废弃改名{@link #ComponentEntry(String, String, String, List, Map)}
     * @param mHandlerEventInfo  订阅的事件集合
     * @param mPropertyMap   属性 
     */
    @Deprecated
    public ComponentEntry(String setNamespace, String setName,
            String setEntryClass, String href, String setmPropertyStr, List<HandlerEventInfo> mHandlerEventInfo, 
            HashMap<String, String> mPropertyMap) {
        // Copies the String-valued property map into an Object-valued one, so a null map becomes
        // an empty map here, while the other constructors pass a null map through as null.
        Map<String, Object> map= new HashMap<String, Object>();
        if(mPropertyMap!=null){
            map= new HashMap<String, Object>();
            Set<String> keys= mPropertyMap.keySet();
            for(String key:keys){
                map.put(key, mPropertyMap.get(key));
            }
        }
        // href and setmPropertyStr are not used by this constructor.
        createComponentEntry(setNamespace, setName, setEntryClass, mHandlerEventInfo, map);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }



    /**
     * 
     * @param setNamespace    名命空间
     * @param setName  名字属性
     * @param setEntryClass   实体类名
     * @param mHandlerEventInfo   订阅的事件集合
     * @param mPropertyMap   属性 
     */
    public ComponentEntry(String setNamespace, String setName,
            String setEntryClass,  List<HandlerEventInfo> mHandlerEventInfo, 
            Map<String, Object> mPropertyMap) {
        createComponentEntry(setNamespace, setName, setEntryClass, mHandlerEventInfo, mPropertyMap);
    }
    
    /**
     * 
     * @param setNamespace    名命空间
     * @param setName  名字属性
     * @param setEntryClass   实体类名
     * @param mHandlerEventInfo   订阅的事件集合
     * @param mProviderInfoList   provider集合
     * @param mPropertyMap   属性 
     */
    public ComponentEntry(String setNamespace, String setName,
            String setEntryClass,  List<HandlerEventInfo> mHandlerEventInfo, 
            List<ProviderInfo> mProviderInfoList, Map<String, Object> mPropertyMap) {
        createComponentEntry(setNamespace, setName, setEntryClass, mHandlerEventInfo, 
                mProviderInfoList, mPropertyMap);
    }

	/**
	 *
	 * @param setNamespace    名命空间
	 * @param setName  名字属性
	 * @param setEntryClass   实体类名
	 * @param mHandlerEventInfo   订阅的事件集合
	 * @param mProviderInfoList   provider集合
	 * @param mPropertyMap   属性
	 * @param create_time   创建时间
	 */
	public ComponentEntry(String setNamespace, String setName,
						  String setEntryClass,  List<HandlerEventInfo> mHandlerEventInfo,
						  List<ProviderInfo> mProviderInfoList, Map<String, Object> mPropertyMap,long create_time) {
		createComponentEntry(setNamespace, setName, setEntryClass, mHandlerEventInfo,
				mProviderInfoList, mPropertyMap,create_time);
	}

    private void createComponentEntry(String setNamespace, String setName,
            String setEntryClass, List<HandlerEventInfo> mHandlerEventInfo, 
            Map<String, Object> mPropertyMap) {
        // Defaults the provider list to null, so initProviderInfo returns straight away.
        createComponentEntry(setNamespace, setName, setEntryClass, 
                mHandlerEventInfo, null, mPropertyMap);
    }
    
    private void createComponentEntry(String setNamespace, String setName,
            String setEntryClass, List<HandlerEventInfo> mHandlerEventInfo, List<ProviderInfo> mProviderInfoList,
            Map<String, Object> mPropertyMap) {
		// Defaults the creation time to 0.
		createComponentEntry(setNamespace,setName,setEntryClass,mHandlerEventInfo,
        mProviderInfoList,mPropertyMap,0);
    }

	private void createComponentEntry(String setNamespace, String setName,
									  String setEntryClass, List<HandlerEventInfo> mHandlerEventInfo, List<ProviderInfo> mProviderInfoList,
									  Map<String, Object> mPropertyMap,long create_time) {
		// Only this exact pair is remapped: com.nd.smartcan.appfactory with main_component becomes
		// namespace com.nd.smartcan.appfactory.demo. The log line at the end still prints the
		// namespace as it was passed in.
		if("com.nd.smartcan.appfactory".equals(setNamespace) && "main_component".equals(setName)){
			mNamespace = setNamespace + ".demo";
		}else{
			mNamespace = setNamespace;
		}
		mName = setName;
		mEntryClass = setEntryClass;
		this.mHandlerEventInfo = mHandlerEventInfo;
		this.mProviderInfoList = mProviderInfoList;
		// Must run after mNamespace and mName are set, because initProviderInfo builds the
		// component id from them; in the main_component case the providers therefore get the .demo
		// id.
		initProviderInfo();
		this.mPropertyMap = mPropertyMap;
		createTime = create_time;
		Logger.w("ComponentEntry", setNamespace + "." + setName + "'s create time is " + createTime );
	}

	/**
	 * Stamps each provider with this component's id and registers it in ApfData, first under its
	 * provider name and then under its filter list. A provider with an empty name is skipped
	 * entirely, and one with no filters is registered by name only. Registration is silently
	 * skipped when the app's private part or its ApfData is null.
	 */
	private void initProviderInfo() {
		if (mProviderInfoList == null || mProviderInfoList.size() <= 0) {
			//mProviderInfoList为NULL 或者 mProviderInfoList长度为0
			return;
		}

		for (ProviderInfo providerInfo : mProviderInfoList) {

			// The id does not depend on the loop variable, so it is the same for every provider;
			// when it is empty, every provider is skipped.
			String componentId = ProtocolUtils.getComId(mNamespace, mName);
			if (TextUtils.isEmpty(componentId)) {
				Logger.w("ComponentEntry", "initProviderInfo : componentId 为空.");
				continue;
			}

			String providerName = providerInfo.getProviderName();
			if (TextUtils.isEmpty(providerName)) {
				Logger.w("ComponentEntry", "initProviderInfo : providerName 为空.");
				continue;
			}
			// Called on the caller's ProviderInfo objects, the same ones held in
			// mProviderInfoList.
			providerInfo.setComId(componentId);
			// 设置ApfData中的全量数据, 使用带filter的接口
			if (AppFactory.instance().getApfPrivate() != null && AppFactory.instance().getApfPrivate().getApfData() != null) {
				AppFactory.instance().getApfPrivate().getApfData().addProvider(providerName, providerInfo);
			}

			List<String> filterList = providerInfo.getFilterList();
			if (filterList == null || filterList.size() == 0) {
				Logger.w("ComponentEntry", "initProviderInfo : filterList 为空.");
				continue;
			}

			if (AppFactory.instance().getApfPrivate() != null && AppFactory.instance().getApfPrivate().getApfData() != null) {
				AppFactory.instance().getApfPrivate().getApfData().addProviderByFilterList(filterList, providerInfo);
			}
		}


	}
	
	/**
	 * Example: " com.nd.smartcan.appfactory.main_component " with surrounding spaces returns
	 * "com.nd.smartcan.appfactory.demo.main_component". Any other id, including null or empty, is
	 * returned unchanged and untrimmed.
	 */
	public static String getRealComponentId(String componentId){
		if(!TextUtils.isEmpty(componentId) && ("com.nd.smartcan.appfactory.main_component").equals(componentId.trim())){
			return "com.nd.smartcan.appfactory.demo.main_component";
		}else{
			return componentId;
		}
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * Builds a multi-line dump with property keys sorted so the output order is stable; for
	 * example, properties {b=2, a=1} print as "property:{a=1, b=2, },".
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ComponentEntry:{\n");
		builder.append("namespace:").append(mNamespace).append(",\n");
		builder.append("name:").append(mName).append(",\n");
		builder.append("entryClass:").append(mEntryClass).append(",\n");
		if (mPropertyMap == null || mPropertyMap.isEmpty()) {
			builder.append("property:{},\n");
		} else {
			builder.append("property").append(":{");
			String[] mapKeys = new String[mPropertyMap.keySet().size()];
			mapKeys = mPropertyMap.keySet().toArray(mapKeys);
			Arrays.sort(mapKeys);
			for (String key : mapKeys) {
				builder.append(key).append("=").append(mPropertyMap.get(key)).append(", ");
			}
			builder.append("},\n");
		}
		
		if (mHandlerEventInfo != null && mHandlerEventInfo.size() > 0) {
			// Sorts the entry's own handler list in place, so calling toString reorders
			// mHandlerEventInfo for every other user of that list.
			Collections.sort(mHandlerEventInfo,new HandlerEventInfoComparator());
			builder.append("handler:").append(mHandlerEventInfo).append(",\n");
		} else {
			builder.append("handler:[],\n");
		}
		// Printed through the list's own toString, or as "null" when the list is absent.
		builder.append("provider:").append(mProviderInfoList).append(",\n");
		builder.append("}\n");
		
		return builder.toString();
	}

	static class HandlerEventInfoComparator implements Comparator<HandlerEventInfo>{

		HandlerEventInfoComparator() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public int compare(HandlerEventInfo lhs, HandlerEventInfo rhs) {
			// Orders handlers by the value of getmWantReristerEventName, using that value's
			// compareTo.
			return lhs.getmWantReristerEventName().compareTo(rhs.getmWantReristerEventName());
		}

	};

}
