package nd.sdp.android.im;

import android.content.Context;

import com.nd.sdp.android.proxylayer.ucProxy.IUser;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Group核心类
 *
 */
public class GroupCore {

    /**
     * Static and process-wide; stays null until setContext is called, so getContext callers must
     * handle null before setup.
     */
    private static Context mContext;

    private static IUser mUser;

    public GroupCore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获得Context
     * @return Context
     */
    public static Context getContext(){
        return mContext;
    }

    /**
     * 设置Context
     * @param context Context
     */
    public static void setContext(Context context){
        mContext = context;
    }


    /**
     * 获得当前用户的Uri(若用户未登录则返回null)
     *
     * @return uri
     */
    public static String getCurrentUri() {
        // Looks up the current user on every call, so a logout or user change is picked up here.
        IUser user = UCProxy.getCurrentUser();
        mUser = user;
        return user == null ? null : user.getUri();
    }
}
