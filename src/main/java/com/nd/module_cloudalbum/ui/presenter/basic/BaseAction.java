/*
 * Lets a presenter start an activity for a result and obtain a Context through whatever implements
 * this, instead of holding an Android component itself.
 */
package com.nd.module_cloudalbum.ui.presenter.basic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Summary:为BasePresenter添加内部调用外部方法的能力
 */
public interface BaseAction {
    void startActivityForResultAction(@NonNull Intent intent, int requestCode, @Nullable Bundle options);

    @NonNull
    Context getContextAction();
}
