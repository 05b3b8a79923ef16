/*
 * Hosts the study-plan fragment for one context id. startActivity puts the id into the launching
 * Intent. onCreateFragment gets the fragment by triggering a synchronous app factory event with
 * that id, instead of constructing the fragment itself.
 */
package com.nd.hy.android.elearning.mystudy.view.center;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 学习中心学习计划页面
 */
public class EleStudyCenter4SPlanActivity extends BaseSingleFragmentActivity<EleStudyCenter4SPlanFragment> {

    /**
     * Uses the same key as the extra that startActivity writes.
     */
    @Restore("CONTEXT_ID")
    private String id;


    @Override
    protected EleStudyCenter4SPlanFragment onCreateFragment() {
        MapScriptable<String, String> param = new MapScriptable<>();
        param.put("contextId", id);
        MapScriptable[] mapScriptable = AppFactory.instance()
                .getIApfEvent()
                .triggerEventSync(AppContextUtil.getContext(), "EVENT_GET_STUDY_CENTER_FRAGMENT", param);
        EleStudyCenter4SPlanFragment eleStudyCenter4SPlanFragment = null;
        // Only the first response is examined. If the event returns a null array, or its first
        // entry lacks the fragment, the method returns null.
        if (mapScriptable != null && mapScriptable[0].get("el_study_center_fragment") != null) {
            eleStudyCenter4SPlanFragment = (EleStudyCenter4SPlanFragment) mapScriptable[0].get("el_study_center_fragment");
        }

        return eleStudyCenter4SPlanFragment;

    }

    public static void startActivity(Context context, String id) {
        // A null context starts nothing.
        if (context != null) {
            Intent intent = new Intent(context, EleStudyCenter4SPlanActivity.class);
            intent.putExtra("CONTEXT_ID", id);
            context.startActivity(intent);
        }
    }

}
