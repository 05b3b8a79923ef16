/*
 * Decides whether a one-to-one chat should use the friend theme. The peer must be a friend entry
 * that either follows and is followed in both directions or is marked as an intimacy friend. The
 * skin plugin config must also enable the friend setting. A cached friend entry is judged at once.
 * Otherwise it loads the entry under the activity lifecycle, returns null for now, and fires
 * ChatThemeManager's reset signal when the loaded entry qualifies.
 */
package com.nd.module_im.im.theme.checker;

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

import com.nd.im.friend.sdk.friend.Friend;

import rx.Subscriber;
import rx.functions.Func1;

public class FriendThemeChecker implements ThemeChecker{

	public FriendThemeChecker() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getPriority() {
		return ChatTheme.Friend.getPriority();
	}

	@Override
	public ChatTheme checkTheme(Class<? extends ChatFragment> chatFragmentClass,
            String targetId, ChatViewInfo chatViewInfo, String chatBackgroundUrl, ActivityLifecycleProvider provider) {
        if (chatFragmentClass == null) {
        	return null;
        }
		
		// Other fragment types never get the friend theme.
		if (chatFragmentClass == ChatFragment_P2P.class) {
	        // A null means the target is not in the friend cache yet, which sends control to the
	        // asynchronous branch.
	        Friend friend = (Friend) ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.FRIEND).getFromCache(targetId);
	        
	        if (friend != null) {
	        	// Being a cached friend is not enough; shouldApplyFriendTheme still demands the
	        	// intimacy rule and the plugin setting.
	        	return shouldApplyFriendTheme(friend) ? ChatTheme.Friend : null;
	        } else {
	            // not cached yet: load it and ask for a theme reset once the friend check passes
	            ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.FRIEND).get(targetId)
	                    .map(CacheValue.toValue())
	                    .map(new Func1<Object, Boolean>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public Boolean call(Object obj) {
                                // A load that finds no friend entry maps to false, so the cast
                                // below never sees null.
                                if (obj == null) {
                                    return Boolean.FALSE;
                                }
                                
                                return checkFriendUser((Friend)obj);
                            }
                            
                            public Boolean checkFriendUser(Friend friend) {
                                return shouldApplyFriendTheme(friend);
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
                            public void onNext(Object obj) {
                                // The preceding map always emits a Boolean, so this cast matches.
                                Boolean isFriend = (Boolean)obj;
                                onFriendResult(isFriend);
                            }
                            
                            // Errors are ignored, so a failed load leaves the theme as chosen
                            // without the friend check.
                            @Override
                            public void onError(Throwable arg0) {
                                
                            }
                            
                            @Override
                            public void onCompleted() {
                                
                            }
                            
                            public void onFriendResult(Boolean isFriend) {
                                
                                // False results do nothing; only a qualifying friend causes a
                                // reset, and on the rerun the higher-priority checkers are still
                                // asked first.
                                if (isFriend) {
                                    ChatThemeManager.INSTANCE.notifyResetActivityObservable();
                                }
                                
                            }
                        });
	            
	            // Returning null here lets ChatThemeManager fall back to Normal for this call,
	            // since this is the last checker.
	            return null;
	        }
		}
		
		return null;		
	}
	private boolean shouldApplyFriendTheme(Friend friend) {
        IChatActivitySkinFunction chatActivitySkinFunc = PluginFunctionProvider.getChatActivitySkinFunction();
        ChatBackgroundConfig chatBackgroundConfig = null;
        if (chatActivitySkinFunc != null) {
            chatBackgroundConfig = chatActivitySkinFunc.getChatBackgroundConfig();
        }
        // Example: isIntimacyBeFollowed true with isIntimacyFollowed false and isIntimacyFriend
        // false fails; both follow flags true, or isIntimacyFriend true, passes, provided
        // isFriendSet is true.
        return friend != null
                && ((friend.isIntimacyBeFollowed() && friend.isIntimacyFollowed()) || friend.isIntimacyFriend()) && chatBackgroundConfig != null && chatBackgroundConfig.isFriendSet();
    }

}
