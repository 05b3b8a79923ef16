/*
 * Sorts group members in place, first by role id ascending and then, for members with equal role
 * ids, with PinyinComparator2 on a key. The key is the member's name sequencer string, or its uri
 * when that string is null or empty.
 */
package com.nd.module_im.group.activity;

import android.text.TextUtils;

import com.nd.module_im.group.util.PinyinComparator2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

public class MemberSorter_RoleLevelPinyin implements GroupMembersChooseActivity.IMemberSorter {
    public MemberSorter_RoleLevelPinyin() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sort(List<GroupMember> members) {
        final PinyinComparator2 comparator = new PinyinComparator2();
        Collections.sort(members, new Comparator<GroupMember>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int compare(GroupMember lhs, GroupMember rhs) {
                // Role id decides first. With role ids 1 and 3, the member with role 1 comes first
                // whatever the names. Only equal role ids fall through to the name comparison.
                if (lhs.getRoleId() < rhs.getRoleId()) {
                    return -1;
                }
                if (lhs.getRoleId() > rhs.getRoleId()) {
                    return 1;
                }

                return comparator.compare(getPinYin(lhs), getPinYin(rhs));
            }
        });
    }

    /**
     * An empty or null sequencer string falls back to the uri, so every member still has a key to
     * compare.
     */
    private String getPinYin(GroupMember member) {
        String pinyin = member.getNameSimpleSequencer();
        if (TextUtils.isEmpty(pinyin)) {
            pinyin = member.getUri();
        }

        return pinyin;
    }

}
