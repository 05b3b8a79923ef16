// Stand-in for the periodic exam score page (its package holds no file of the sources; ExpPlatformHelper opens it
// for exam_score_result): opens with the config it is handed and shows it.
package com.nd.ele.android.exp.period.vp.period.result.score;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.io.Serializable;

public class PeriodScoreActivity extends Activity {

    private static final String CONFIG = "config";

    public static void launch(Context context, Config config) {
        Intent intent = new Intent(context, PeriodScoreActivity.class);
        intent.putExtra(CONFIG, config);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(String.valueOf(getIntent().getSerializableExtra(CONFIG)));
        setContentView(textView);
    }

    public static class Config implements Serializable {

        private String mSessionId;
        private Long mUserLatestAnswerTime;

        public String getSessionId() {
            return mSessionId;
        }

        public Long getUserLatestAnswerTime() {
            return mUserLatestAnswerTime;
        }

        @Override
        public String toString() {
            return "session_id=" + mSessionId + "\nuser_latest_answer_time=" + mUserLatestAnswerTime;
        }

        public static class Builder {

            private final Config mConfig = new Config();

            public Builder setSessionId(String sessionId) {
                mConfig.mSessionId = sessionId;
                return this;
            }

            public Builder setUserLatestAnswerTime(Long userLatestAnswerTime) {
                mConfig.mUserLatestAnswerTime = userLatestAnswerTime;
                return this;
            }

            public Config build() {
                return mConfig;
            }
        }
    }
}
