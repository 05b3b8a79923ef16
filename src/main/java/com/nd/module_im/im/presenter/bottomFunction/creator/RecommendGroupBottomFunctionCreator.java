/*
 * Bottom panel functions for recommended group chats: starts from the base group set, drops the
 * group task entry and reports the chat type as GroupRecommend.
 */
package com.nd.module_im.im.presenter.bottomFunction.creator;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.im.presenter.IChatGroupFragmentInfoProvider;
import com.nd.module_im.im.presenter.bottomFunction.ChatType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RecommendGroupBottomFunctionCreator extends BaseGroupBottomFunctionCreator {
    public RecommendGroupBottomFunctionCreator(IChatGroupFragmentInfoProvider infoProvider) {
        super(infoProvider);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected List<IBottomFunction> createBuiltInBottomFunctions() {
        List<IBottomFunction> list = super.createBuiltInBottomFunctions();

        // The filtered copy keeps the order of the base list.
        List<IBottomFunction> listFit = new CopyOnWriteArrayList<>();
        for(IBottomFunction oneFun:list){
            // The comparison ignores case, so a code of "GroupTask" is dropped as well.
            if(!oneFun.getServerConfigCode().equalsIgnoreCase("grouptask")){
                listFit.add(oneFun);
            }
        }
        return listFit;
    }

    @Override
    public ChatType getChatType(){
        return ChatType.GroupRecommend;
    }
}
