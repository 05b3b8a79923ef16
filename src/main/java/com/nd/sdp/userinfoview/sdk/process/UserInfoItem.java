package com.nd.sdp.userinfoview.sdk.process;

import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserInfoItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One displayable piece of user information, with string constants naming display types, masks,
 * source types, overflow modes and error codes.
 */
public interface UserInfoItem {

    /** Types of information：文本，百分号 */
    String TYPE_TEXT         = "TEXT";
    /** Types of information：图标 */
    String TYPE_ICON         = "ICON";
    /** Types of information：文本+图标 */
    String TYPE_ICON_TEXT = "ICON_TEXT";

    /** Types of information：头像 */
    String TYPE_AVATAR       = "AVATAR";
    /** Types of information：生日 */
    String TYPE_BIRTHDAY     = "BIRTHDAY";
    /** Types of information：姓名 */
    String TYPE_NAME         = "NAME";
    /** Types of information：标签 */
    String TYPE_LABEL        = "LABEL";

    /**
     * Source-retained annotation restricting getType() results to these seven display types; it
     * does not exist at runtime and checks nothing there.
     */
    @StringDef({TYPE_TEXT, TYPE_ICON, TYPE_ICON_TEXT, TYPE_AVATAR, TYPE_BIRTHDAY, TYPE_NAME, TYPE_LABEL})
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }

    /**
     * TYPE_ORG_USER_CODE and TYPE_MUL_TEXT are outside the Type set and are listed under
     * SourceType instead, so they are not valid getType() values.
     */
    String TYPE_ORG_USER_CODE = "ORG_USER_CODE";
    /** Types of information：长文本，溢出效果 */
    String TYPE_MUL_TEXT     = "MUL_TEXT";

    /** Mask：无，原样显示。默认 */
    String OTHERS            = "OTHERS";
    /** Shielded image：Circular，Unified treatment */
    String MASK_CIRCLE       = "circular";
    /** Shielded image：Rounded rectangle, uniform treatment */
    String MASK_FILLET       = "fillet";

    /**
     * Mask values are lowercase while type values are uppercase; an equals comparison against
     * either set is case sensitive.
     */
    @StringDef({OTHERS, MASK_CIRCLE, MASK_FILLET})
    @Retention(RetentionPolicy.SOURCE)
    @interface Mask {
    }

    /** Types of information：RELATION 关系/职务，主演，角色，轮播 */
    String RELATION = "RELATION";
    /** Types of information：PBL_TITLE 内容标题 */
    String PBL_TITLE = "PBL_TITLE";
    /** Types of information：PBL_LEVEL 权限等级 */
    String PBL_LEVEL = "PBL_LEVEL";

    /** Types of information：VIP会员 */
    String VIP               = "VIP";
    /** Types of information：备注 */
    String IM_REMARK         = "IM_REMARK";
    /** Types of information：部门用户编号 */
    String UC_ORG_USER_CODE  = "UC_ORG_USER_CODE";
    /** Types of information：昵称 */
    String UC_NICKNAME       = "UC_NICKNAME";
    /** Types of information：头像 */
    String UC_AVATAR         = "UC_AVATAR";
    /** Types of information：生日 */
    String UC_BIRTHDAY       = "UC_BIRTHDAY";
    /** Types of information：用户姓名 */
    String UC_USER_NAME      = "UC_USER_NAME";
    /** Types of information：性别 */
    String UC_GENDER         = "UC_GENDER";
    /** Types of information：所属部门 */
    String UC_ORG_NAME       = "UC_ORG_NAME";

    /** Types of information：一般勋章图标 */
    String ERP_MEDAL_00      = "ERP_MEDAL_00";
    /** Types of information：银勋章图标 */
    String ERP_MEDAL_01      = "ERP_MEDAL_01";
    /** Types of information：金勋章图标 */
    String ERP_MEDAL_02      = "ERP_MEDAL_02";
    /** Types of information：贡献勋章图标 */
    String ERP_MEDAL_03      = "ERP_MEDAL_03";
    /** Types of information：超级勋章图标 */
    String ERP_MEDAL_04      = "ERP_MEDAL_04";
    /** Types of information：巾帼勋章图标 */
    String ERP_MEDAL_05      = "ERP_MEDAL_05";
    /** Types of information：学术勋章图标 */
    String ERP_MEDAL_06      = "ERP_MEDAL_06";
    /** Types of information：领导力勋章图标 */
    String ERP_MEDAL_07      = "ERP_MEDAL_07";
    /** Types of information：战略勋章图标 */
    String ERP_MEDAL_08      = "ERP_MEDAL_08";
    /** Types of information：特别贡献勋章图标 */
    String ERP_MEDAL_09      = "ERP_MEDAL_09";
    /** Types of information：创新勋章图标 */
    String ERP_MEDAL_10      = "ERP_MEDAL_10";

    /** Types of information：本部门主管 */
    String ORG_LEAF          = "ORG_LEAF";
    /** Types of information：1级主管 */
    String ORG_LAYER_01      = "ORG_LAYER_01";
    /** Types of information：2级主管 */
    String ORG_LAYER_02      = "ORG_LAYER_02";
    /** Types of information：3级主管 */
    String ORG_LAYER_03      = "ORG_LAYER_03";
    /** Types of information：4级主管 */
    String ORG_LAYER_04      = "ORG_LAYER_04";
    /** Types of information：5级主管 */
    String ORG_LAYER_05      = "ORG_LAYER_05";
    /** Types of information：6级主管 */
    String ORG_LAYER_06      = "ORG_LAYER_06";
    /** Types of information：7级主管 */
    String ORG_LAYER_07      = "ORG_LAYER_07";
    /** Types of information：8级主管 */
    String ORG_LAYER_08      = "ORG_LAYER_08";
    /** Types of information：9级主管 */
    String ORG_LAYER_09      = "ORG_LAYER_09";
    /** Types of information：所有层级主管 */
    String ORG_ROOT          = "ORG_ROOT";

    /**
     * Source-retained lint check for getSourceType(); RELATION, PBL_TITLE and PBL_LEVEL are
     * declared above but not included here.
     */
    @StringDef({TYPE_ORG_USER_CODE, TYPE_MUL_TEXT, OTHERS, VIP, IM_REMARK, UC_ORG_USER_CODE, UC_NICKNAME,
            UC_AVATAR, UC_BIRTHDAY, UC_USER_NAME, UC_GENDER, UC_ORG_NAME, ERP_MEDAL_00, ERP_MEDAL_01,
            ERP_MEDAL_02, ERP_MEDAL_03, ERP_MEDAL_04, ERP_MEDAL_05, ERP_MEDAL_06, ERP_MEDAL_07,
            ERP_MEDAL_08, ERP_MEDAL_09, ERP_MEDAL_10, ORG_LEAF, ORG_LAYER_01, ORG_LAYER_02, ORG_LAYER_03,
            ORG_LAYER_04, ORG_LAYER_05, ORG_LAYER_06, ORG_LAYER_07, ORG_LAYER_08, ORG_LAYER_09, ORG_ROOT})
    @Retention(RetentionPolicy.SOURCE)
    @interface SourceType {

    }

    /**
     * 无需处理
     */
    String OVERFLOW_NONE     = "NONE";
    /**
     * 长文本，按像素进行字符截取，超出省略
     */
    String OVERFLOW_LIMIT    = "LIMIT";
    /**
     * 长文本，文字缩放展示，最小缩放至原有大小 60%
     */
    String OVERFLOW_RESIZE   = "RESIZE";
    /**
     * Overflow modes for long text; RESIZE shrinks text to no less than 60% of its original size.
     */
    @StringDef({OVERFLOW_NONE, OVERFLOW_LIMIT, OVERFLOW_RESIZE})
    @Retention(RetentionPolicy.SOURCE)
    @interface Overflow {

    }

    /** Error code: common */
    int USER_DATA_NORMAL     = 0;
    /** Error code: error */
    int USER_DATA_EXCEPTION  = -1;
    /** Error code: delete */
    int USER_DATA_DELETE     = -2;
    /**
     * Error codes are zero for normal data and negative for failures, so a code below zero marks
     * an item that is not normal.
     */
    @IntDef({USER_DATA_NORMAL, USER_DATA_EXCEPTION, USER_DATA_DELETE})
    @Retention(RetentionPolicy.SOURCE)
    @interface ErrorCode {
    }

    @Type
    String getType();
    String getText();
    @SourceType
    String getSourceType();

    /**
     * Copies an item and can replace only its text; the source must be a BizUserInfoItem.
     */
    final class Builder {
        private final BizUserInfoItem mUserInfoItem;

        private String mText;

        public Builder(UserInfoItem item) {
            // Any other implementation is rejected because build() needs the item's DBUserData.
            if (!(item instanceof BizUserInfoItem)) {
                throw new IllegalStateException("item must be an instance of DBUserData.");
            }

            mUserInfoItem = (BizUserInfoItem) item;
            // Starts from the current text, so build() without setText produces an equal copy.
            mText         = item.getText();
            // Never runs, because Boolean.FALSE unboxes to false; it only references Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * A null text is accepted and passed straight into the new DBUserData.
         */
        public Builder setText(@Nullable String text) {
            mText = text;
            return this;
        }

        public UserInfoItem build() {
            // Item id, uid, ext params, source type, error code and update time are all copied
            // unchanged; only the text can differ.
            DBUserData dbUserData = new DBUserData(mUserInfoItem.getDBUserData().getItemId(),
                    mUserInfoItem.getDBUserData().getUid(),
                    mText, mUserInfoItem.getDBUserData().getExtParams(),
                    mUserInfoItem.getSourceType(),mUserInfoItem.getDBUserData().getErrorCode(),mUserInfoItem.getDBUserData().getUpdateTime());
            // The type is taken from the source item, so a rebuilt item always keeps its display
            // type.
            return new BizUserInfoItem(dbUserData,mUserInfoItem.getType());
        }
    }
}
