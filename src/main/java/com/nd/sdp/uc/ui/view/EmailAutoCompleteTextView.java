/*
 * Builds its own suggestion list on each filter pass once the text has '@' after at least one
 * character. Each configured suffix is trimmed and loses a leading '@'. Suffixes that start with
 * the text after '@' are offered as name@suffix. A fresh adapter is set before the normal
 * filtering runs.
 */
package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * An account field that offers the configured e-mail suffixes once the user has typed "name@".
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {

    private List<String> mSuffixes = new ArrayList<>();

    public EmailAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A threshold of 1 lets filtering start from the first typed character.
        setThreshold(1);
    }

    public void setEmailSuffixList(List<String> suffixes) {
        // The list is copied, so later changes to the caller's list do not alter the suggestions;
        // null becomes an empty list.
        mSuffixes = suffixes == null ? new ArrayList<String>() : new ArrayList<>(suffixes);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        String s = text == null ? "" : text.toString();
        int at = s.indexOf('@');
        // With no '@', an '@' in first place, or no suffixes, there is nothing to offer, so the
        // dropdown closes.
        if (at <= 0 || mSuffixes.isEmpty()) {
            dismissDropDown();
            return;
        }
        String name = s.substring(0, at);
        String typed = s.substring(at + 1);
        List<String> items = new ArrayList<>();
        for (String suffix : mSuffixes) {
            String sfx = suffix.trim();
            if (sfx.startsWith("@")) {
                sfx = sfx.substring(1);
            }
            if (sfx.startsWith(typed)) {
                items.add(name + "@" + sfx);
            }
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, items));
        super.performFiltering(text, keyCode);
    }
}
