package com.nd.module_im.group.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The selection shared by every tab of the group picker. A limit of 1 picks a single group; 0 means
 * no limit. Views that show the selection listen for changes.
 */
public class SelGroupsParam {

    public static final int SELECT_MODE_SINGLE = 1;
    public static final int SELECT_MODE_MULTI = 2;

    public interface OnSelectChangedListener {
        void onSelectChanged(SelGroupsParam param);
    }

    private final ArrayList<String> mSelectedGids = new ArrayList<>();
    private final int mLimit;
    private final List<OnSelectChangedListener> mListeners = new ArrayList<>();

    public SelGroupsParam(ArrayList<String> selectedGids, int limit) {
        if (selectedGids != null) {
            mSelectedGids.addAll(selectedGids);
        }
        mLimit = limit;
    }

    public int getSelectMode() {
        return mLimit == 1 ? SELECT_MODE_SINGLE : SELECT_MODE_MULTI;
    }

    public int getLimit() {
        return mLimit;
    }

    public boolean isSelected(String gid) {
        return mSelectedGids.contains(gid);
    }

    public ArrayList<String> getSelectedGids() {
        return mSelectedGids;
    }

    /**
     * Selects or deselects gid. In single mode a new pick replaces the old one; in multi mode a pick
     * past the limit is refused and false returned.
     */
    public boolean toggle(String gid) {
        if (mSelectedGids.remove(gid)) {
            notifyChanged();
            return true;
        }
        if (getSelectMode() == SELECT_MODE_SINGLE) {
            mSelectedGids.clear();
        } else if (mLimit > 0 && mSelectedGids.size() >= mLimit) {
            return false;
        }
        mSelectedGids.add(gid);
        notifyChanged();
        return true;
    }

    public void addOnSelectChangedListener(OnSelectChangedListener listener) {
        mListeners.add(listener);
    }

    public void removeOnSelectChangedListener(OnSelectChangedListener listener) {
        mListeners.remove(listener);
    }

    private void notifyChanged() {
        for (OnSelectChangedListener listener : new ArrayList<>(mListeners)) {
            listener.onSelectChanged(this);
        }
    }
}
