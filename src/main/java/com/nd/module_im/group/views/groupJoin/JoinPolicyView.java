/*
 * Renders one join policy as a radio-button row, with a label from the policy type and parameter
 * views from ParamViewFactory placed below or to the right. setData must come before setChecked,
 * which writes the selection back into the stored policy. Checking the row shows both parameter
 * containers and unchecking hides them. isValid asks each tracked parameter view, so a caller
 * holding several rows can read the chosen, edited policy back through getData.
 */
package com.nd.module_im.group.views.groupJoin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.views.groupJoin.param.ParamBaseView;
import com.nd.module_im.group.views.groupJoin.param.ParamViewFactory;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.enumConst.ParamOrientationType;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

public class JoinPolicyView extends LinearLayout {

    private RelativeLayout itemLayout;
    private LinearLayout rightLayout, downLayout;
    private RadioButton radioButton;
    private TextView labelView;
    private IJoinPolicy joinPolicy;
    /**
     * Only views placed into a container are tracked here, so only they are validated.
     */
    private List<ParamBaseView> paramViews = new ArrayList<>();
    private Context context;

    public JoinPolicyView(Context context) {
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
                .inflate(R.layout.im_chat_list_item_group_join_policy, this, true);

        itemLayout = (RelativeLayout) findViewById(R.id.rl_item);
        rightLayout = (LinearLayout) findViewById(R.id.ll_right);
        downLayout = (LinearLayout) findViewById(R.id.ll_down);
        radioButton = (RadioButton) findViewById(R.id.rb_choose);
        labelView = (TextView) findViewById(R.id.tv_label);
    }

    public void setData(@NonNull IJoinPolicy joinPolicy) {
        this.joinPolicy = joinPolicy;

        labelView.setText(getTypeText(joinPolicy.getType()));

        // Removes the previous parameter views so rebinding the row starts empty.
        paramViews.clear();
        downLayout.removeAllViews();
        rightLayout.removeAllViews();

        for(IParam param : joinPolicy.getParam()) {
            // The policy type goes to the factory as its data argument, and the factory looks
            // creators up by the parameter's exact class.
            ParamBaseView paramBaseView = ParamViewFactory.INSTANCE.getView(this.context, param, joinPolicy.getType());

            // A parameter whose orientation is neither DOWN nor RIGHT is left out of both
            // containers and the tracked list.
            if(ParamOrientationType.DOWN.equals(param.getOritention())) {
                downLayout.addView(paramBaseView);
                paramViews.add(paramBaseView);
            } else if(ParamOrientationType.RIGHT.equals(param.getOritention())) {
                rightLayout.addView(paramBaseView);
                paramViews.add(paramBaseView);
            }
        }

        // Applied after the containers are filled so their visibility follows the policy's stored
        // selection.
        setChecked(this.joinPolicy.isSelected());
    }

    /**
     * Returns true when no parameter views are tracked; otherwise the first invalid view ends the
     * loop with false, whether or not the row is checked.
     */
    public boolean isValid() {
        boolean checked = true;
        for(ParamBaseView paramBaseView : paramViews) {
            if(!paramBaseView.isValid())
                return false;
        }

        return checked;
    }

    public IJoinPolicy getData() {
        return this.joinPolicy;
    }

    public void setChecked(boolean checked) {
        radioButton.setChecked(checked);
        downLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
        rightLayout.setVisibility(checked ? View.VISIBLE : View.GONE);

        // Mirrors the choice into the policy object, so the model and the radio button agree.
        joinPolicy.setSelected(checked);
    }

    public boolean getChecked() {
        return radioButton.isChecked();
    }

    /**
     * A null type would throw NullPointerException at the switch; a type with no case keeps -1 and
     * yields an empty label.
     */
    private String getTypeText(JoinPolicyType type) {
        int typeTextId = -1;
        switch (type) {
            case ALLOW_ANYONE:
                typeTextId = R.string.im_chat_group_join_allow_anyone;
                break;
            case ANSWER_QUESTION:
                typeTextId = R.string.im_chat_group_join_need_answer_question_correctly;
                break;
            case ANSWER_QUESTION_NEED_VALIDATION:
                typeTextId = R.string.im_chat_group_join_need_answer_question_and_validation;
                break;
            case ATTACHMENT:
                typeTextId = R.string.im_chat_group_join_attachment;
                break;
            case NEED_VALIDATION:
                typeTextId = R.string.im_chat_group_join_need_validation;
                break;
            case NOT_ALLOW_ANYONE:
                typeTextId = R.string.im_chat_group_join_not_allow_anyone;
                break;
            case PAY:
                typeTextId = R.string.im_chat_group_join_pay;
                break;
            case PASSWORD:
                typeTextId = R.string.im_chat_group_join_password;
                break;
        }

        if(typeTextId != -1)
            return getResources().getString(typeTextId);
        return "";
    }
}
