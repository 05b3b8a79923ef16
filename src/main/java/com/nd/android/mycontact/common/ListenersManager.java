package com.nd.android.mycontact.common;

import android.content.Context;
import android.widget.CheckBox;

import com.nd.android.mycontact.inter.OnOrgTreeDataChangeListener;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The users picked in the org tree, shared by its tree and search lists: the lists redraw on each
 * change, and the host hears about changes and single taps through OnOrgTreeDataChangeListener.
 * Used on the main thread.
 */
public final class ListenersManager {

    /**
     * Told when a user is added to or removed from the selection.
     */
    public interface OnSelectDataChangeListener {
        void onChange(long userId, boolean isAdd);
    }

    private static final ListenersManager sInstance = new ListenersManager();

    private final Set<Long> mSelected = new LinkedHashSet<Long>();
    /** users whose state the user can not change */
    private final Set<Long> mFixed = new HashSet<Long>();
    private final List<OnSelectDataChangeListener> mListeners = new CopyOnWriteArrayList<OnSelectDataChangeListener>();
    private OnOrgTreeDataChangeListener mOnOrgTreeDataChangeListener;

    private ListenersManager() {
    }

    public static ListenersManager getInstance() {
        return sInstance;
    }

    public void addDataChangeListener(OnSelectDataChangeListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeDataChangeListener(OnSelectDataChangeListener listener) {
        mListeners.remove(listener);
    }

    public void setOnOrgTreeDataChangeListener(OnOrgTreeDataChangeListener listener) {
        mOnOrgTreeDataChangeListener = listener;
    }

    /**
     * Starts a selection: checked users are selected, noChecked users keep their state (they can
     * be neither picked nor dropped).
     */
    public void initCheck(List<Long> checked, List<Long> noChecked) {
        mSelected.clear();
        mFixed.clear();
        if (checked != null) {
            mSelected.addAll(checked);
        }
        if (noChecked != null) {
            mFixed.addAll(noChecked);
        }
        notifyLists(0, true);
    }

    public boolean isExistUser(long uid) {
        return mSelected.contains(uid);
    }

    /**
     * Selection change made by the host; the host is not told back.
     */
    public void setCheck(long uid, boolean check) {
        removeOrAdd(uid, check, false);
    }

    /**
     * Adds (isAdd) or removes the user unless its state is fixed; the lists redraw and, with
     * notify, the host is told.
     */
    public void removeOrAdd(long uid, boolean isAdd, boolean notify) {
        if (mFixed.contains(uid)) {
            return;
        }
        boolean changed = isAdd ? mSelected.add(uid) : mSelected.remove(uid);
        if (!changed) {
            return;
        }
        notifyLists(uid, isAdd);
        if (notify && mOnOrgTreeDataChangeListener != null) {
            mOnOrgTreeDataChangeListener.onSelectChange(uid, isAdd);
        }
    }

    /**
     * A user tapped in single-select mode goes to the host.
     */
    public void onSingleClick(Context context, long uid) {
        if (mOnOrgTreeDataChangeListener != null) {
            mOnOrgTreeDataChangeListener.onSingleClick(context, uid);
        }
    }

    /**
     * Shows the user's state on a list row's check box.
     */
    public void setAdapterCheckBox(CheckBox checkBox, long uid) {
        checkBox.setChecked(isExistUser(uid));
        checkBox.setEnabled(!mFixed.contains(uid));
    }

    /**
     * Forgets the selection, the lists and the host.
     */
    public void clear() {
        mSelected.clear();
        mFixed.clear();
        mListeners.clear();
        mOnOrgTreeDataChangeListener = null;
    }

    private void notifyLists(long uid, boolean isAdd) {
        for (OnSelectDataChangeListener listener : mListeners) {
            listener.onChange(uid, isAdd);
        }
    }
}
