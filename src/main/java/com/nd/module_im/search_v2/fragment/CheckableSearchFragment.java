/*
 * Runs the same search as SearchFragment, but each row shows a check box. The checked and enabled
 * state comes from the host activity when it is a CheckableSearchListener. The fragment keeps no
 * selection itself, so after changing it the host must redraw the rows through refreshSelection.
 */
package com.nd.module_im.search_v2.fragment;

import android.os.Bundle;
import android.widget.CheckBox;

import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.module_im.search_v2.section.SearchSection2;

/**
 * A search whose rows carry a check box; the hosting activity (a CheckableSearchListener) keeps the
 * selection.
 */
public class CheckableSearchFragment extends SearchFragment {

    /**
     * Stored inside the extras bundle, which SearchFragment keeps as mExtras and hands over with
     * each click.
     */
    private static final String KEY_SHOW_VORG = "showVOrg";

    public interface CheckableSearchListener {
        boolean isResultChecked(SearchResult result);

        boolean isResultCheckable(SearchResult result);
    }

    public static CheckableSearchFragment newInstance(SearchSection2 section, boolean showVOrg) {
        CheckableSearchFragment fragment = new CheckableSearchFragment();
        Bundle extras = new Bundle();
        extras.putBoolean(KEY_SHOW_VORG, showVOrg);
        fragment.setArguments(buildArguments(section, extras));
        return fragment;
    }

    @Override
    protected void bindCheckBox(CheckBox checkBox, SearchResult result) {
        // Checked on every bind, so a host that is not a listener gets the plain hidden box.
        if (!(getActivity() instanceof CheckableSearchListener)) {
            super.bindCheckBox(checkBox, result);
            return;
        }
        CheckableSearchListener listener = (CheckableSearchListener) getActivity();
        checkBox.setVisibility(android.view.View.VISIBLE);
        checkBox.setChecked(listener.isResultChecked(result));
        checkBox.setEnabled(listener.isResultCheckable(result));
    }
}
