/*
 * Selection option that opens the contact-search picker for a result. It passes the picker the
 * current selection and the limit checker as its reach-limit operation.
 */
package com.nd.module_im.search_v2.activity;

import android.app.Activity;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.search_v2.section.ContactSection;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * Selection entry that opens the contact picker, titled for choosing a person.
 */
public class ContactSelectOption implements SelectOption {
    public ContactSelectOption() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.im_chat_select_a_person;
    }

    @Override
    public void onClick(LimitChecker checker, ArrayList<SearchResult> contacts, View view) {
        // The view's context may be a wrapper, so it is unwrapped to the hosting Activity, which
        // starts the picker and receives its result.
        Activity activity = StyleUtils.contextWrapperToActivity(view.getContext());
        // Request code 4097 keeps this picker's result apart from the org (4098) and group (4099)
        // pickers started by the sibling options. setNeedResultOnBackBtn(true) asks for a result
        // even when the user leaves with the back button.
        new CheckContactActivity
                .Builder2(activity)
                .setSearchType(new ContactSection(null))
                .setReachLimitOp(checker)
                .setSelectedContacts(contacts)
                .setNeedResultOnBackBtn(true)
                .startForResult(4097);
    }
}
