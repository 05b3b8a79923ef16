/*
 * Turns a screening room item, plus optional course and offline-course info, into an integer code
 * for the room button's state. Checks run in a fixed priority order, and the first one that
 * matches decides the code: 0 through 7, or -1 when none applies.
 */
package com.nd.hy.android.lesson.utils;

import com.nd.hy.android.lesson.data.model.CourseVo;
import com.nd.hy.android.lesson.data.model.OfflineCourseInfo;
import com.nd.hy.android.lesson.data.serializable.OfflineCourseScreenItem;
import com.nd.sdp.imapp.fix.Hack;

public class ScreeningUtil {

    public ScreeningUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取得房间按钮展示状态
     *
     * @param item
     * @param courseInfo
     * @param info
     * @return
     */
    public static int getRoomStatus(OfflineCourseScreenItem item, CourseVo courseInfo, OfflineCourseInfo info) {
        // Returned only when a room user's status is neither 0 nor 1, or a single-choice user
        // already belongs to a room.
        int roomStatus = -1;
        boolean canScanUserEnrollVoucher = item.getCanScanUserEnrollVoucher();
        boolean isRoomUser = item.getIsRoomUser();
        boolean hasEnrollVoucher = item.getHasEnrollVoucher();
        int status = item.getRoomStatus();

        // Room status -1 takes priority over every other check, including an inaccessible course.
        if (status == -1) {
            return 0;
        }

        // A null courseInfo skips this check instead of failing.
        if (courseInfo != null && !courseInfo.getIsAccessed()) {
            return 1;
        }

        if (canScanUserEnrollVoucher) {
            return 2;
        }

        if (isRoomUser) {
            // For room users, a held voucher gives 3; otherwise status 0 gives 4 and status 1
            // gives 5.
            if (hasEnrollVoucher) {
                return 3;
            } else if (status == 0) {
                return 4;
            } else if (status == 1) {
                return 5;
            }
        } else {
            // The non-room-user path needs both infos; if either is null, the result is -1.
            if (courseInfo == null || info == null) {
                return -1;
            }
            boolean allowRoomMultipleChoose = info.getAllowRoomMultipleChoose();
            if (allowRoomMultipleChoose) {
                return getEntranceStatus(item);
            }

            // With single choice, a user already in some room gets -1. For example, not a room
            // user, multiple choice false and isAnyRoomUser true returns roomStatus, which is -1.
            boolean isAnyRoomUser = info.getIsAnyRoomUser();
            if (!isAnyRoomUser) {
                return getEntranceStatus(item);
            }
        }

        return roomStatus;
    }

    private static int getEntranceStatus(OfflineCourseScreenItem item) {

        int enrollType = item.getEnrollType();
        // enrollType 0 gives 7; every other value gives 6.
        return enrollType == 0 ? 7 : 6;
    }
}
