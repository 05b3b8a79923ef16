/*
 * Describes one tab of the study screen: a title resource, the Fragment class to show, its
 * argument Bundle, an auto-show flag and a type. Each instance also carries an id taken from a
 * static counter. The @Parcel annotation lets the parceler library serialize it through
 * StudyTabItem$$Parcelable, which reads and writes the package-private fields directly.
 */
package com.nd.hy.android.lesson.core.views.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.sdp.imapp.fix.Hack;

import org.parceler.Parcel;

/**
 * tag
 */
@Parcel(parcelsIndex = false)
public class StudyTabItem {
    int mTitleResId;               //标题资源
    Class<? extends Fragment> mFragmentClazz;   //tag对应的fragment class
    Bundle mArguments;
    boolean mAutoShow = true;     //当前tab是否根据角色等条件自动显示，默认总显示
    int mType = -1;           //类型

    /**
     * Shared by every instance; the pre-increment in the constructor makes the first id 1, the
     * second 2, and so on.
     */
    private static int sAutoIncreaseId;
    int mId;                    //自增唯一Id

    public StudyTabItem() {
        mId = ++sAutoIncreaseId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public StudyTabItem(int titleResId, Class<? extends Fragment> fragmentClazz, Bundle arguments) {
        this();
        mTitleResId = titleResId;
        mFragmentClazz = fragmentClazz;
        mArguments = arguments;
    }

    public StudyTabItem(int titleResId, Class<? extends Fragment> fragmentClazz,
                        Bundle arguments, boolean autoShow) {
        this(titleResId, fragmentClazz, arguments);
        mAutoShow = autoShow;
    }

    public int getId() {
        return mId;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public void setTitleResId(int titleResId) {
        mTitleResId = titleResId;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle arguments) {
        mArguments = arguments;
    }

    public Class<? extends Fragment> getFragmentClazz() {
        return mFragmentClazz;
    }

    public void setFragmentClazz(Class<? extends Fragment> fragmentClazz) {
        mFragmentClazz = fragmentClazz;
    }

    public boolean isAutoShow() {
        return mAutoShow;
    }

    public void setAutoShow(boolean autoShow) {
        mAutoShow = autoShow;
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    @Override
    public boolean equals(Object o) {
        // Only mType counts, so items with different titles or fragments but the same type are
        // equal, and all items left at the default -1 are equal to each other; hashCode returns
        // the same mType, keeping it consistent with equals.
        return o instanceof StudyTabItem && ((StudyTabItem) o).getType() == mType;
    }

    @Override
    public int hashCode() {
        return mType;
    }
}
