/*
 * Supplies the fallback tab strategy, a single tab titled with the detail string. It holds no
 * state, so it writes nothing to a Parcel and its Parcel constructor reads nothing. The activity
 * and the pager adapter therefore create one with a null Parcel whenever no strategy is given.
 */
package com.nd.sdf.activityui.detailtab;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class ActNormalDetailTabActPager implements IActPagerAdapter {
    @Override
    public CharSequence getPageTitle(Context context, int position) {
        int strResId;
        switch (position) {
            case 0:
                strResId = R.string.act_str_detail;
                break;
            default:
                strResId = -1;
                break;
        }
        // The -1 marker turns any position other than 0 into a null title instead of a resource
        // lookup, so only the first tab is named.
        return -1 == strResId ? null : context.getString(strResId);
    }

    @Override
    public Fragment getItem(int position, Object actModule) {
        switch (position) {
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Empty because the class has no fields; createFromParcel rebuilds an equivalent instance from
     * nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public ActNormalDetailTabActPager(Parcel in) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final Parcelable.Creator<ActNormalDetailTabActPager> CREATOR = new Parcelable.Creator<ActNormalDetailTabActPager>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ActNormalDetailTabActPager createFromParcel(Parcel in) {
            return new ActNormalDetailTabActPager(in);
        }

        @Override
        public ActNormalDetailTabActPager[] newArray(int size) {
            return new ActNormalDetailTabActPager[size];
        }
    };
}
