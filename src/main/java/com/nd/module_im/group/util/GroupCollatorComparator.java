/*
 * Orders groups by their getSequencer() text with a Collator for the default locale at PRIMARY
 * strength, so case and accent differences alone don't separate entries.
 */
package com.nd.module_im.group.util;

import com.nd.sdp.imapp.fix.Hack;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import nd.sdp.android.im.sdk.group.Group;

/**
 * 利用文言顺序进行排序
 */
public class GroupCollatorComparator implements Comparator<Group> {
    private final Collator mCollator = Collator.getInstance(Locale.getDefault());

    public GroupCollatorComparator() {
        mCollator.setStrength(Collator.PRIMARY);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int compare(Group lhs, Group rhs) {
        // A new CollationKey is built for each side on every call.
        return mCollator.getCollationKey(lhs.getSequencer()).compareTo(mCollator.getCollationKey(rhs.getSequencer()));
    }
}
