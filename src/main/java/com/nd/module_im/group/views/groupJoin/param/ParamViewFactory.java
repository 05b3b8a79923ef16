/*
 * Maps each parameter class to a creator that builds its input view. The single enum instance
 * registers the six built-in creators once, in its constructor. getView picks the creator by the
 * parameter's runtime class and forwards the context, parameter and data to it.
 */
package com.nd.module_im.group.views.groupJoin.param;

import android.content.Context;

import com.nd.module_im.group.views.groupJoin.param.creator.DepartmentViewCreator;
import com.nd.module_im.group.views.groupJoin.param.creator.InputNumberViewCreator;
import com.nd.module_im.group.views.groupJoin.param.creator.PasswdViewCreator;
import com.nd.module_im.group.views.groupJoin.param.creator.QAViewCreator;
import com.nd.module_im.group.views.groupJoin.param.creator.QViewCreator;
import com.nd.module_im.group.views.groupJoin.param.creator.TipViewCreator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamDepartment;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamInputNumber;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamPasswd;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamQ;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamQA;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamTip;

public enum ParamViewFactory {

    INSTANCE;

    /**
     * Keyed by the exact parameter class, so a subclass of a registered type finds no creator
     * unless it is registered itself.
     */
    private Map<Class<? extends IParam>, ParamViewCreator> mParamViewCreatorMap = new HashMap<>();

    ParamViewFactory() {
        register(ParamQ.class,new QViewCreator());
        register(ParamQA.class,new QAViewCreator());
        register(ParamPasswd.class,new PasswdViewCreator());
        register(ParamInputNumber.class,new InputNumberViewCreator());
        register(ParamDepartment.class,new DepartmentViewCreator());
        register(ParamTip.class,new TipViewCreator());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Registering a class again replaces its earlier creator, because HashMap.put overwrites the
     * value for an equal key.
     */
    public void register(Class<? extends IParam> paramClass,ParamViewCreator viewCreator) {
        mParamViewCreatorMap.put(paramClass,viewCreator);
    }

    public ParamBaseView getView(Context context,IParam param,Object data) {

        Class<?> paramClass = param.getClass();
        ParamViewCreator viewCreator = mParamViewCreatorMap.get(paramClass);
        if(viewCreator != null) {
            return viewCreator.createView(context,param,data);
        }

        // Null signals an unregistered class, and JoinConditionView skips such parameters.
        return null;
    }
}
