/*
 * Picks the theme for a chat screen and the matching input box style, held in a single enum
 * instance. Checkers are built once and sorted by priority; getThemeType asks them in that order
 * and takes the first non-null answer, falling back to Normal. Checkers that must load contact
 * data asynchronously return null at first. They later push a signal through the reset subject, so
 * subscribers can rebuild the screen and ask again.
 */
package com.nd.module_im.im.theme;

import android.text.TextUtils;
import android.util.Log;

import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.theme.checker.BirthdayThemeChecker;
import com.nd.module_im.im.theme.checker.BurnThemeChecker;
import com.nd.module_im.im.theme.checker.FestivalThemeChecker;
import com.nd.module_im.im.theme.checker.FriendThemeChecker;
import com.nd.module_im.im.widget.chat_bottom.editStyle.BirthdayEditTextStyle;
import com.nd.module_im.im.widget.chat_bottom.editStyle.BurnEditTextStyle;
import com.nd.module_im.im.widget.chat_bottom.editStyle.NormalEditTextStyle;
import com.nd.module_im.im.widget.chat_bottom.editStyle.IEditTextStyle;
import com.nd.module_im.im.widget.chat_bottom.editStyle.FriendEditTextStyle;
import com.nd.module_im.viewInterface.chat.ChatViewInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public enum ChatThemeManager {
    INSTANCE;
    private List<ThemeChecker> mChatThemeCheckers = new ArrayList<>();
    private HashMap<ChatTheme, IEditTextStyle> mEditTextStyleMap = new HashMap<>();
    /**
     * A PublishSubject delivers only to observers subscribed at the moment of emission, so a reset
     * fired before anyone subscribes is lost.
     */
    private PublishSubject<Void> mResetActivitySubject = PublishSubject.create();
    ChatThemeManager() {
        initThemeCheckers();
        initEditTextStyleMap();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public Observable<Void> getResetActivityObservable() {
        return mResetActivitySubject.asObservable();
    }
    
    public void notifyResetActivityObservable() {
        // Void carries no value, so null serves as the bare signal.
        mResetActivitySubject.onNext(null);
    }
    
    public ChatTheme getThemeType(Class<? extends ChatFragment> chatFragmentClass, String targetId, ChatViewInfo chatViewInfo, String chatBackgroundUrl, ActivityLifecycleProvider provider) {
    	// chatBackgroundUrl is not checked here; it may be null, and only the festival checker
    	// reads it.
    	if (chatFragmentClass == null || TextUtils.isEmpty(targetId) || chatViewInfo == null || provider == null) {
    		Log.w("ChatActivityTheme", "getTheme Some of the params is invalid");
    		return ChatTheme.Normal;
    	}
    	
    	int size = mChatThemeCheckers.size();
    	
    	ChatTheme theme = null;
    	// Order matters: because the list is sorted, a burn chat wins over a birthday even when
    	// both apply.
    	for (int i = 0; i < size; ++i) {
    		theme = mChatThemeCheckers.get(i).checkTheme(chatFragmentClass, targetId, chatViewInfo, chatBackgroundUrl, provider);
    		
    		if (theme != null) {
    			return theme;
    		}
    	}
    	
    	return ChatTheme.Normal;
    }
    
    public IEditTextStyle getEditTextStyle(ChatTheme chatTheme) {
        IEditTextStyle edtStyle = mEditTextStyleMap.get(chatTheme);
        
        // Themes missing from the map get a fresh normal style rather than null.
        if (edtStyle == null) {
            edtStyle = new NormalEditTextStyle();
        }
        
        return edtStyle;
    }
    
    private void initThemeCheckers() {
        mChatThemeCheckers.clear();
        mChatThemeCheckers.add(new BurnThemeChecker());
        mChatThemeCheckers.add(new BirthdayThemeChecker());
        mChatThemeCheckers.add(new FestivalThemeChecker());
        mChatThemeCheckers.add(new FriendThemeChecker());
        
        // Sorts ascending by priority, giving Burn(1), Birthday(2), Festival(3), Friend(4);
        // subtraction cannot overflow for these small values, e.g. Birthday vs Friend gives 2 - 4
        // = -2.
        Collections.sort(mChatThemeCheckers, new Comparator() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public int compare(Object lhs, Object rhs) {
				return compareByPriority((ThemeChecker)lhs, (ThemeChecker)rhs);
			}
			
			public int compareByPriority(ThemeChecker lhs, ThemeChecker rhs) {
				return lhs.getPriority() - rhs.getPriority();
			}
		});
    }
    
    private void initEditTextStyleMap() {
        mEditTextStyleMap.clear();
        mEditTextStyleMap.put(ChatTheme.Burn, new BurnEditTextStyle());
        mEditTextStyleMap.put(ChatTheme.Birthday, new BirthdayEditTextStyle());
        mEditTextStyleMap.put(ChatTheme.Friend, new FriendEditTextStyle());
        // Festival has no input style of its own and shares the normal one.
        mEditTextStyleMap.put(ChatTheme.Festival, new NormalEditTextStyle());
        mEditTextStyleMap.put(ChatTheme.Normal, new NormalEditTextStyle());
    }
}
