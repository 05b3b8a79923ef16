/*
 * Presents a test menu in which each button opens one sample screen, so the activity is only a
 * launcher with no data of its own. All wiring happens once in afterCreate: after the base setup,
 * each of seven button ids gets its own anonymous click listener. Six listeners start a target
 * activity by explicit Intent with no extras. One navigates through ExpGoPageHelper using a
 * component page address instead of a class.
 */
package com.nd.ele.android.exp.main.sample;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.container.vp.sample.StandardContainerTestActivity;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.main.base.MainBaseCompatActivity;
import com.nd.ele.android.exp.period.vp.sample.PeriodSampleTestActivity;
import com.nd.ele.android.exp.pk.vp.sample.PkSampleTestActivity;
import com.nd.ele.android.exp.questionnaire.vp.sample.QuestionnaireTestActivity;
import com.nd.ele.android.exp.wq.wrongset.WqSetActivity;

public class MainSampleTestActivity extends MainBaseCompatActivity {

    public MainSampleTestActivity() {
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain all seven button ids wired below; each lookup is cast to View
        // before a listener is set.
        return R.layout.ele_exp_main_sample_fragment_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Base work runs before any button is looked up.
        super.afterCreate(savedInstanceState);

        ((View) findView(R.id.btn_period)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Explicit Intent naming the target class with no extras; the same pattern repeats
                // for the other class-based buttons.
                Intent intent = new Intent(MainSampleTestActivity.this, PeriodSampleTestActivity.class);
                startActivity(intent);
            }
        });

        ((View) findView(R.id.btn_pk)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainSampleTestActivity.this, PkSampleTestActivity.class);
                startActivity(intent);
            }
        });

        ((View) findView(R.id.btn_wq)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainSampleTestActivity.this, WqSetActivity.class);
                startActivity(intent);
            }
        });

        ((View) findView(R.id.btn_questionnaire)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainSampleTestActivity.this, QuestionnaireTestActivity.class);
                startActivity(intent);
            }
        });

        ((View) findView(R.id.btn_ability_record)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This target is reached by address rather than by class, so routing is left to
                // ExpGoPageHelper and this activity holds no reference to the page's class.
                ExpGoPageHelper.goPage(MainSampleTestActivity.this, "cmp://com.nd.sdp.component.elearning-exam-player/ability_record");
            }
        });

        ((View) findView(R.id.btn_container_sample)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainSampleTestActivity.this, StandardContainerTestActivity.class);
                startActivity(intent);
            }
        });

        ((View) findView(R.id.btn_quiz_player_view)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the quiz player sample in this package, whose afterCreate fires its event
                // with the canned JSON.
                Intent intent = new Intent(MainSampleTestActivity.this, MainSampleQuizPlayerViewActivity.class);
                startActivity(intent);
            }
        });
    }
}
