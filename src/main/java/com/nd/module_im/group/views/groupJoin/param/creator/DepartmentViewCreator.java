package com.nd.module_im.group.views.groupJoin.param.creator;

import android.content.Context;
import android.text.InputType;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.views.groupJoin.param.ParamBaseView;
import com.nd.module_im.group.views.groupJoin.param.ParamViewCreator;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/**
 * The input of a join condition parameter that asks for the department the user belongs to.
 */
public class DepartmentViewCreator implements ParamViewCreator {

    @Override
    public ParamBaseView createView(Context context, IParam param, Object data) {
        ParamBaseView view = new InputView(context, R.string.im_chat_group_join_department, InputType.TYPE_CLASS_TEXT);
        view.bind(param, data);
        return view;
    }
}
