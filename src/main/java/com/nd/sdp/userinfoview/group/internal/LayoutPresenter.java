/*
 * Template method: layoutByPoint works out left-to-right positions for every row, and place turns
 * each position into a View.layout call for the subclass's direction.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.graphics.Point;
import android.view.View;

import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

import java.util.List;
import java.util.Map;

/**
 * 按测量时算出的位置摆放组合视图的子视图：头像（第 0 行）在左侧，其余各行在头像右侧，
 * 插入的视图（如“更多”）在最后一行下方。子类决定水平方向。
 */
abstract class LayoutPresenter {

    /**
     * Row key of the avatar; every other key in userViewMap is an info row.
     */
    private static final int AVATAR_LINE_NUM = 0;

    void layoutByPoint(View insertView, Map<Integer, List<IParticle>> userViewMap, Map<Integer, Point> pointMap,
                       HeightInfo heightInfo, int layoutWidth) {
        // Without measure results there are no y offsets, so nothing is laid out.
        if (heightInfo == null) {
            return;
        }
        // Stays 0 when there is no avatar, so the insert view then starts at the left edge.
        int startX = 0;
        List<IParticle> avatars = userViewMap.get(AVATAR_LINE_NUM);
        if (avatars != null && !avatars.isEmpty()) {
            View avatar = avatars.get(0).getView();
            place(avatar, 0, heightInfo.getAvatarY(), layoutWidth);
            // For example, an avatar 48 px wide gives startX = 48 + sMarginLeft.
            startX = avatar.getMeasuredWidth() + UserInfoGroupView.sMarginLeft;
        }
        int bottom = 0;
        // Map order doesn't matter, because each particle's position comes from pointMap keyed by
        // its view id.
        for (Map.Entry<Integer, List<IParticle>> entry : userViewMap.entrySet()) {
            if (entry.getKey() == AVATAR_LINE_NUM) {
                continue;
            }
            for (IParticle particle : entry.getValue()) {
                View view = particle.getView();
                Point point = pointMap.get(view.getId());
                // Views with no point, or set to GONE, are skipped and don't count toward bottom.
                if (point == null || view.getVisibility() == View.GONE) {
                    continue;
                }
                place(view, point.x, point.y + heightInfo.getUserInfoY(), layoutWidth);
                // bottom is kept relative to the info block (getUserInfoY is not added), so it
                // ends as the lowest edge of the placed rows.
                bottom = Math.max(bottom, point.y + view.getMeasuredHeight());
            }
        }
        if (insertView != null) {
            // For example, rows ending at y 40 put the insert view at 40 + sMarginTop. With no
            // placed rows it sits at the top of the info block, with no margin.
            int y = bottom > 0 ? bottom + UserInfoGroupView.sMarginTop : 0;
            place(insertView, startX, y + heightInfo.getUserInfoY(), layoutWidth);
        }
    }

    /**
     * 把 view 放在以左到右坐标表示的 (x, y) 处
     */
    abstract void place(View view, int x, int y, int layoutWidth);
}
