/*
 * Contract for an entry that shows a titled choice and, when clicked, launches a picker seeded
 * with the current selection and limit checker.
 */
package com.nd.module_im.search_v2.activity;

import android.view.View;

import com.nd.module_im.search_v2.model.SearchResult;

import java.io.Serializable;
import java.util.ArrayList;

public interface SelectOption extends Serializable {
    int getTitleResId();

    void onClick(LimitChecker checker, ArrayList<SearchResult> contacts, View view);
}
