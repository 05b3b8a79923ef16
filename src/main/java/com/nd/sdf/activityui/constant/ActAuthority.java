/*
 * Decides image permissions inside an activity. hasDeleteImgRole compares the current uid with the
 * ids of the activity creator and the image creator. hasUploadImgRole grants upload to the
 * activity's creator, or to any user whose apply status is approved.
 */
package com.nd.sdf.activityui.constant;

import android.text.TextUtils;

import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 权限枚举
 */
public class ActAuthority {
    public ActAuthority() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 大图模式下的角色
     */
    public enum ImageOptRole{
        NORMAL,     //普通人，删除自己创建的图片
        MANAGER;    //管理者，有删除权限

        ImageOptRole() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * A null cuid throws NullPointerException, while null creator ids simply fail to match.
         * Example: cuid "7", activity creator "3" and image creator "7" give true.
         */
        public static boolean hasDeleteImgRole(String createActUid, String createImgUid, String cuid){
            return (cuid.equals(createActUid) || cuid.equals(createImgUid));
        }

        public static boolean hasUploadImgRole(String createActUid, int apply_status){
            //活动创建者直接拥有上传权限
            if (!TextUtils.isEmpty(createActUid) && !"0".equals(createActUid)
                    && String.valueOf(ActUserUtil.getUid()).equals(createActUid)) {
                return true;
            } else {
                //检查是否申请通过的用户
                switch (apply_status) {
                    /*统一校验，使用接口拿到的apply_status*/
                    case ActivityUiConstant.AtyApplyStatus.APPROVE_APPLY:
                        return true;
                }
            }
            return false;
        }

    }
}
