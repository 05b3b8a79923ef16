package com.nd.sdp.android.module.cloudatlas.activity;

// Stand-in for the CloudAtlas module's test page (cmp://...cloudatlas.../test_ca_activity), absent from the sources:
// one button that sends a test event through the component's data analytics event.

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class TestCaActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button button = new Button(this);
		button.setText("Send a test event");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MapScriptable param = new MapScriptable();
				param.put("operate_name", "onEvent");
				param.put("operate_param", "test_ca_event");
				AppFactory.instance().triggerEvent(TestCaActivity.this, "appfactory_data_analytics_event", param);
			}
		});
		setContentView(button);
	}
}
