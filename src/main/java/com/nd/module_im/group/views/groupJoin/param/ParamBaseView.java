/*
 * Base class for parameter input views. It prepares a themed inflater, builds the subclass layout,
 * and later fills that layout from a parameter and a data object.
 */
package com.nd.module_im.group.views.groupJoin.param;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

abstract public class ParamBaseView extends LinearLayout {

    protected Context context;
    protected LayoutInflater inflater;

    protected IParam param;
    protected Object data;

    public ParamBaseView(@NonNull Context context) {
        super(context);

        this.context = context;
        this.inflater = StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme);

        // Runs inside the base constructor, before any subclass field initializers, so a subclass
        // initViews cannot rely on those fields; it can use context and inflater, which are set
        // just above.
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void bind(@NonNull IParam param, @NonNull Object data) {
        this.param = param;
        this.data = data;

        updateViews();
    }

    abstract protected void initViews();
    abstract protected void updateViews();
    abstract public boolean isValid();
}
