/*
 * Test screen that reads four text fields (target, business type, project id and secret key) and
 * passes them trimmed to RouterActivity when the go button is tapped. start opens the screen from
 * any kind of context.
 */
package com.nd.edu.router.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.edu.router.sdk.view.RouterActivity;

/**
 * The router component's test page: a target page and the tenant (business type, project id, secret key) to switch
 * to, handed to the router page.
 */
public class TestActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        // A context that is not an activity has no task to start into, so NEW_TASK is added;
        // Android refuses such a start without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.el_router_test_activity);
        findViewById(R.id.btn_router_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterActivity.startActivity(TestActivity.this, text(R.id.et_router_target_cmp), text(R.id.et_router_biz_type),
                        text(R.id.et_router_project_id), text(R.id.et_router_secret_key));
            }
        });
    }

    private String text(int id) {
        // Returns the trimmed field text; an empty field gives an empty string, not null.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }
}
