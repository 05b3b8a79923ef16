/*
 * Renders one selectable group-join condition as a checkbox row, with a label chosen from the
 * condition's type and parameter views from ParamViewFactory placed below or beside the label.
 * setData must run before setChecked, because setChecked writes the selection back into the stored
 * condition. The check state shows or hides both parameter containers. setEnabled reaches the
 * checkbox and every tracked parameter view, and isValid asks those same views, so a caller can
 * read the edited condition back through getData.
 */
package com.nd.module_im.group.views.groupJoin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.views.groupJoin.param.ParamBaseView;
import com.nd.module_im.group.views.groupJoin.param.ParamViewFactory;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.JoinConditionType;
import nd.sdp.android.im.sdk.group.enumConst.ParamOrientationType;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinCondition;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

public class JoinConditionView extends LinearLayout {

    private RelativeLayout itemLayout;
    private LinearLayout rightLayout, downLayout;
    private CheckBox checkBox;
    private TextView labelView;
    private IJoinCondition joinCondition;
    /**
     * Holds only the parameter views actually added to a container, so only these are validated
     * and enabled.
     */
    private List<ParamBaseView> paramViews = new ArrayList<>();
    private Context context;

    public JoinConditionView(Context context) {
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
                .inflate(R.layout.im_chat_list_item_group_join_condition, this, true);

        itemLayout = (RelativeLayout) findViewById(R.id.rl_item);
        rightLayout = (LinearLayout) findViewById(R.id.ll_right);
        downLayout = (LinearLayout) findViewById(R.id.ll_down);
        checkBox = (CheckBox) findViewById(R.id.cb_choose);
        labelView = (TextView) findViewById(R.id.tv_label);
    }

    public void setData(@NonNull IJoinCondition joinCondition) {
        this.joinCondition = joinCondition;

        labelView.setText(getTypeText(joinCondition.getType()));

        // Clears the old views first, so rebinding the row to another condition leaves no stale
        // parameters to show or validate.
        paramViews.clear();
        downLayout.removeAllViews();
        rightLayout.removeAllViews();

        for(IParam param : joinCondition.getParam()) {
            // The condition's type goes to the factory as its data argument. A null result means
            // no creator is registered for this parameter's exact class, and that parameter is
            // skipped.
            ParamBaseView paramBaseView = ParamViewFactory.INSTANCE.getView(this.context, param, joinCondition.getType());
            if (paramBaseView == null) {
                continue;
            }

            // A parameter whose orientation is neither DOWN nor RIGHT is dropped, so it is not
            // shown, validated or enabled.
            if(ParamOrientationType.DOWN.equals(param.getOritention())) {
                downLayout.addView(paramBaseView);
                paramViews.add(paramBaseView);
            } else if(ParamOrientationType.RIGHT.equals(param.getOritention())) {
                rightLayout.addView(paramBaseView);
                paramViews.add(paramBaseView);
            }
        }

        // Runs after the containers are filled so their visibility matches the stored selection;
        // when that selection is false, both containers start GONE.
        setChecked(this.joinCondition.isSelected());
        // Re-enables the row, including the parameter views just created.
        setEnabled(true);
    }

    /**
     * Returns true when no parameter views are tracked, and checks them whether or not the row is
     * checked.
     */
    public boolean isValid() {
        boolean checked = true;
        for(ParamBaseView paramBaseView : paramViews) {
            if(!paramBaseView.isValid())
                return false;
        }

        return checked;
    }

    public IJoinCondition getData() {
        return this.joinCondition;
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
        downLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
        rightLayout.setVisibility(checked ? View.VISIBLE : View.GONE);

        // Keeps the model in step with the checkbox, so getData reflects the latest choice.
        joinCondition.setSelected(checked);
    }

    public boolean getChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        checkBox.setEnabled(enabled);
        for(ParamBaseView paramBaseView : paramViews) {
            paramBaseView.setEnabled(enabled);
        }
    }

    @Override
    public boolean isEnabled() {
        return checkBox.isEnabled();
    }

    /**
     * The type must be non-null, because switching on a null enum throws NullPointerException; a
     * type with no case keeps -1 and yields an empty label.
     */
    private String getTypeText(JoinConditionType type) {
        int typeTextId = -1;
        switch (type) {
            case LEVEL:
                typeTextId = R.string.im_chat_group_join_level;
                break;
            case JOB_AGE:
                typeTextId = R.string.im_chat_group_join_working_age;
                break;
            case VIP_RANK:
                typeTextId = R.string.im_chat_group_join_game_star;
                break;
            case DEPARTMENT:
                typeTextId = R.string.im_chat_group_join_department;
                break;
        }

        if(typeTextId != -1)
            return getResources().getString(typeTextId);
        return "";
    }
}
