/*
 * Sample screen with four buttons that each fire a named event through the app factory's event
 * service, carrying fixed test parameters: a config code, a business id, an answer JSON string, or
 * nothing. Each click builds a new MapScriptable, so no state is shared between clicks, and every
 * dispatch goes through sendSdpEvent with the fragment's context.
 */
package com.nd.hy.android.ele.exam.view.sample.test;

import android.os.Bundle;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.ele.exam.view.base.BaseFragment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class SampleInteractionFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.hyee_sample_fragment_interaction;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        findView(R.id.tv_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapScriptable m = new MapScriptable();
                m.put("code", "test-code");
                sendSdpEvent("requestOralTrainingConfigs", m);
            }
        });

        findView(R.id.tv_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapScriptable m = new MapScriptable();
                m.put("business_id", "business_id");
                sendSdpEvent("requestOralTrainingData", m);
            }
        });

        findView(R.id.tv_answer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer is keyed by response id and holds a state, a list of chosen values
                // and a checked flag; it is sent as one string under json_data rather than as
                // nested map entries.
                String json = "{\"answer_data\":{\"RESPONSE_1-1\":{\"state\":\"FAILED\",\"value\":[\"B\"],\"checked\":false}}}";
                MapScriptable m = new MapScriptable();
                m.put("json_data", json);
                sendSdpEvent("submitOralTrainingAnswers", m);
            }
        });

        findView(R.id.tv_analyse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analysis request takes no arguments, so a null map is passed straight
                // through to triggerEvent.
                sendSdpEvent("requestOralTrainingAnalysis", null);
            }
        });
    }

    /**
     * Looks up the event service from the AppFactory singleton on every call and passes the
     * context, event name and parameter map to it unchanged.
     */
    private void sendSdpEvent(String eventId, MapScriptable m) {
        AppFactory.instance().getIApfEvent().triggerEvent(getContext(), eventId, m);
    }

}
