/*
 * Sorts group members in place with PinyinComparator2. Each member's sort key is its name
 * sequencer string, or its uri when that string is null or empty.
 */
package com.nd.module_im.group.activity;

import android.text.TextUtils;

import com.nd.module_im.group.util.PinyinComparator2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

public class MemberSorter_Pinyin implements GroupMembersChooseActivity.IMemberSorter {
    public MemberSorter_Pinyin() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sort(List<GroupMember> members) {
        final PinyinComparator2 comparator = new PinyinComparator2();
        // A new comparator is created on every call, and the list passed in is reordered in place.
        Collections.sort(members, new Comparator<GroupMember>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int compare(GroupMember lhs, GroupMember rhs) {
                return comparator.compare(getPinYin(lhs), getPinYin(rhs));
            }
        });
    }

    /**
     * For example, a member with an empty sequencer string is sorted by its uri text, so it is
     * placed among the others by that text.
     */
    private String getPinYin(GroupMember member) {
        String pinyin = member.getNameSimpleSequencer();
        if (TextUtils.isEmpty(pinyin)) {
            pinyin = member.getUri();
        }

        return pinyin;
    }
}
