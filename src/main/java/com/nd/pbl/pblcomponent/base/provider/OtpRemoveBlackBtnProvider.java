package com.nd.pbl.pblcomponent.base.provider;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.skin.log.Logger;
import com.nd.app.factory.zjyx.R;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.base.uc.UcUserInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Collections;
import java.util.List;

public class OtpRemoveBlackBtnProvider extends OtpBtnBaseProvider {

    private static OtpRemoveBlackBtnProvider sInstance;

    /**
     * Set only by the blacklist_event_check_black_list_me reply and read through inOtherBlack().
     * It is never cleared in this class.
     */
    private boolean mInOtherBlack = false;
    /**
     * Decides visibility. Set by the check event and reset to false after a successful removal.
     */
    private boolean mInMyBlack = false;

    private UcUserInfo mUserInfo;

    /**
     * Double-checked locking creates the single instance once. The context is replaced on every
     * call, so the shared provider uses the most recent caller's context, and its flags describe
     * whichever user was checked last.
     */
    public static OtpRemoveBlackBtnProvider getInstance(Context context) {
        if (sInstance == null) {
            synchronized (OtpRemoveBlackBtnProvider.class) {
                if (sInstance == null) {
                    sInstance = new OtpRemoveBlackBtnProvider();
                }
            }
        }
        sInstance.setWeakReferenceContext(context);
        return sInstance;
    }

    @Override
    public List<String> getProviderFilter() {
        return Collections.singletonList("com.nd.pbl.pblcomponent.filter.OTHER_PAGE_BOTTOM_EXTEND_RETAIN_DEFAULT");
    }

    @Override
    public String getProviderName() {
        return "com.nd.pbl.pblcomponent:remove_black";
    }

    public boolean inOtherBlack() {
        return mInOtherBlack;
    }

    public boolean inMyBlack() {
        return mInMyBlack;
    }

    /**
     * Blocks the calling thread on two synchronous event calls and must run before visible() is
     * consulted. A null reply, an empty reply, or one whose first element is null leaves the
     * matching flag at its previous value and only logs a warning.
     */
    public void getBlackListDataSync(String otherUid) {
        String key = "uid";

        MapScriptable<String, String> param = new MapScriptable<String, String>();
        param.put(key, otherUid);

        // The first element's "result" entry is unboxed as the answer; for example, a reply whose
        // first map has result true marks the user as in my blacklist.
        MapScriptable[] result = AppFactory.instance().getIApfEvent().triggerEventSync(getContext(), "blacklist_event_check_black_list", param);
        if (result != null && result.length > 0 && result[0] != null) {
            mInMyBlack = (boolean) result[0].get("result");
        } else {
            Logger.w(OtpRemoveBlackBtnProvider.class, "blacklist_event_check_black_list failed");
        }

        // The same uid parameter is reused for the reverse check.
        result = AppFactory.instance().getIApfEvent().triggerEventSync(getContext(), "blacklist_event_check_black_list_me", param);
        if (result != null && result.length > 0 && result[0] != null) {
            mInOtherBlack = (boolean) result[0].get("result");
        } else {
            Logger.w(OtpRemoveBlackBtnProvider.class, "blacklist_event_check_black_list_me failed");
        }
    }

    @Override
    protected boolean visible() {
        return mInMyBlack;
    }

    @Override
    protected String getButtonPropertyName() {
        return null;
    }

    @Override
    protected String getButtonText() {
        return getContext().getResources().getString(R.string.starapp_life_other_home_remove_blacklist);
    }

    @Override
    protected String getButtonStyle() {
        return "2";
    }

    @Override
    protected void onButtonClick(MapScriptable param) {
        showRemoveDialog();
    }

    /**
     * The nickname comes from an asynchronous lookup of userId, so the dialog appears only after
     * that lookup succeeds with a non-null user. On failure or a null user, nothing is shown.
     */
    public void showRemoveDialog() {
        {
            UcCmd.getUserById(new StarCallBack<UcUserInfo>() {
                @Override
                public void onSuccess(UcUserInfo ucUserInfo) {
                    if (ucUserInfo != null) {
                        // Kept in a field so the dialog content below can read the nickname.
                        mUserInfo = ucUserInfo;
                        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                                .title(R.string.starapp_life_other_home_remove_blacklist)
                                .content(getContext().getResources().getString(R.string.starapp_life_other_home_remove_blacklist_check, mUserInfo.getNickName()))
                                .positiveText(R.string.starapp_life_agree)
                                .negativeText(R.string.starapp_life_cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Only the positive button starts removal; the negative
                                        // button just closes the dialog.
                                        removeFromBlackList();
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // do nothing.
                                    }
                                })
                                .build();
                        dialog.show();
                    }
                }

                @Override
                public void onFail(Exception e) {
                    Logger.w(OtpRemoveBlackBtnProvider.class, "UcCmd.getUserById failed : " + e.getMessage());
                }
            }, userId);
        }
    }

    private void removeFromBlackList() {
        // The remove event runs inside execute(), and the first element of its reply decides the
        // outcome in the callback.
        StarCommandHelper.doCommand(new StarRequest<MapScriptable[]>() {
            @Override
            public MapScriptable[] execute() throws Exception {
                MapScriptable<String, String> param = new MapScriptable<String, String>();
                param.put("uid", userId);
                return AppFactory.instance().getIApfEvent().triggerEventSync(getContext(), "blacklist_event_remove_black_list", param);
            }
        }, new StarCallBack<MapScriptable[]>() {
            @Override
            public void onSuccess(MapScriptable[] mapScriptables) {
                if (mapScriptables != null && mapScriptables.length > 0 && mapScriptables[0] != null) {
                    boolean isOk = (boolean) mapScriptables[0].get("result");
                    if (isOk) {
                        // The flag is cleared before refreshOtherPage, so visible() already
                        // returns false when the refresh runs, with no new blacklist query.
                        mInMyBlack = false;
                        refreshOtherPage();
                    } else {
                        Logger.w(OtpRemoveBlackBtnProvider.class, "triggerEventSync blacklist_event_remove_black_list return false");
                    }
                } else {
                    Logger.w(OtpRemoveBlackBtnProvider.class, "triggerEventSync blacklist_event_remove_black_list return failed");
                }
            }

            @Override
            public void onFail(Exception e) {
                Logger.w(OtpRemoveBlackBtnProvider.class, "triggerEventSync remove_black_list on failed: " + e.getMessage());
            }
        });
    }
}
