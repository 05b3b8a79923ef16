package com.nd.module_im.im.presenter.bottomFunction.creator;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.im.presenter.IChatP2PFragmentInfoProvider;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_Photo;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_SmallVideo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Bottom functions of the chat with the file assistant: picture and small video only.
 */
public class FileAssistantBottomFunctionCreator implements IBottomFunctionCreator {

    public FileAssistantBottomFunctionCreator(IChatP2PFragmentInfoProvider infoProvider) {
    }

    @Override
    public Observable<List<IBottomFunction>> create() {
        List<IBottomFunction> functions = new ArrayList<IBottomFunction>();
        functions.add(new BottomFunction_Photo());
        functions.add(new BottomFunction_SmallVideo());
        return Observable.just(functions);
    }
}
