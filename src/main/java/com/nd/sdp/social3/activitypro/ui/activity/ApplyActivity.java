/*
 * Builds a registration form from the activity's apply template and submits it through
 * ActivityDetailViewModel. Each template field becomes a FieldViewProxy view, added in template
 * order and kept in mFieldViews. submit() validates the proxies in that order, collects their
 * values keyed by field title, and calls doApply. A successful save returns the created record and
 * the applicant's name.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.helper.ApplyFormHelper;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.view.applyfield.view.FieldViewProxy;
import com.nd.sdp.social3.activitypro.viewmodel.ActivityDetailViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.ApplyField;
import com.nd.sdp.social3.conference.entity.ApplyRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报名表：按活动报名模板的字段填写，校验后报名；以 "apply_record"、"apply_name" 返回报名记录与报名人姓名
 */
public class ApplyActivity extends BasicActivity {

    private static final String KEY_ENTITY = "activity_entity";

    /**
     * Holds only the proxies that ApplyFormHelper could create, in the template's field order.
     * submit() walks them in that order.
     */
    private final List<FieldViewProxy> mFieldViews = new ArrayList<>();
    private ActivityDetailViewModel mViewModel;

    public static void start(Activity activity, String bizContextId, int requestCode, ActivityEntity entity) {
        Intent intent = new Intent(activity, ApplyActivity.class);
        intent.putExtra(KEY_BIZ_CONTEXT_ID, bizContextId);
        intent.putExtra(KEY_ENTITY, entity);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_apply);
        new ActToolBar(this).setTitle(R.string.act_apply_title).setNavigationOnClickListener(v -> finish());
        ActivityEntity entity = (ActivityEntity) getIntent().getSerializableExtra(KEY_ENTITY);
        // Without an entity or a template there is nothing to fill in, so the page closes with no
        // result.
        if (entity == null || entity.getApplyTemplate() == null) {
            finish();
            return;
        }
        mViewModel = getViewModel(ActivityDetailViewModel.class);
        // Puts the entity into the view model, since doApply takes only the context id, the values
        // and the name.
        mViewModel.mActivityEntity.setValue(entity);
        LinearLayout fields = (LinearLayout) findViewById(R.id.ll_apply_fields);
        List<ApplyField> applyFields = entity.getApplyTemplate().getFields();
        if (applyFields != null) {
            for (ApplyField field : applyFields) {
                FieldViewProxy proxy = ApplyFormHelper.getFieldViewProxy(this, field.getFieldType());
                // A field type with no proxy is skipped entirely: it has no view, no validation
                // and no value sent.
                if (proxy != null) {
                    proxy.setField(field);
                    fields.addView(proxy.getView());
                    mFieldViews.add(proxy);
                }
            }
        }
        Button submit = (Button) findViewById(R.id.btn_apply_submit);
        submit.setOnClickListener(v -> submit(submit));
        mViewModel.mApplySaveResponseLiveData.observe(this, response -> {
            submit.setEnabled(true);
            if (response == null) {
                return;
            }
            if (response.isSuccess()) {
                Intent data = new Intent();
                // The response data is cast to ApplyRecord, so a successful response must carry
                // one.
                data.putExtra("apply_record", (ApplyRecord) response.getData());
                // The name comes from the view model's mCurrentName, not directly from the form.
                data.putExtra("apply_name", mViewModel.mCurrentName);
                setResult(RESULT_OK, data);
                finish();
            } else {
                ToastUtil.show(this, response.getMessage());
            }
        });
    }

    /** Each field is checked first; the values go to the server under the fields' titles. */
    private void submit(Button submit) {
        // Keys are field titles. If two fields share a title, the later value overwrites the
        // earlier one.
        Map<String, String> params = new HashMap<>();
        // Stays empty when the template has no field of type "NAME".
        String name = "";
        for (FieldViewProxy proxy : mFieldViews) {
            String invalid = proxy.validate();
            // Any non-null message, even an empty one, stops the submit at the first failing
            // field. Later fields are not checked.
            if (invalid != null) {
                ToastUtil.show(this, invalid);
                return;
            }
            Object value = proxy.getValue();
            // A null value is sent as an empty string, and any other value through toString().
            String text = value == null ? "" : value.toString();
            params.put(proxy.getField().getTitle(), text);
            // If several fields have type "NAME", the last one's text is used.
            if ("NAME".equals(proxy.getFieldType())) {
                name = text;
            }
        }
        submit.setEnabled(false);
        mViewModel.doApply(mBizContextId, params, name);
    }
}
