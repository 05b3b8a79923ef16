/*
 * Forwards host lifecycle events to the group module. At init it stores the context; afterwards it
 * starts GroupManager and calls every IGroupBusiness from GroupBusinessFactory with the matching
 * onInit, onLogin or onLogout hook. Login also rebuilds the group cache and refreshes
 * GroupInnerUtil for the current user URI, and logout closes GroupInnerUtil. In each method the
 * module's own step runs before the businesses are called.
 */
package nd.sdp.android.im.reconstruct;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.Log;

import com.nd.sdp.android.proxylayer.environment.EnvironmentProxy;
import com.nd.sdp.android.proxylayer.lifecycleProxy.BaseLifecyleProxy;
import com.nd.sdp.android.proxylayer.lifecycleProxy.ILifeCycleProxy;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.GroupCore;
import nd.sdp.android.im.contact.group.GroupInnerUtil;
import nd.sdp.android.im.reconstruct.interfaces.IGroupBusiness;
import nd.sdp.android.im.sdk.group.GroupCacheManager;
import nd.sdp.android.im.sdk.group.GroupManager;

/**
 * 群管理组件生命周期
 *
 */
@Keep
@Service(ILifeCycleProxy.class)
public class ComponentLifeCycle_Group extends BaseLifecyleProxy {

	private static final String TAG = "ComponentLifeCycle_GRP";

	public ComponentLifeCycle_Group() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onInit(Context context) {
		GroupCore.setContext(context);
	}

	@Override
	public void afterInitByAsyn(Context context) {
		Log.d(TAG, "afterInitByAsyn");
		// GroupManager is initialised first, so each business's onInit runs after it.
		GroupManager.getInstance().init(context);
		List<IGroupBusiness> lGroupBusinesses = GroupBusinessFactory.getInstance().getGroupBusinesses();
		for(IGroupBusiness lIGroupBusiness : lGroupBusinesses){
			lIGroupBusiness.onInit(context);
		}
	}

	@Override
	public void loginEvent(Context context, Map map) {
		Log.d(TAG, "loginEvent");
		GroupCacheManager.getInstance().init();
		// The refresh uses EnvironmentProxy's context, not the one passed in.
		GroupInnerUtil.INSTANCE.update(EnvironmentProxy.getContext(), GroupCore.getCurrentUri());
		List<IGroupBusiness> lGroupBusinesses = GroupBusinessFactory.getInstance().getGroupBusinesses();
		for(IGroupBusiness lIGroupBusiness : lGroupBusinesses){
			lIGroupBusiness.onLogin(context);
		}
	}

	@Override
	public void logOutEvent(Context context, Map map) {
		GroupInnerUtil.INSTANCE.close();
		List<IGroupBusiness> lGroupBusinesses = GroupBusinessFactory.getInstance().getGroupBusinesses();
		for(IGroupBusiness lIGroupBusiness : lGroupBusinesses){
			lIGroupBusiness.onLogout(context);
		}
	}

	@Override
	public void onNetworkChanged(boolean pMap) {
		// Refreshes only when the flag is true; a false value does nothing.
		if(pMap){
			GroupInnerUtil.INSTANCE.update(EnvironmentProxy.getContext(), GroupCore.getCurrentUri());
		}
	}
}
