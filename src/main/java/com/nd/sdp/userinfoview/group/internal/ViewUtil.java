/*
 * Builds the ordered particle list for a group view and supplies the horizontal gap between
 * neighbouring particles. getParticleList walks the template entries in order and pairs each with
 * matching valid user data. It reuses a shown particle of a compatible type when there is one and
 * otherwise asks the factory for a new one. ViewPresenter uses getUserInfoMargin while placing
 * items along a row.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntStringUtil;
import com.nd.ent.EntUiUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.UIVUnCatchableException;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBTemplate;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizTemplate;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserData;
import com.nd.sdp.userinfoview.single.internal.view.types.IFactory;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;
import com.nd.sdp.userinfoview.single.utils.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class ViewUtil {

    private static final String TAG = "ViewUtil";

    ViewUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The gap is picked from the type codes of the left and right particle: left 2 with right 3
     * uses the icon margin, left 3 or right 2 uses the normal margin, left 2 with any other right
     * also uses the normal margin, and every other pair uses the icon margin. A null side gives 0.
     */
    static int getUserInfoMargin(Context context, IParticle info1, IParticle info2){
        int value = 0;
        if (info1 == null || info2 == null){
            return value;
        }
        //text和icon之间的左边距判断
        if (info1.getType() == 2 && info2.getType() == 3){
            value = EntUiUtil.dip2px(context, R.dimen.user_info_view_group_icon_margin_left);
        } else if (info1.getType() == 3){
            value = EntUiUtil.dip2px(context, R.dimen.user_info_view_group_margin_left);
        } else if (info1.getType() == 2 && info2.getType() != 3){
            value = EntUiUtil.dip2px(context, R.dimen.user_info_view_group_margin_left);
        } else if (info2.getType() == 2){
            value = EntUiUtil.dip2px(context, R.dimen.user_info_view_group_margin_left);
        } else {
            value = EntUiUtil.dip2px(context, R.dimen.user_info_view_group_icon_margin_left);
        }
        return value;
    }

    @NonNull
    static ArrayList<IParticle> getParticleList(BizTemplate bizTemplate,
                                                BizUserData bizUserData,
                                                Context applicationContext,
                                                Collection<IParticle> appearedUserInfoViews,
                                                IFactory factory){
        ArrayList<IParticle> newViews = new ArrayList<>();
        // Without user data the result is empty even if the template has entries.
        if (bizUserData == null || bizUserData.getUserDataList() == null || bizUserData.getUserDataList().isEmpty()) {
            return newViews;
        }

        List<DBUserData> dbUserDataList = Util.getValidUserData(bizUserData.getUserDataList());
        IParticle view;
        for (DBTemplate info : bizTemplate.getTemplateList()) {
            DBUserData userData = Util.getUserData(info, dbUserDataList);
            if (userData != null){
                view = null;//重置，用于判断是否需要新建
                if (!(appearedUserInfoViews == null || appearedUserInfoViews.isEmpty())){
                    for (IParticle v : appearedUserInfoViews){
                        // The first compatible shown particle is taken and then removed from
                        // appearedUserInfoViews, so one particle is never bound to two entries.
                        if (ViewUtil.isTypeEquals(info, v)){
                            view = v;
                            break;
                        }
                    }
                }

                try{
                    if (view != null){//重复利用已显示出来的元素
                        view.setDbUserInfo(info, userData);
                        appearedUserInfoViews.remove(view);
                        newViews.add(view);
                    }

                }catch (Exception e){
                    // Failures are logged and the entry is skipped, except
                    // UIVUnCatchableException, which is rethrown. A failed rebind leaves view
                    // non-null, so no new particle is made for that entry.
                    Log.e(TAG, "user old IParticle fail, msg = " + e.getMessage(), e);

                    if (e instanceof UIVUnCatchableException) {
                        throw (UIVUnCatchableException)e;
                    }
                }
                //没有可复用的元素时新建
                if (view == null){
                    try{
                        view = factory.get(applicationContext, info, userData, null);
                        newViews.add(view);
                    }catch (Exception e){
                        Log.e(TAG, "create new IParticle fail, msg = " + e.getMessage(), e);

                        if (e instanceof UIVUnCatchableException) {
                            throw (UIVUnCatchableException)e;
                        }
                    }
                }
            }
        }

        return newViews;
    }

    private static boolean isTypeEquals(DBTemplate info, IParticle next){
        // A TEXT template may reuse either a TEXT or a MUL_TEXT particle; other types need an
        // exact match.
        if ("TEXT".equals(info.getType())){
            return "TEXT".equals(next.getDbUserInfoType()) || "MUL_TEXT".equals(next.getDbUserInfoType());
        } else {
            return EntStringUtil.equal(next.getDbUserInfoType(), info.getType());
        }

    }
}
