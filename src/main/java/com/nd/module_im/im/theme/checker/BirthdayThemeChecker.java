/*
 * Decides whether a one-to-one chat should use the birthday theme. The peer user must have a
 * birthday today according to the org tree adapter, and the skin plugin's background config must
 * enable the birthday setting. A cached user is judged at once. When the user is not cached, it
 * starts a load tied to the activity lifecycle and returns null for now. On a positive result it
 * fires ChatThemeManager's reset signal, so the theme can be asked for again.
 */
package com.nd.module_im.im.theme.checker;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.ChatBackgroundConfig;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.functions.PluginFunctionProvider;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.im.theme.ChatTheme;
import com.nd.module_im.im.theme.ChatThemeManager;
import com.nd.module_im.im.theme.ThemeChecker;
import com.nd.module_im.viewInterface.chat.ChatViewInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import rx.Subscriber;
import rx.functions.Func1;

public class BirthdayThemeChecker implements ThemeChecker{

	public BirthdayThemeChecker() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getPriority() {
		return ChatTheme.Birthday.getPriority();
	}

	@Override
	public ChatTheme checkTheme(Class<? extends ChatFragment> chatFragmentClass,
            String targetId, ChatViewInfo chatViewInfo, String chatBackgroundUrl, ActivityLifecycleProvider provider) {
        if (chatFragmentClass == null) {
        	return null;
        }
		
		// Only one-to-one chats qualify; group chats and other fragment types fall through to
		// null.
		if (chatFragmentClass == ChatFragment_P2P.class) {
	        // A null here is treated as not yet cached.
	        final IUser user = (IUser)ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.USER).getFromCache(targetId);
	        
	        if (user != null) {
	        	return shouldApplyBirthdayTheme(user) ? ChatTheme.Birthday : null;
	        } else {
	            // not cached yet: load it and ask for a theme reset once the birthday check passes
	            ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.USER).get(targetId)
	                    .map(CacheValue.toValue())
	                    .map(new Func1<Object, Boolean>() {
	                        {
	                            if (Boolean.FALSE) {
	                                System.out.println(Hack.class);
	                            }
	                        }

	                        @Override
	                        public Boolean call(Object obj) {
	                            // A user still missing after loading reaches
	                            // shouldApplyBirthdayTheme as null, which yields false.
	                            IUser user = (IUser) obj;
	                            return checkBirthdayUser(user);
	                        }
	                        
	                        public Boolean checkBirthdayUser(IUser user) {
	                            return shouldApplyBirthdayTheme(user);
	                        }
	                    })
	                    .compose(provider.bindToLifecycle())
	                    .subscribe(new Subscriber<Object>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }
	
                            @Override
                            public void onCompleted() {
                                
                            }

                            // Load failures are dropped, so no reset happens and the chat keeps
                            // the theme picked without the birthday.
                            @Override
                            public void onError(Throwable e) {
                                
                            }

                            @Override
                            public void onNext(Object object) {
                                Boolean isBirthToday = (Boolean)object;
                                onBirthdayResult(isBirthToday);
                            }
                            
                            public void onBirthdayResult(Boolean isBirthToday) {
                                
                                // Only a true result triggers a reset; false leaves the current
                                // theme unchanged.
                                if (isBirthToday) {
                                    // This is reached only while the lifecycle binding keeps the
                                    // subscription, so a result arriving after the binding ends it
                                    // is discarded.
                                    ChatThemeManager.INSTANCE.notifyResetActivityObservable();
                                }
                            }
	                        
	                    });
	            
	            // Returning null lets the lower-priority checkers, Festival then Friend, decide
	            // for this call while the load runs.
	            return null;
	        }
		}
		
		return null;		
	}
	
	/**
	 * Short-circuit order matters: isBirthdayToday is only asked about a non-null user, and a
	 * missing skin plugin or config means no birthday theme.
	 */
	private boolean shouldApplyBirthdayTheme(IUser user) {
        IChatActivitySkinFunction chatActivitySkinFunc = PluginFunctionProvider.getChatActivitySkinFunction();
        ChatBackgroundConfig chatBackgroundConfig = null;
        // The skin plugin is optional; without it the config stays null.
        if (chatActivitySkinFunc != null) {
            chatBackgroundConfig = chatActivitySkinFunc.getChatBackgroundConfig();
        }
        
        return user != null
                && OrgTreeAdapterManager.getInstances().getUcOrgAdapter().isBirthdayToday(user)
                        && chatBackgroundConfig != null && chatBackgroundConfig.isBirthSet();
    }

}
