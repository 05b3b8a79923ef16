package com.nd.module_im.im.presenter.bottomFunction.creator;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;

import java.util.List;

import rx.Observable;

/**
 * Makes the functions of a chat's bottom bar (picture, video, shake...).
 */
public interface IBottomFunctionCreator {
    Observable<List<IBottomFunction>> create();
}
