// Stand-in for the IM module's agent (app assistant) info screen (com.nd.module_im.agent.activity), absent from the
// sources: shows the agent's id as the title; no agent details are loaded.
package com.nd.module_im.agent.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class AgentInfoActivity extends Activity {
    static final String KEY_AGENT_ID = "agent_id";

    public static void start(Context context, String agentId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AgentInfoActivity.class).putExtra(KEY_AGENT_ID, agentId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getStringExtra(KEY_AGENT_ID);
        setTitle(id == null ? "" : id);
        TextView view = new TextView(this);
        view.setText(id == null ? "" : id);
        setContentView(view);
    }
}
