/*
 * Post-upload step that registers an uploaded Dentry with the group share component. It fires the
 * synchronous group_share_event_register_file event carrying the dentry, the group id, a parent id
 * and fixed secret and override flags. A retCode of 0 in the first result means success and
 * returns an empty string. Any other code, or no result at all, throws ProxyException, which
 * includes retMsg when a result exists.
 */
package nd.sdp.android.im.group_upload.groupFile;

import android.util.Log;

import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.lifecycleProxy.LifeCycleProxy;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.base.bean.Dentry;

import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;

public class RegisterGroupFile implements IDoAfterTransmit<Dentry> {
    private static final String TAG = "RegisterGroupFile";
    /**
     * retCode value that marks a successful registration.
     */
    private static final int SUCCESS = 0;
    private final String mGid;

    public RegisterGroupFile(String gid) {
        if (gid == null) {
            throw new IllegalArgumentException("group id can't be null");
        }
        mGid = gid;
    }

    @Override
    public String doAfterTransmit(Dentry dentry) throws Exception {
        Log.e(TAG, "doAfterTransmit");
        MapScriptable param = new MapScriptable<>();

        param.put("dentry", dentry);
        param.put("gid", mGid);
        // Comes from an overridable hook that returns 0 here, so subclasses can register the file
        // under another parent.
        param.put("parent_id", getParentId());
        param.put("is_secret", 0);
        param.put("is_override", 1);


        //register with group protal
        MapScriptable[] mapScriptables = AppFactory.instance().triggerEventSync(LifeCycleProxy
                .getContext(), "group_share_event_register_file", param);
        if (mapScriptables == null || mapScriptables.length <= 0) {
            throw new ProxyException("register group share file exception happens");
        }

        MapScriptable mapScriptable = mapScriptables[0];
        // retCode is cast straight to int, so the first result must carry it as an Integer.
        int code = (int) mapScriptable.get("retCode");
        String msg = (String) mapScriptable.get("retMsg");
        if (code == SUCCESS) {
            return "";
        } else {
            throw new ProxyException("register group share file error:" + msg);
        }
    }

    protected long getParentId() {
        return 0;
    }
}
