/*
 * Fetches hot microblogs and hot rankings from the microblog hot service. For the hot list it
 * unwraps each HotMicroblogInfo into its MicroblogInfo, puts these into a MicroblogDetailList, and
 * converts that with MicroblogListUtils.convertDetailList. It then copies the response's start
 * time onto the result so it can be used to request the next page. The ranking methods return the
 * service result unchanged.
 */
package com.nd.android.weiboui;

import com.nd.android.weibo.bean.hot.HotMicroblogInfo;
import com.nd.android.weibo.bean.hot.HotMicroblogInfos;
import com.nd.android.weibo.bean.hot.HotWbTopInfos;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门类
 */
public class MicroblogHotHelper {
    /**
     * The guarded branch never executes, because Boolean.FALSE unboxes to false.
     */
    public MicroblogHotHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取热门微博
     *
     * @param day       热门微博日期
     * @param startTime 查询起始时间戳 下一页的参数
     * @param page      页码
     * @param size      查询条数
     * @return 热门微博集合
     */
    public MicroblogInfoExtList getHotMicroblogList(int day, long startTime, int page, int size, String scopType, String scopId, MicroblogListOption extOption, long org, long virorg) throws DaoException {
        // extOption must not be null, since its bizContextId is read before the call.
        HotMicroblogInfos hotMicroblogInfos = MicroblogServiceFactory.INSTANCE.getMicroblogHotService().getHotMicroblogInfos(day, startTime, page, size, scopType, scopId, org, virorg, extOption.getBizContextId());
        return toMicroblogInfoExtList(extOption, hotMicroblogInfos);
    }

    /**
     * Returns null when the service returned null; otherwise returns the converted list with the
     * response's start time.
     */
    private MicroblogInfoExtList toMicroblogInfoExtList(MicroblogListOption extOption, HotMicroblogInfos hotMicroblogInfos) {
        MicroblogDetailList tempMicroblogDetailList;
        MicroblogInfoExtList microblogInfoExtList;

        if (hotMicroblogInfos == null) {
            microblogInfoExtList = null;
        } else {
            tempMicroblogDetailList = new MicroblogDetailList();

            // 设置items
            List<HotMicroblogInfo> hotMbInfoList = hotMicroblogInfos.getItems();
            // When the response has no item list, the detail list is converted without items or
            // finish flag.
            if (hotMbInfoList != null) {
                List<MicroblogInfo> microblogInfos = new ArrayList<MicroblogInfo>();
                for (HotMicroblogInfo hotMicroblogInfo : hotMbInfoList) {
                    // Only the inner MicroblogInfo of each hot entry is kept.
                    microblogInfos.add(hotMicroblogInfo.getMicroblogInfo());

                }
                tempMicroblogDetailList.setItems(microblogInfos);
                // The finish flag is copied only when items exist, so callers can tell whether
                // more pages remain.
                tempMicroblogDetailList.setIsFinished(hotMicroblogInfos.isFinish());
            }

            // extOption controls the conversion into extended microblog objects.
            microblogInfoExtList = MicroblogListUtils.convertDetailList(
                    tempMicroblogDetailList, extOption);

            // The start time comes from the hot response, not from the request, so the next page
            // request should use this value.
            microblogInfoExtList.setStartTime(hotMicroblogInfos.getStartTime());
        }
        return microblogInfoExtList;
    }


    /**
     * 获取热门榜数据
     * @param org
     * @param virorg
     * @return
     * @throws DaoException
     */
    public HotWbTopInfos getTopInfo2(long org,long virorg) throws DaoException {
        // Returns the global ranking as the service gives it, or null if the service returns null.
        HotWbTopInfos hotWbTopInfos=MicroblogServiceFactory.INSTANCE.getMicroblogHotService().getTopInfo(org,virorg);
        return hotWbTopInfos;
    }

    /**
     * Same as getTopInfo2, but limited to one scope given by scop_type and scop_id.
     */
    public HotWbTopInfos getScopedTopInfo(String scop_type, String scop_id, long org,long virorg) throws DaoException {
        HotWbTopInfos hotWbTopInfos=MicroblogServiceFactory.INSTANCE.getMicroblogHotService().getTopInfo(scop_type,scop_id,org,virorg);
        return hotWbTopInfos;
    }
}
