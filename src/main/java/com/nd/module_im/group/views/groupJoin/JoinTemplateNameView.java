/*
 * Shows one named join-policy template as a radio-button row whose label is the policy's name.
 * bind stores the policy and sets the radio state, and callers read them back through getData and
 * getChecked.
 */
package com.nd.module_im.group.views.groupJoin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

public class JoinTemplateNameView extends LinearLayout {

    private RelativeLayout itemLayout;
    private RadioButton radioButton;
    private TextView labelView;
    private GroupJoinPolicy policy;
    private Context context;

    public JoinTemplateNameView(Context context) {
        super(context);
        this.context = context;

        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        this.setBackgroundColor(ContextCompat.getColor(this.context,R.color.im_chat_white));
        this.setOrientation(VERTICAL);

        //将XML布局文件加载到当前视图中
        StyleUtils.getThemeInflater(this.context, R.style.im_chat_IMModuleTheme)
                .inflate(R.layout.im_chat_list_item_group_join_template_name, this, true);

        itemLayout = (RelativeLayout) findViewById(R.id.rl_item);
        radioButton = (RadioButton) findViewById(R.id.rb_choose);
        labelView = (TextView) findViewById(R.id.tv_label);
    }

    /**
     * Binding here does not write the selection into the policy, unlike the condition and policy
     * rows; only the radio button holds it.
     */
    public void bind(@NonNull GroupJoinPolicy joinPolicy, @NonNull boolean isSelect) {
        this.policy = joinPolicy;

        labelView.setText(joinPolicy.getName());
        radioButton.setChecked(isSelect);
    }

    public GroupJoinPolicy getData() {
        return this.policy;
    }

    /**
     * Changes only the radio button and leaves the stored policy and label as they were bound, so
     * the selection is read back through getChecked.
     */
    public void setChecked(boolean checked) {
        radioButton.setChecked(checked);
    }

    public boolean getChecked() {
        return radioButton.isChecked();
    }
}
