package com.nd.android.mycontact.common;

import android.content.Context;
import android.support.v4.text.TextUtilsCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.OrganizationCacheDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Locale;

/**
 * Helpers of the org tree screens: sizes, layout direction, names, toasts.
 */
public final class CommonUtil {

    private CommonUtil() {
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Layout direction of the current locale: 0 left to right, 1 right to left.
     */
    public static int getLayoutDirection() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
    }

    /**
     * Name shown for an organization; its id when it has no name.
     */
    public static String getOrgName(Organization org) {
        String name = org.getOrgName();
        return TextUtils.isEmpty(name) ? String.valueOf(org.getOrgId()) : name;
    }

    /**
     * The organization with this id, read through the organization cache.
     */
    public static Organization getOrganization(long orgId) throws DaoException {
        return new OrganizationCacheDao().get(orgId);
    }

    public static String getUsrName(User user) {
        return UserHelper.getUserDisplayName(user);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Whether the app signs in on a virtual organization.
     */
    public static boolean isVOrgAvaible() {
        return !TextUtils.isEmpty(VORGManager.getInstance().getVORGName());
    }

    public static void setImageViewDrawable(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
