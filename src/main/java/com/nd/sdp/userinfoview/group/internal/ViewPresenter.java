/*
 * Lays out a group of user-info particles (an optional avatar plus text and icon items) as rows to
 * the right of the avatar. listToMonoLineMap must run first: it sorts the particle list into a map
 * keyed by line number, hiding empty text items and anything past the line cap. calculateHeight
 * then reads that map and fills a caller-owned map of view id to top-left Point. It gets each row
 * from calLineHeight, adds an optional "more" label, and centres either the avatar or the text
 * block vertically. The result is a HeightInfo holding total height, line count and the two start
 * Ys.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.graphics.Point;
import android.view.View;

import com.nd.ent.EntStringUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ViewPresenter {
    public static final String TAG = "ViewPresenter";

    /**
     * Map key reserved for the avatar; its list holds at most the first avatar particle met.
     */
    private final static int AVATAR_LINE_NUM = 0;

    /**
     * Key of the first text row; later rows use consecutive keys above it.
     */
    protected final static int START_LINE_NUM = 1;

    /**
     * Cap on rows, used both when grouping own-line particles and when calLineHeight decides
     * whether to wrap onto a new row.
     */
    private final static int MAX_LINE = 3;

    ViewPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns {avatarY, infoY}; below maxLine rows the shorter block is centred against the taller
     * one, otherwise both stay 0. Example: nLine 2, avatar 100, text 60 gives {0, 20}; avatar 40,
     * text 100 gives {30, 0}.
     */
    static int[] getStartYs(int nLine, int avatarHeight, int totalHeight, int maxLine){
        int[] startYs = {0, 0};
        if (nLine < maxLine){
            if (avatarHeight > totalHeight){
                startYs[AVATAR_LINE_NUM] = 0;
                if (totalHeight > 0) {
                    startYs[START_LINE_NUM] = (avatarHeight - totalHeight) / 2;
                }
            } else {
                if (avatarHeight > 0) {
                    startYs[AVATAR_LINE_NUM] = (totalHeight - avatarHeight) / 2;
                }
                startYs[START_LINE_NUM] = 0;
            }
        }

        return startYs;
    }

    /**
     * Rebuilds userViewMap from the ordered list: non-own-line items share the current row, each
     * own-line item opens a new row, and once an own-line item meets the row cap it and everything
     * after it are hidden.
     */
    static void listToMonoLineMap(List<IParticle> userViewList, Map<Integer, List<IParticle>> userViewMap){
        //清空
        userViewMap.clear();

        boolean isMoreLine = false;
        if (userViewList != null && userViewList.size() > 0){
            int rLine = START_LINE_NUM;//行数
            List<IParticle> list;
            for (IParticle userView : userViewList) {
                if (isEmptyTextPartical(userView)){ //内容为空的文本元素隐藏
                    userView.getView().setVisibility(View.GONE);
                    continue;
                }

                if (isMoreLine){
                    userView.getView().setVisibility(View.GONE);
                    continue;
                }

                list = userViewMap.get(rLine);
                if (list == null){
                    list = new ArrayList<>();
                }

                // 可显示1行头像
                if (userView.getType() == 1){
                    list = userViewMap.get(AVATAR_LINE_NUM);
                    if (list == null){
                        list = new ArrayList<>();
                        list.add(userView);
                        userViewMap.put(AVATAR_LINE_NUM, list);
                    }
                    continue;
                }

                if (userView.isMono()) { //是否需要独占一行
                    // With rows 1 and 2 already used by own-line items, a third gets row 3; the
                    // next one finds rLine equal to 3 and triggers hiding of all remaining items.
                    if (rLine == MAX_LINE){//如果达到设定的最大行数
                        isMoreLine = true;
                        userView.getView().setVisibility(View.GONE);
                        continue;
                    }

                    // The first text item of all keeps row 1 instead of moving to row 2, so no
                    // empty row is left.
                    if (!isFirstNormalView(userViewMap)){
                        rLine ++;
                    }

                    list = new ArrayList<>();
                    list.add(userView);

                    userViewMap.put(rLine, list);

                } else {
                    // This may also be a list holding an own-line item, since rLine is not
                    // advanced after one is placed.
                    list.add(userView);
                    userViewMap.put(rLine, list);
                }
            }
        }
    }

    /**
     * Only TEXT, LABEL and MUL_TEXT particles can count as empty; other types are always shown.
     */
    private static boolean isEmptyTextPartical(IParticle userView){
        String type = userView.getDbUserInfoType();
        if (type.equals("TEXT") || type.equals("LABEL") || type.equals("MUL_TEXT")){
            return EntStringUtil.isEmpty(userView.getContentText());
        } else {
            return  false;
        }
    }

    /**
     * 是否是第一个非头像普通view
     * @param userViewMap
     * @return 默认 false
     */
    private static boolean isFirstNormalView(Map<Integer, List<IParticle>> userViewMap){
        boolean unFirst;
        // Returns true while no text row exists yet, i.e. the map is empty or holds only the
        // avatar line.
        if (userViewMap.get(AVATAR_LINE_NUM) == null){
            unFirst = userViewMap.size() == 0;
        } else {
            unFirst = userViewMap.size() == 1;
        }
        return unFirst;
    }

    protected static View getAvatarView(Map<Integer, List<IParticle>> spanableInfoMap) {
        View view = null;
        if (spanableInfoMap != null && !spanableInfoMap.isEmpty()) {
            List<IParticle> list = spanableInfoMap.get(AVATAR_LINE_NUM);
            if (list != null && !list.isEmpty()) {
                view = list.get(0).getView();
            }
        }
        return view;
    }

    static HeightInfo calculateHeight(int ableWidth, Map<Integer, Point> positionMap,
                                      Map<Integer, List<IParticle>> userInfoViewMap, View moreLabel){
        positionMap.clear();//清空数据
        HeightInfo heightInfo = new HeightInfo();
        View viewAvatar = getAvatarView(userInfoViewMap);
        if (!userInfoViewMap.isEmpty() || moreLabel != null) {
            // Text starts after the avatar width plus the shared left margin, or at 0 when there
            // is no avatar.
            int startX = viewAvatar == null ? 0 : viewAvatar.getMeasuredWidth() + UserInfoGroupView.sMarginLeft;//头像宽度
            //计算各行的高度
            heightInfo = calUserInfoViewHeight(startX, ableWidth, positionMap, userInfoViewMap);
            int totalHeight = heightInfo.getHeight();
            int nLine = heightInfo.getLineCount();

            if (moreLabel != null) {//layout“更多”这个label
                // An over-wide "more" label is re-measured to exactly the remaining width, keeping
                // its height.
                if (moreLabel.getMeasuredWidth() > ableWidth - startX) {
                    moreLabel.measure(View.MeasureSpec.makeMeasureSpec(ableWidth - startX, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(moreLabel.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
                }

                // The top margin is only added when rows exist above the label.
                if (totalHeight != 0) {
                    totalHeight += moreLabel.getMeasuredHeight() + UserInfoGroupView.sMarginTop;
                } else {
                    totalHeight += moreLabel.getMeasuredHeight();
                }

                nLine ++;
            }

            int avatarHeight = 0;//头像高度
            if (viewAvatar != null){
                avatarHeight = viewAvatar.getMeasuredHeight();
            }

            // Height is the taller of avatar and text block, so the shorter one is centred by the
            // offsets.
            int yHeights[] = ViewPresenter.getStartYs(nLine, avatarHeight, totalHeight, MAX_LINE);
            heightInfo.setLineCount(nLine);
            heightInfo.setAvatarY(yHeights[0]);
            heightInfo.setUserInfoY(yHeights[1]);

            if (avatarHeight > totalHeight){
                heightInfo.setHeight(avatarHeight);
            } else {
                heightInfo.setHeight(totalHeight);
            }
        }

        return heightInfo;
    }

    /**
     * 算userview总高度
     *
     * @param startX      起始x坐标
     * @param ableWidth   单行总宽度
     * @param positionMap
     * @param userInfoViewMap
     * @return HeightInfo
     */
    private static HeightInfo calUserInfoViewHeight(int startX, int ableWidth, Map<Integer, Point> positionMap,
                                                          Map<Integer, List<IParticle>> userInfoViewMap) {
        positionMap.clear();//清空数据
        HeightInfo heightInfo = new HeightInfo();

        if (!userInfoViewMap.isEmpty()) {
            List<IParticle> list;
            // Map size counts the avatar key too, so with keys {0,1,2} this visits 1..3 and skips
            // the missing 3.
            for (int i = START_LINE_NUM; i < userInfoViewMap.size() + START_LINE_NUM; i++) {
                list = userInfoViewMap.get(i);

                if (list == null || list.isEmpty()) {
                    continue;
                }
                heightInfo.setLineCount(heightInfo.getLineCount() + 1);
                // Each row starts at the height so far, which already includes one top margin per
                // earlier row. The returned info may report more lines when the row wrapped, and
                // the next key continues from that count.
                heightInfo = calLineHeight(list, positionMap, 0, startX, heightInfo.getHeight(), ableWidth, heightInfo.getLineCount());
            }

            if (heightInfo.getHeight() > 0){
                heightInfo.setHeight(heightInfo.getHeight() - UserInfoGroupView.sMarginTop);//去除最下面的margintop
            }

        }

        return heightInfo;
    }

    /**
     * 计算一行的spangroup高度
     *
     * @param datalist
     * @param positionMap UserInfoView的位置坐标
     * @param position    从spangroup第几个开始算起
     * @param startX
     * @param startY
     * @param ableWidth   单行总宽度
     * @param nLine
     * @return HeightInfo
     */
    static HeightInfo calLineHeight(List<IParticle> datalist, Map<Integer, Point> positionMap,
                                        int position, int startX, int startY, int ableWidth,int nLine) {
        HeightInfo heightInfo = new HeightInfo();
        if (datalist == null || datalist.size() == 0) {
            return heightInfo;
        }

        //1.先计算基础元素 spangroup高度 包含点击效果
        int x = startX;

        float rightAllWidth = ableWidth - x; //最大宽度
        float firstItemWidth = datalist.get(position).getView().getMeasuredWidth();

        int maxHeight = datalist.get(position).getView().getMeasuredHeight();//只有一个元素的时候就是它的高度

        boolean isIncludeLast = true; //第一个元素都放不下时保持为true

        //第一次排可以找到所有放的下的view,达到overflow或者遍历完datalist的时候跳出
        while (rightAllWidth >= firstItemWidth && position < datalist.size()) {
            //是自动折行。就进入下一行计算;转化成非自动折行的方式。
            if ("MUL_TEXT".equals(datalist.get(position).getDbUserInfoType())) {
                // A multi-line text is given the remaining width as its max width here, and its
                // height counts toward the row.
                UserInfoGroupDagger.instance.getUserInfoGroupCmp().getILog().w(TAG, "overflow iParticle is not allow in UserInfoGroupView");
                datalist.get(position).setMaxWidth(rightAllWidth);
                maxHeight = Math.max(datalist.get(position).getView().getMeasuredHeight(), maxHeight);
            }

            // Once any item is placed here, step 2 is skipped.
            isIncludeLast = false;

            IParticle info = datalist.get(position);
            positionMap.put(info.getView().getId(), new Point(x, startY));//存高度、左边距,设置相对父容器的位置

            // Example: startX 60, width 40 and an 8px gap to the next item give x 108 for the next
            // item.
            x += info.getView().getMeasuredWidth();
            if (position + 1 < datalist.size()) { //如果还不是最后一个，可预知
                x += ViewUtil.getUserInfoMargin(info.getView().getContext(), info, datalist.get(position + 1));
            }

            rightAllWidth = ableWidth - x;
            maxHeight = Math.max(info.getView().getMeasuredHeight(), maxHeight);

            position++;
            //往后结算
            if (position < datalist.size()) {
                IParticle nextInfo = datalist.get(position);
                firstItemWidth = nextInfo.getView().getMeasuredWidth();
            } else {
                // After the last item the next width is 0, so the loop condition only ends through
                // the position check.
                firstItemWidth = 0F;
            }
        }

        //2.第一个元素都放不下时，限制其宽度后放在本行
        if (isIncludeLast) {
            // If not even the first item fits, it is placed anyway and limited to the remaining
            // width, leaving no space for the rest of the row.
            IParticle info = datalist.get(position);
            positionMap.put(info.getView().getId(), new Point(x, startY));//存高度、左边距,设置相对父容器的位置

            info.setMaxWidth(rightAllWidth);
            position++;
            maxHeight = Math.max(info.getView().getMeasuredHeight(), maxHeight);
            rightAllWidth = 0;
        }

        //3.自动折行 ， 或是下一个元素需要 单独占一行 存最后一行的坐标 。
        if (position < datalist.size()) {
            IParticle startAutoInfo = datalist.get(position);//将被包满的item

            IParticle curInfo  = startAutoInfo;//当前添加view

            //从position开始找第一个自动折行的元素
            int autoPosition = 0;
            boolean hasAuto = false;
            // Items between position and the first isAuto item are passed over; if a wrap happens
            // they get no position.
            for (int i = position; i < datalist.size(); i++) {
                IParticle info = datalist.get(i);

                if (info.isAuto()) {
                    hasAuto = true;
                    autoPosition = i;
                    startAutoInfo = info;
                    break;
                }
            }

            //3.1位于同一行最后元素
            if (hasAuto) {//如果后面有自动折行的,并且换行
                if (nLine < MAX_LINE) {//如果不是最后一行，从自动折行元素开始计算下一行
                    // Wrapping restarts from the auto item one row lower, below this row's tallest
                    // item plus the top margin. The recursive result replaces this row's result.
                    return ViewPresenter.calLineHeight(datalist, positionMap, autoPosition, startX, startY + maxHeight + UserInfoGroupView.sMarginTop, ableWidth, nLine + 1);
                }
            }
            // Without a wrap only the next item is fitted into the leftover width, and it is
            // placed only if its measured width stays above 0; later items get no position.
            curInfo.setMaxWidth(rightAllWidth);
            if (curInfo.getView().getMeasuredWidth() > 0) {
                positionMap.put(curInfo.getView().getId(), new Point(x, startY));
                maxHeight = Math.max(curInfo.getView().getMeasuredHeight(), maxHeight);
            }
        }

        // Height returned is cumulative, ending with a trailing margin that calUserInfoViewHeight
        // later removes once.
        heightInfo.setHeightLineCount(startY + maxHeight + UserInfoGroupView.sMarginTop, nLine);

        return heightInfo;
    }
}
