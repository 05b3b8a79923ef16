package com.nd.ele.android.exp.wq.base;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.data.service.DataLayer;

/**
 * A wrong question book dialog, with the book's data layer.
 */
public abstract class BaseWqDialogFragment extends BaseCoreDialogFragment {

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    protected DataLayer getDataLayer() {
        return BaseWqFragment.wqDataLayer();
    }
}
