/*
 * Fetches the activity center configuration for a school on an IO thread and publishes it to
 * centerConfigLD, using a fresh default config if the fetch fails. When isWJTPattern holds for the
 * config, the user's org id is also stored in the shared ActInstance singleton before the config
 * is emitted. initTabData fills mTabList either from tabs the caller supplies or from the config.
 * Built from the config, it holds one group tab in group-component mode, three tabs for the
 * isWJTPattern case, two otherwise, or a single org tab when tabs are hidden. mTabList is the same
 * list instance on every call and is cleared each time, so anyone holding it sees the new
 * contents.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.ActInstance;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.model.ActScopes;
import com.nd.sdp.social3.activitypro.model.ExtActTab;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CenterConfigViewModel extends BasicViewModel {

    private static final String TAG = "CenterConfigViewModel";

    /**
     * Capacity 3 matches the largest tab set built below, and callers read the list directly after
     * initTabData.
     */
    public ArrayList<ExtActTab> mTabList = new ArrayList<>(3);

    /**
     * On failure this gets a new ActCenterConfig instead of nothing, so observers still receive a
     * config.
     */
    public MutableLiveData<ActCenterConfig> centerConfigLD = new MutableLiveData<>();

    public CenterConfigViewModel(@NonNull Application application) {
        super(application);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void getConfig(final String schoolId) {
        Observable.create(e -> {
            ActCenterConfig centerConfig =
                    RepositoryManager.getRepository().getConfigureBizRepository().getActCenterConfig(schoolId, "activity2");
            if (CommonHelper.isWJTPattern(centerConfig)) {
                // This writes to the shared singleton on the IO thread before onNext, so orgId is
                // already set when centerConfigLD fires.
                ActInstance.instance().orgId = ActUserUtil.getOrgId();
            }
            e.onNext(centerConfig);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    ActCenterConfig centerConfig = (ActCenterConfig) config;
                    // observeOn puts this callback on the main thread, which is why setValue is
                    // used instead of postValue.
                    centerConfigLD.setValue(centerConfig);
                }, throwable -> {
                    Log.e(TAG, "getConfig fail.", throwable);
                    centerConfigLD.setValue(new ActCenterConfig());
                });
    }

    //加载全部TAB
    public void initTabData(List<ExtActTab> actTabs, ActCenterConfig config, final String schoolId) {
        // Clearing first makes each call replace the tabs; the caller's tabs are copied in, and
        // their list is not kept.
        mTabList.clear();
        if (actTabs != null && !actTabs.isEmpty()){
            mTabList.addAll(actTabs);
        } else {
            // A null or empty caller list falls back to building the tabs from the config.
            initTabData(config, schoolId);
        }
    }

    private void initTabData(ActCenterConfig actCenterConfig, final String schoolId) {
        // Replacing a null config with a default keeps the isShowTab and getAllScopes calls below
        // from receiving null.
        if (actCenterConfig == null) {
            actCenterConfig = new ActCenterConfig();
        }
        mTabList.clear();
        //如果是群微讨论，只显示“群活动”
        if (ActInstance.instance().isGroupActCmp()) {

            ExtActTab tabGroup = new ExtActTab(getResources().getString(R.string.act_tab_group), ActScopes.getDetailGroupScopes(), schoolId);
            mTabList.add(tabGroup);

        } else if (actCenterConfig.isShowTab()) {
            // With tabs shown, isWJTPattern adds org, public and group tabs in that order;
            // otherwise it adds normal and group tabs.
            if (CommonHelper.isWJTPattern(actCenterConfig)) {

                ExtActTab tabOrg = new ExtActTab(getResources().getString(R.string.act_tab_org), ActScopes.getOrgScopes(), schoolId);
                mTabList.add(tabOrg);

                ExtActTab tabPublic = new ExtActTab(getResources().getString(R.string.act_tab_public), ActScopes.getPublicScopes(), schoolId);
                mTabList.add(tabPublic);

                ExtActTab tabGroup = new ExtActTab(getResources().getString(R.string.act_tab_group), ActScopes.getGroupScopes(), schoolId);
                mTabList.add(tabGroup);
            } else {

                ExtActTab tabNormal = new ExtActTab(getResources().getString(R.string.act_tab_normal), ActScopes.getNormalScopes(), schoolId);
                mTabList.add(tabNormal);
                ExtActTab tabGroup = new ExtActTab(getResources().getString(R.string.act_tab_group), ActScopes.getGroupScopes(), schoolId);
                mTabList.add(tabGroup);
            }
        } else {
            //只显示组织活动
            ExtActTab tab = new ExtActTab(getResources().getString(R.string.act_tab_org), ActScopes.getAllScopes(actCenterConfig), schoolId);
            mTabList.add(tab);
        }

    }
}
