/*
 * Provides one shared factory that maps ChatListLongClickMenuType to menu classes through
 * AbstractFactory. getMenu reflectively builds a new menu on every call. The factory also keeps a
 * list of menu creators. It is filled at construction from ServiceLoader and extended through
 * injectMenu.
 */
package com.nd.android.im.extend.factory;

import android.support.annotation.Keep;

import com.nd.android.coresdk.common.AbstractFactory;
import com.nd.android.coresdk.common.tools.ServiceLoaderUtils;
import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenu;
import com.nd.android.im.extend.interfaces.view.IChatListLongClickMenusCreator;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ChatListLongClickMenuFactory
        extends AbstractFactory<ChatListLongClickMenuType, Class<? extends IChatListLongClickMenu> > {
    /**
     * Service-loaded creators come first, followed by injected ones in call order.
     * getInjectCreators hands out this live list, not a copy.
     */
    private final List<IChatListLongClickMenusCreator> mInjectCreators = new ArrayList<>();

    private ChatListLongClickMenuFactory() {
        mInjectCreators.addAll(ServiceLoaderUtils.getFromServiceLoader(IChatListLongClickMenusCreator.class));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The holder class is initialized only on the first getInstance call, and class initialization
     * runs once, so exactly one factory is created.
     */
    private static class InstanceHolder {
        static final ChatListLongClickMenuFactory instance = new ChatListLongClickMenuFactory();

        private InstanceHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static ChatListLongClickMenuFactory getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns null when no class is registered for the type. Otherwise it creates a fresh menu
     * through the class's constructor, so callers never share a menu.
     */
    public IChatListLongClickMenu getMenu(ChatListLongClickMenuType pType) {
        Class<? extends IChatListLongClickMenu> longClickMenuClass = get(pType);
        if (longClickMenuClass == null) {
            return null;
        }
        return ReflectUtils.createByConstructor(longClickMenuClass);
    }

    public void injectMenu(IChatListLongClickMenusCreator pCreator){
        if(pCreator == null){
            return;
        }
        // Null creators are ignored, and contains uses equals, so a creator equal to one already
        // present is not added twice.
        if(!mInjectCreators.contains(pCreator)) {
            mInjectCreators.add(pCreator);
        }
    }

    public List<IChatListLongClickMenusCreator> getInjectCreators(){
        return mInjectCreators;
    }
}
