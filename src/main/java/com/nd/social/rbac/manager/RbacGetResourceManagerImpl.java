/*
 * Answers which of a page's or component's registered RBAC resource codes the current user may
 * use. Pages first register their resource codes in a shared map. The async page lookup then asks
 * the injected RbacResourcesManager for the user's resource list. An inner listener intersects
 * that list with the page's registered codes and posts the result to the UI handler. The component
 * lookup returns an Observable that filters codes by component name instead. When RBAC is disabled
 * or the user is a guest, the page lookup grants every registered code and the component lookup
 * returns a result code with no resources.
 */
package com.nd.social.rbac.manager;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.rbac.RBACComponent;
import com.nd.social.rbac.bean.RbacResult;
import com.nd.social.rbac.inner.RbacResourceUpdateListener;
import com.nd.social.rbac.inner.RbacResourcesManager;
import com.nd.social.rbacsdk.RBACServiceFactory;
import com.nd.social.rbacsdk.bean.RbacRoleList;
import com.nd.social.rbacsdk.bean.ResourceInfo;
import com.nd.social.rbacsdk.bean.ResourceListItem;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RbacGetResourceManagerImpl implements IRbacGetResourceManager {

    private RbacResourcesManager mResourcesManager;
    /**
     * Maps a page name to the resource codes registered for it. Every read and write synchronizes
     * on this map, and readers take copies, so callers never hold the shared set.
     */
    private Map<String, Set<String>>mResourcesMap = new ArrayMap<>();
    private final String TAG = "RbacGetResourceManagerImpl";


    public RbacGetResourceManagerImpl(RbacResourcesManager manager){

        mResourcesManager = manager;
    }

    @Override
    public void registerCmpPageResources(Map<String, Set<String>> resourceSet) {

        if(resourceSet == null){
            Logger.i(TAG, "registerCmpPageResources resourceList is null" );
            return;
        }


        synchronized (mResourcesMap){
            // A later registration for the same page name replaces the earlier set rather than
            // merging with it.
            mResourcesMap.putAll(resourceSet);
        }

    }
    @Override
    public void getResourcesWithCmpPageAsync(String tid, String pageName, RabcGetResourceListener listener) {

        // An empty page name or a null listener is treated as a programming error and fails fast,
        // so no callback is ever made.
        if(TextUtils.isEmpty(pageName) || listener == null){
            Logger.i(TAG, "getResourcesWithCmpPageAsync pageName or listener is empty" );
            throw new RuntimeException("pageName or listener is empty");
        }

        // With RBAC switched off or a guest user, no permission check is done. The page gets a
        // copy of all its registered codes, or an empty set if none were registered.
        if(!RBACComponent.getProperty("enable", false) || UCManager.getInstance().isGuest()){
            Set<String> resourceSet = null;

            synchronized (mResourcesMap){
                Set<String> registered = mResourcesMap.get(pageName);
                resourceSet = registered == null ? new HashSet<String>() : new HashSet<>(registered);
            }

            notifySuccess(listener, resourceSet);
            return;
        }

        // The listener remembers the tid and page name so that, when the manager delivers the
        // list, it can be narrowed to this page's registered codes.
        RBACListener rbacListener = new RBACListener(tid,  pageName, listener);
        mResourcesManager.getMyResourceList(false,rbacListener);

    }

    @Override
    public void getResourcesWithCmpPageAsync(String pageName, RabcGetResourceListener listener) {
        // An empty tid turns off tenant filtering in filterResource, so resources of every service
        // tenant count.
        getResourcesWithCmpPageAsync("",pageName,listener);
    }

    @Override
    public Observable<RbacResult> getResourcesWithCmpNameObservable(final String tid,final String cmpName) {
        if(TextUtils.isEmpty(cmpName)){
            Logger.i(TAG, "getResourcesWithCmpNameObservable cmpName is empty" );
            throw new RuntimeException("cmpName  is empty");
        }


        if(!RBACComponent.getProperty("enable", false) || UCManager.getInstance().isGuest()){
            RbacResult rbacResult = new RbacResult();

            // Result code 2 marks a guest and 1 marks RBAC disabled. Guest is checked first, so a
            // guest with RBAC disabled still gets 2.
            if(UCManager.getInstance().isGuest()){
                rbacResult.setResultCode(2);
            } else {

                rbacResult.setResultCode(1);
            }
            return Observable.just(rbacResult);
        }

        // On success the code is 0. The resources are the codes whose component name equals
        // cmpName, limited to tid when it is non-empty. The fetch is subscribed on the IO
        // scheduler.
        return  mResourcesManager.getResourceObservable(0L, false).flatMap(new Func1<List<?>, Observable<RbacResult>>() {
            @Override
            public Observable<RbacResult> call(List<?> objects) {

                RbacResult result = new RbacResult();
                result.setResultCode(0);
                result.setResultResources(RbacGetResourceManagerImpl.filterResource(tid, new IRbacFilter() {
                    @Override
                    public String getFilter(ResourceInfo resourceInfo) {
                        return resourceInfo.getComponentName();
                    }

                    @Override
                    public String getCompareValue() {
                        return cmpName;
                    }
                }, (List<ResourceListItem>)objects));

                return Observable.just(result);
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<RbacResult> getResourcesWithCmpNameObservable(String pageName) {

        return getResourcesWithCmpNameObservable("",pageName);
    }

    @Override
    public Observable<RbacRoleList> getMyRbacRoleList(final boolean withPermission, final boolean withResource, final boolean withAction, final String serviceTenantId, final long cmpId) {

        // The checks run at subscription time, not when the Observable is built, so later changes
        // to the enable flag or guest state are seen. Both refusals arrive as a DaoException with
        // code 0. The blocking service call runs on whatever thread subscribes.
        return Observable.create(new Observable.OnSubscribe<RbacRoleList>() {
            @Override
            public void call(Subscriber<? super RbacRoleList> subscriber) {
                if (!RBACComponent.getProperty("enable", false)){
                    subscriber.onError(new DaoException(0,"rbac is not enable"));
                    return;
                }

                if(UCManager.getInstance().isGuest()){
                    subscriber.onError(new DaoException(0,"now is guest"));
                    return;
                }

                try {
                    RbacRoleList roleList = RBACServiceFactory.INSTANCE.getRbacRoleService().getMyRbacRoleList(withPermission, withResource,  withAction,  serviceTenantId,  cmpId);
                    subscriber.onNext(roleList);
                    subscriber.onCompleted();
                }catch (DaoException e){
                    subscriber.onError(e);
                }
            }
        });
    }


    //根据租户id过滤服务，根据过滤规则过滤该服务下规则
    @NonNull
    public static Set<String> filterResource(String tid, IRbacFilter filter, List<ResourceListItem> list){
        // A null or empty list yields an empty set. A non-empty tid skips items of other service
        // tenants. A null filter keeps every code; otherwise a code is kept only when the compare
        // value is non-empty and equals that resource's filter value, so an empty compare value
        // matches nothing. For example, tid "t1" with items t1{a,b} and t2{c} and a null filter
        // gives {a,b}.
        Set<String> availResourcesSet = new HashSet<>();
        if(list == null || list.size() == 0){
            return availResourcesSet;
        }
        for(ResourceListItem resourceListItem : list){
            List<ResourceInfo> infoList = resourceListItem.getResourceInfoList();

            if(!TextUtils.isEmpty(tid)){

                if(!tid.equals(resourceListItem.getServiceTenantId())){

                    continue;
                }
            }

            for(ResourceInfo resourceInfo : infoList){
                if(filter == null){
                    availResourcesSet.add(resourceInfo.getCode());
                    continue;
                }

                if(!TextUtils.isEmpty(filter.getCompareValue()) && filter.getCompareValue().equals(filter
                        .getFilter(resourceInfo))) {

                    availResourcesSet.add(resourceInfo.getCode());
                }
            }
        }

        return availResourcesSet;
    }


    @NonNull
    public Set<String> filterResourceUserCanUse(String tid, String pageName, List<ResourceListItem> list){
        // Returns the intersection of the page's registered codes with the codes the user holds
        // for tid. For example, registered {a,b,c} and held {b,c,d} gives {b,c}. An unregistered
        // page yields an empty set.
        Set<String> authRes = new  HashSet<>();


        Set<String> resources = null;
        // The registered set is copied under the lock, so the loop below runs without holding it
        // while other threads register pages.
        synchronized (mResourcesMap){
            if(mResourcesMap.get(pageName) == null){
                return authRes;
            }
            resources = new HashSet<>(mResourcesMap.get(pageName));
        }


        Set<String> availResourcesSet = filterResource(tid,null,list);

        for(String resource : resources){
            if(availResourcesSet.contains(resource)){
                authRes.add(resource);
            }
        }


        return authRes;
    }



    /**
     * Bridges the resource manager's callback to the caller's listener. An update becomes the
     * page's allowed codes, and an error becomes a failure callback.
     */
    private class RBACListener implements RbacResourceUpdateListener{

        private RabcGetResourceListener mListener;
        private String mPageName;
        private String mTid;
        public RBACListener(String tid, String pageName, RabcGetResourceListener listener){
            mListener = listener;
            mPageName = pageName;
            mTid = tid;
        }

        @Override
        public void onUpdate(List<ResourceListItem> list) {

            Logger.i(TAG, "onUpdate" );
            if(mListener != null){
                notifySuccess(mListener, filterResourceUserCanUse(mTid,mPageName,list));
            }
        }

        @Override
        public void onError(Throwable e) {
            Logger.i(TAG, "onError" );
            if(mListener != null){
                notifyError(mListener,e);
            }
        }
    }

    private void notifySuccess(final RabcGetResourceListener listener, final Set<String> list){

        // Posting to the UI handler runs the callback on that handler's thread, whichever thread
        // delivered the result, and later rather than inside the caller's own call.
        AppFactory.instance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null){
                    listener.onGetResourceSuccess(list);
                }
            }
        });
    }


    private void notifyError(final RabcGetResourceListener listener, final Throwable e){

        // Failures are posted to the UI handler too, so listeners see both outcomes on the same
        // thread.
        AppFactory.instance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null){
                    listener.onGetResourceFailed(e);
                }
            }
        });
    }

}
