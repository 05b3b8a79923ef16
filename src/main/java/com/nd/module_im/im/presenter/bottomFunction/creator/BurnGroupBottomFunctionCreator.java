package com.nd.module_im.im.presenter.bottomFunction.creator;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.im.presenter.IChatGroupFragmentInfoProvider;
import com.nd.module_im.im.presenter.bottomFunction.ChatType;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_Photo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Bottom functions of a burn-after-reading group chat: pictures only (no small video and none that
 * other components offer, whose messages would not burn).
 */
public class BurnGroupBottomFunctionCreator extends BaseGroupBottomFunctionCreator {
    public BurnGroupBottomFunctionCreator(IChatGroupFragmentInfoProvider infoProvider) {
        super(infoProvider);
    }

    @Override
    protected List<IBottomFunction> createBuiltInBottomFunctions() {
        List<IBottomFunction> functions = new ArrayList<IBottomFunction>();
        functions.add(new BottomFunction_Photo());
        return functions;
    }

    @Override
    public ChatType getChatType() {
        return ChatType.GroupBurn;
    }

    @Override
    public Observable<List<IBottomFunction>> create() {
        return Observable.just(createBuiltInBottomFunctions());
    }
}
