/*
 * Pluggable tab strategy giving tab count, titles and fragments; it is Parcelable so it can travel
 * in an Intent extra.
 */
package com.nd.sdf.activityui.detailtab;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

public interface IActPagerAdapter extends Parcelable {
    public CharSequence getPageTitle(Context context, int position);
    public Fragment getItem(int position, Object actModule);
    public int getCount();
}
