package com.nd.smartcan.appfactory.component;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组件基类，所有的组件都必须有一个继承该抽象类的类
 */
public abstract class ComponentBase extends LazyComponentBase {
	private static final String TAG = "ComponentBase";

	public ComponentBase() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 组件被加载时调用，比如 跳转页面，或者长链接打开后.
	 * 初始化自己的数据
	 */
	public abstract void onInit();

	/**
	 * 组件被销毁的时候调用 (长链接断掉，或Activity/Fragment销毁，或者方法显示调用销毁).
	 */
	public abstract void onDestroy();

	/**
	 * 可以扩展此方法，用于加载成功的监听 <br/>
	 * 注意1：可以回调该方法的操作类型是<br/>
	 * LOAD_DEF_TYPE LOAD_COMPULSION_TYPE<br/>
	 * 注意2：该方法和 afterInitByAsyn()方法，都是异步的方法。{@link #afterInitByAsyn()}<br/>
	 * 注意3：如果需要等其他组件加载完毕后触发 请参考 {@link #afterInit()}
	 */
	public void afterInit() {
	}

	/**
	 * 组件前置处理每一次只会调用一次,组件内只提供需要外部调用的方法
	 * 注解1：如果需要等其他组件加载完毕后触发请参考afterInit()<br/>
	 * 注意：组件销毁，该方法只执行一次，如果在业务方法里执行则可能执行多次。<br/>
	 * 和afterInitByAsyn() 回调顺序：都是异步方式beforeInitByAsyn在前<br/>
	 */
	public void beforeInitByAsyn() {
	}

	/**
	 * 组件加载完毕后触发，异步加载此方法只运行依赖中所有任务执行完后加载.<br/>
	 * 注意1：可以回调该方法的操作类型是：<br/>
	 * LOAD_DEF_TYPE LOAD_COMPULSION_TYPE<br/>
	 * 注意2：<br/>
	 * 该方法和 # {@link #afterInit()}方法,都是异步的方法.
	 */
	public void afterInitByAsyn() {
	}

	/**
	 * 是否支持在加载范围内初始化，默认不支持
	 * @return 是否支持
	 */
	public boolean enableInitWithBlock(){
		// Default is false, so initWithBlock is skipped unless a subclass overrides this.
		return false;
	}

	/**
	 * 初始化组件
	 * <br/>注意1：只能是单例
	 * <br/>注意2：是组件初始化时调用
	 */
	public void initWithBlock() {
	}

	/**
	 * 触发特定事件--异步非阻塞调用
	 * <br/>
	 * 注意：triggerEventAsyn 和 triggerEventSyn 在组件间调用时
	 * 如果接收方挂在在另外一组件上，客户端会拉起那个组件，拉起过程是异步的。
	 * 
	 * @param ctx
	 *            由客户端的从事件产生源传递过来，
	 *            用来做Ui展示什么的。（不使用的话，可以传空）
	 * @param wantedEventName
	 *            事件名称（包括命名空间）
	 * @param mapScriptable
	 *            事件名称所需要的入参
	 */
	public final void triggerEventAsync(Context ctx, final String wantedEventName,
                                        MapScriptable mapScriptable) {
		// Delegates to the AppFactory singleton; if the receiver is on a component not yet loaded,
		// that component is brought up asynchronously.
		AppFactory.instance().triggerEventAsync(ctx, wantedEventName, mapScriptable);
	}

	/**
	 * 触发特定事件--同步阻塞调用 <br/>
	 * 注意：triggerEventAsyn 和 triggerEventSyn在组件间调用时, 如果接收方挂在在另外一组件上,
	 * 客户端会拉起那个组件,拉起过程异步。
	 * 
	 * @param ctx
	 *            由客户端的从事件产生源传递过来， 用来做Ui展示什么的。（不使用的话，可以传空）
	 * @param wantedEventName
	 *            事件名称（包括命名空间）
	 * @param mapScriptable
	 *            事件名称所需要的入参
	 * @return Object 接受者处理完后返回结果
	 */
	public final MapScriptable[] triggerEventSync(Context ctx, final String wantedEventName,
			MapScriptable mapScriptable) {
		// Blocks until the receivers return; the array holds each receiver's result.
		return AppFactory.instance().triggerEventSync(ctx, wantedEventName, mapScriptable);
	}

	/**
	 * 获得当前环境参数
	 * @return 当前环境
	 */
	@Deprecated
	public ProtocolConstant.ENV_TYPE getEnvironment(){
		return AppFactory.instance().getConfigManager().getEnvironment();
	}

	//以下接口和PropertyBean中提供的一致，将废弃
	@Deprecated
	public final JSONObject getJson() {	
		JSONObject json = null;
		
		// Returns null, not an empty object, when there is no property bean or the map is empty;
		// callers must check for null.
		HashMap<String, String> map = getmPropertyMap();
		if( map != null && map.size() > 0 ) {
			json = new JSONObject();
			for (String key : map.keySet()) {
				String value = map.get(key);
				// A failed put is logged and skipped, so the result can hold fewer keys than the
				// map.
				try {
					json.put(key, value);
				} catch (JSONException e) {
					LogHandler.w(TAG, "getProperty error " + e.getMessage());
				}
			}			
		}

		return json;		 
	}

	@Deprecated
	public  final HashMap<String, String> getmPropertyMap() {
		// Null when there is no property bean, which getJson relies on.
		return propertyBean!=null? propertyBean.getAllSingleProperty():null;
	}

	/**
	 * 方法描述：获得property属性对应的值<br/>
	 * 参数 property：nativejs property="name" 属性 <br/>
	 * 默认值为 null <br/>
	 * @return 属性值
	 */
	public final String getProperty(String property) {
		// With no property bean or no such key, this returns null.
		return getProperty(property,null);
	}

	public final String getProperty(String property, String defValue) {
		// Every getter falls back to the given default when propertyBean is null, so they can be
		// called before properties are attached.
		return propertyBean!=null?propertyBean.getProperty(property,defValue):defValue;
	}

	@Deprecated
	public final boolean getPropertyBoo(String property, boolean defValue) {
		// Kept only as an alias; it forwards to getPropertyBool with the same arguments.
		return getPropertyBool(property,defValue);
	}

	public final boolean getPropertyBool(String property, boolean defValue) {
		return propertyBean!=null?propertyBean.getPropertyBool(property,defValue):defValue;
	}

	/**
	 * description：获得property属性对应的值
	 * @param property 属性名
	 * @param defInt 默认值
	 * @return 属性值
	 */
	public final int getPropertyInt(String property, int defInt) {
		return propertyBean!=null? propertyBean.getPropertyInt(property,defInt):defInt;
	}

	public final PageUri getPropertyPageUri(String property, PageUri propertyDef) {
		return propertyBean!=null?propertyBean.getPropertyPageUri(property,propertyDef):propertyDef;
	}

	public final void setProperty(String key,String value){
		// Without a property bean the value is silently dropped, not stored for later.
		if (propertyBean!=null){
			propertyBean.setProperty(key,value);
		}
	}
}
