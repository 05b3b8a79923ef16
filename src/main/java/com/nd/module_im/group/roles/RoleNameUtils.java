/*
 * Builds the styled tag text shown next to a group member's name. It looks up the member's role in
 * the group's role list and appends a rounded-background label for that role, coloured by the role
 * id. It can also append a guest label for members whose add type is 1 or 2. getSpan builds each
 * label and findRoleInfo does the lookup. The result is null whenever no label applies.
 */
package com.nd.module_im.group.roles;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.Keep;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.common.widget.RoundedBackgroundSpan;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

@Keep
public class RoleNameUtils {

    /**
     * Label padding and corner radius in dp; getSpan converts both to pixels with
     * DisplayUtil.dip2px.
     */
    public static final int GROUP_MEMBER_NAME_TAG_BG_PADDING = 3;
    public static final int GROUP_MEMBER_NAME_TAG_BG_RADIUS = 2;

    public RoleNameUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取角色对应的文字spannable对象，其中包含guset和其他角色
     *
     * @param context 当前的context
     * @param member 群组用户信息
     * @param isGuestTagEnabled 是否开启访客角色
     * @param roleList 当前群的角色列表
     */
    public static CharSequence generateGroupMemberNameTags(Context context, GroupMember member, boolean isGuestTagEnabled, List<RoleInfo> roleList) {
        // A null return here means the same as "no tags", so callers only need one null check.
        if (context == null || member == null) {
            return null;
        }

        if (roleList == null) {
            return null;
        }

        // 获取角色信息
        RoleInfo roleInfo = findRoleInfo(roleList, member.getRoleId());

        // 如果未找到角色，或者角色id等于角色列表长度，则不显示
        if (roleInfo == null || roleInfo.getId() == roleList.size()) {
            // A role whose id equals the list size gets no tag. For example, with five roles the
            // role with id 5 is skipped. This return comes before the guest check, so such a
            // member gets no guest label either.
            return null;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Ids 1 to 5 each have their own background colour, and every id of 6 or more shares the
        // sixth; all labels use the same text colour. An id of 0 or below matches no branch, so
        // the builder stays empty unless a guest label follows.
        if (roleInfo.getId() == 1) {
            builder.append(getSpan(context, R.color.im_chat_group_role_color_first, R.color.im_chat_group_member_name_fg, roleInfo.getName()));
        } else if (roleInfo.getId() == 2) {
            builder.append(getSpan(context, R.color.im_chat_group_role_color_second, R.color.im_chat_group_member_name_fg, roleInfo.getName()));
        } else if (roleInfo.getId() == 3) {
            builder.append(getSpan(context, R.color.im_chat_group_role_color_third, R.color.im_chat_group_member_name_fg, roleInfo.getName()));
        } else if (roleInfo.getId() == 4) {
            builder.append(getSpan(context, R.color.im_chat_group_role_color_fourth, R.color.im_chat_group_member_name_fg, roleInfo.getName()));
        } else if (roleInfo.getId() == 5) {
            builder.append(getSpan(context, R.color.im_chat_group_role_color_fifth, R.color.im_chat_group_member_name_fg, roleInfo.getName()));
        } else if (roleInfo.getId() >= 6) {
            builder.append(getSpan(context, R.color.im_chat_group_role_color_sixth, R.color.im_chat_group_member_name_fg, roleInfo.getName()));
        }

        // 配置参数中开启了访客类型功能
        if (isGuestTagEnabled) {
            if (member.getAddType() == 1 || member.getAddType() == 2) {
                // Only role ids 1 and 2 get this extra space before the guest label. Every label
                // already ends in a space from getSpan, so these two roles end up with a double
                // gap.
                if (member.getRoleId() == 1 || member.getRoleId() == 2) {
                    builder.append(" ");
                }
                builder.append(getSpan(context, R.color.im_chat_group_member_name_bg_guest, R.color.im_chat_group_member_name_fg, context.getString(R.string.im_chat_group_guest)));
            }
        }

        // An empty builder is turned into null, so callers never receive an empty sequence.
        return builder.length() == 0 ? null : builder;
    }

    /**
     * Builds "text " and spans the rounded background over everything but the trailing space,
     * which leaves an unstyled gap between joined labels. For "Admin" the builder is "Admin" plus
     * a space, length 6, and the span covers 0 to 5. Colours are resolved from resource ids at
     * call time.
     */
    private static SpannableStringBuilder getSpan(Context context, @ColorRes int role_color_first, @ColorRes int roleInfo_color_fg, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text).append(" ");
        RoundedBackgroundSpan span = new RoundedBackgroundSpan( context.getResources().getColor(role_color_first), context.getResources().getColor(roleInfo_color_fg));
        span.setPadding(DisplayUtil.dip2px(context, GROUP_MEMBER_NAME_TAG_BG_PADDING));
        span.setRadius(DisplayUtil.dip2px(context, GROUP_MEMBER_NAME_TAG_BG_RADIUS));
        builder.setSpan(span, 0, builder.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Linear search that returns the first role with a matching id, or null when none matches;
     * with duplicate ids the earlier entry wins.
     */
    private static RoleInfo findRoleInfo(List<RoleInfo> roleList, int roleId) {
        for (RoleInfo roleInfo : roleList) {
            if (roleInfo.getId() == roleId) {
                return roleInfo;
            }
        }

        return null;
    }


}
