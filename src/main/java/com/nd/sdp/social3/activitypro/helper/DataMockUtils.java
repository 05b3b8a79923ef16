/*
 * Builds fixed sample objects for the activity screens: single activities and notes, paged
 * activity lists, banners, types, members, applications, reminders, statistics, area trees and
 * extension tabs. Paged builders loop i from offset up to offset + limit and stamp i into names
 * and ids. They pick mode, status and flags from i modulo small numbers, so an index yields the
 * same shape on every call apart from the clock-based times. The area builders nest:
 * mockAreaTreeNode calls mockPAreaTreeNode, which calls mockNationList, and each call builds fresh
 * objects.
 */
package com.nd.sdp.social3.activitypro.helper;

import com.nd.sdp.social3.activitypro.model.ExtActTab;
import com.nd.sdp.social3.conference.entity.ActMessageRemind;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.ActivityMember;
import com.nd.sdp.social3.conference.entity.Apply;
import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.sdp.social3.conference.entity.AreaTreeNode;
import com.nd.sdp.social3.conference.entity.BannerEntity;
import com.nd.sdp.social3.conference.entity.Note;
import com.nd.sdp.social3.conference.entity.Statistics;
import com.nd.sdp.social3.conference.repository.http.statistics.GetStatisticsActivityListDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DataMockUtils {

    /**
     * Returns an activity with long sample text and an empty address but no id; use the overload
     * below when an id is needed.
     */
    public static ActivityEntity mockActivityEntity() {
        ActivityEntity entity = new ActivityEntity();
        entity.setName("李明 冲绳之春-和岛猫一起看海，赏橘子冲绳之春-和岛猫一起看海，赏橘子冲绳之春-和岛猫一起看海，赏橘子");
        entity.setDetails("本周六参加聚会这么多炫酷的Header，是不是觉得很棒？这时你或许会担心这么多的Header集成在一起，但是平时只会用到一个，是不是要引入很多无用的代码和资源？ 请放心，我已经把刷新布局分成三个包啦，用到的时候自行引用就可以");
        entity.setAddress("");
        return entity;
    }

    /**
     * Uses actId as both name and id, so entries built from different ids can be told apart by
     * title.
     */
    public static ActivityEntity mockActivityEntity(String actId) {
        ActivityEntity entity = new ActivityEntity();
        entity.setName(actId);
        entity.setDetails("本周六参加聚会这么多炫酷的Header，是不是觉得很棒？这时你或许会担心这么多的Header集成在一起，但是平时只会用到一个，是不是要引入很多无用的代码和资源？ 请放心，我已经把刷新布局分成三个包啦，用到的时候自行引用就可以");
        entity.setAddress("");
        entity.setId(actId);
        return entity;
    }

    /**
     * One Calendar is advanced step by step, so the order of the add calls sets the timeline:
     * applications open now and close 31 minutes later, the event starts 60 minutes after that
     * (now + 91) and ends 44 minutes later (now + 135).
     */
    public static Note mockNote() {
        Note entity = new Note();
        entity.setName("冲绳之春-和岛猫一起看海，赏橘子冲绳之春-和岛猫一起看海，赏橘子冲绳之春-和岛猫一起看海，赏橘子");
        entity.setDetails("本周六参加聚会这么多炫酷的Header，是不是觉得很棒？这时你或许会担心这么多的Header集成在一起，但是平时只会用到一个，是不是要引入很多无用的代码和资源？ 请放心，我已经把刷新布局分成三个包啦，用到的时候自行引用就可以");
        entity.setAddress("示例省示例区示例街道1号大楼");
        entity.setType("sdfsdf");
        Apply apply = new Apply();
        apply.setApplyLimit(100);
        apply.setApprove(true);
        Calendar calendar = Calendar.getInstance();
        apply.setBeginTime(calendar.getTimeInMillis());
        calendar.add(Calendar.MINUTE, 31);
        apply.setEndTime(calendar.getTimeInMillis());
        entity.setApply(apply);
        calendar.add(Calendar.MINUTE, 60);
        entity.setBeginTime(calendar.getTimeInMillis());
        calendar.add(Calendar.MINUTE, 44);
        entity.setEndTime(calendar.getTimeInMillis());
        return entity;
    }

    /**
     * All 20 records share one uid, so entries differ only by position.
     */
    public static List<ApplyRecord> mockSignUpList() {
        List<ApplyRecord> data = new ArrayList<>();
        ApplyRecord questionBean;
        for (int i = 0; i < 20; i++) {
            questionBean = new ApplyRecord();
            questionBean.setUid(2342342);
            data.add(questionBean);
        }
        return data;
    }

    public static void test() {

    }

    /**
     * Produces limit entries numbered from offset, or an empty list when limit is zero or less.
     * End time is begin time plus i minutes. The i % 4 test runs first, so with offset 0, i = 0,
     * 4, 8 get mode 0, status 1 and flag 1; i = 7, 14, 21 get mode 2 and status 2; the rest get
     * mode 1 and status 0.
     */
    public static List<ActivityEntity> mockActivityEntityList(int offset, int limit) {
        List<ActivityEntity> list = new ArrayList<>();
        for (int i = offset; i < offset + limit; i++) {

            ActivityEntity entity = new ActivityEntity();
            entity.setAddress(i + "亚太中心二楼亚太中心二楼亚太中心二楼亚太中心二楼亚太中心二楼亚太中心二楼");
            entity.setBeginTime(System.currentTimeMillis());
            entity.setEndTime(System.currentTimeMillis() + i * 60 * 1000);
            if (i % 4 == 0) {
                entity.setMode(0);
                entity.setActStatus(1);
                entity.setFlag(1);
            } else if (i % 7 == 0) {
                entity.setMode(2);
                entity.setActStatus(2);
            } else {
                entity.setMode(1);
                entity.setActStatus(0);
            }
            entity.setPoster("939dkssfsdf");
            entity.setName(i + "-排球世锦赛排球世锦赛排球世锦赛排球世锦赛排球世锦赛排球世锦赛");
            entity.setId("id+" + i);
            list.add(entity);
        }
        return list;
    }

    /**
     * Builds numbered entries with an audit status, then filters by status: -1 or -2 keeps
     * unaudited entries (audit 0), -3 keeps all, and any other value keeps audited entries whose
     * act status equals it.
     */
    public static List<ActivityEntity> mockPublishActList(int status, int offset, int limit) {
        List<ActivityEntity> list = new ArrayList<>();
        for (int i = offset; i < offset + limit; i++) {

            ActivityEntity entity = new ActivityEntity();
            entity.setAddress(i + "亚太中心二楼亚太中心二楼亚太中心二楼亚太中心二楼亚太中心二楼亚太中心二楼");
            entity.setBeginTime(System.currentTimeMillis());
            entity.setEndTime(System.currentTimeMillis() + i * 60 * 1000);
            // The i % 3 test runs first, so multiples of 3 are unaudited and leave mode, act
            // status and flag unset, even when they are also divisible by 4 or 7.
            if (i % 3 == 0) {
                entity.setAuditStatus(0);
            } else if (i % 4 == 0) {
                entity.setMode(0);
                entity.setActStatus(1);
                entity.setFlag(1);
                entity.setAuditStatus(1);
            } else if (i % 7 == 0) {
                entity.setMode(2);
                entity.setAuditStatus(1);
                entity.setActStatus(2);
            } else {
                entity.setAuditStatus(1);
                entity.setMode(1);
                entity.setActStatus(0);
            }
            entity.setPoster("939dkssfsdf");
            entity.setName(i + "-排球世锦赛排球世锦赛排球世锦赛排球世锦赛排球世锦赛排球世锦赛");
            entity.setId("id+" + i);
            list.add(entity);

        }

        // With offset 0 and limit 10, status -1 returns id+0, id+3, id+6 and id+9; status 0
        // returns id+1, id+2 and id+5; status 1 returns id+4 and id+8; status 2 returns id+7.
        List<ActivityEntity> result = new ArrayList<>();

        for (ActivityEntity act : list) {
            if (status == -2 || status == -1) {
                if (act.getAuditStatus() == 0) {
                    result.add(act);
                }
            } else if (status == -3) {
                result.add(act);
            } else {
                if (act.getAuditStatus() == 1 && status == act.getActStatus()) {
                    result.add(act);
                }
            }
        }
        return result;
    }

    /**
     * Even indexes 0 to 8 give five banners that link to an activity id such as id4 with link type
     * 0; the four odd ones link to an external URL with link type 1.
     */
    public static List<BannerEntity> mockBannerEntityList() {
        List<BannerEntity> list = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            BannerEntity entity = new BannerEntity();
            entity.setPhoto("dfjaoue08a");
            if (i % 2 == 0) {
                entity.setLinkType(0);
                entity.setActId("id" + i);
            } else {
                entity.setLinkType(1);
                entity.setUrl("http://www.baidu.com");
            }
            entity.setTitle(i + "轮播广轮播广告轮播广告轮播广告轮播广告轮播广告轮播广告轮播广告告" + i);
            list.add(entity);
        }
        return list;
    }

    public static List<ActType> mockActTypeList(int limit) {
        List<ActType> list = new ArrayList<>();
        for (int i = 0; i < limit; i++) {
            ActType actType = new ActType();
            actType.setId("id" + i);
            actType.setName(i + "类型类型" + i);
            actType.setPhoto("dfsoue");
            list.add(actType);
        }
        return list;
    }

    /**
     * Area ids run from 0 to 24, and mockPAreaTreeNode searches this list, so only those ids
     * resolve.
     */
    public static List<AreaTreeNode> mockNationList() {
        List<AreaTreeNode> nations = new ArrayList<>();
        AreaTreeNode nation;
        for (int i = 0; i < 25; i++) {
            nation = new AreaTreeNode();
            nation.setAreaId(i);
            nation.setAreaName(i + "-国家");
            nation.setId(i + "id");
            nations.add(nation);
        }
        return nations;
    }

    /**
     * Returns the nation whose area id matches, with seven provinces attached, or null when none
     * matches. For areaId 3 the provinces are named 3-国家0-省 through 3-国家6-省. Province area ids and
     * ids restart at 0 and 0id, so they are unique only among siblings.
     */
    public static AreaTreeNode mockPAreaTreeNode(long areaId) {
        List<AreaTreeNode> nations = mockNationList();

        for (AreaTreeNode node : nations) {
            if (areaId != node.getAreaId()) {
                continue;
            }

            AreaTreeNode node0;
            ArrayList<AreaTreeNode> sub = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                node0 = new AreaTreeNode();
                node0.setAreaId(i);
                node0.setAreaName(node.getAreaName() + i + "-省");
                node0.setId(i + "id");
                sub.add(node0);
            }
            node.setAreaTreeNodes(sub);
            return node;
        }
        return null;
    }

    /**
     * Adds seven cities under each of the seven provinces, 49 in all, for example 3-国家2-省5-市.
     * Callers pass an areaId from 0 to 24, the range mockPAreaTreeNode resolves.
     */
    public static AreaTreeNode mockAreaTreeNode(long areaId) {
        AreaTreeNode node = mockPAreaTreeNode(areaId);

        AreaTreeNode node0;
        if (node.getAreaTreeNodes() != null) {
            List<AreaTreeNode> provinceList = node.getAreaTreeNodes();
            for (AreaTreeNode province : provinceList) {
                ArrayList<AreaTreeNode> sub = new ArrayList<>();
                for (int i = 0; i < 7; i++) {
                    node0 = new AreaTreeNode();
                    node0.setAreaId(i);
                    node0.setAreaName(province.getAreaName() + i + "-市");
                    node0.setId(i + "id");
                    sub.add(node0);
                }
                province.setAreaTreeNodes(sub);

            }
        }
        return node;
    }

    /**
     * Every member shares the activity id and user id, and only the index-based name differs;
     * offset 10 gives 10-name first.
     */
    public static List<ActivityMember> mockMemberList(int offset, int limit) {
        List<ActivityMember> list = new ArrayList<>();
        for (int i = offset; i < offset + limit; i++) {
            ActivityMember member = new ActivityMember();
            member.setActivityId("ii");
            member.setUserId(2039844);
            member.setUserName(i + "-name");
            list.add(member);
        }
        return list;
    }

    /**
     * Each entry gets the given status and the current time; the mobile is the index followed by
     * ten digits, so index 5 gives 51234567890.
     */
    public static List<ApplyInfo> mockApplyinfoList(int offset, int limit, int status) {
        List<ApplyInfo> list = new ArrayList<>();
        for (int i = offset; i < offset + limit; ++i) {
            ApplyInfo applyInfo = new ApplyInfo();
            applyInfo.setStatus(status);
            applyInfo.setAppliedTime(System.currentTimeMillis());
            applyInfo.setName(i + "name");
            applyInfo.setMobile(i + "1234567890");
            list.add(applyInfo);
        }
        return list;
    }

    /**
     * The list is presized to limit, so a negative limit makes ArrayList throw
     * IllegalArgumentException.
     */
    public static List<ActMessageRemind> mockActRemindList(int offset, int limit) {
        List<ActMessageRemind> list = new ArrayList<>(limit);
        for (int i = offset; i < offset + limit; i++) {
            ActMessageRemind remind = new ActMessageRemind();
            remind.setActivityId("xxx");
            remind.setActivityName(i + "name");
            remind.setBeginTime(System.currentTimeMillis());
            remind.setPoster("xxxxx");
            remind.setEndTime(System.currentTimeMillis() + 10000);
            remind.setGeoName("xxxxxx");
            // Every third index gets mode 1 and a reminder time of now, and the others get mode 0
            // and a time 1,000,000,000 ms earlier. Independently, every fourth index gets remind
            // type 2, so i = 12 yields mode 1 and type 2 while i = 4 yields mode 0 and type 2.
            if (i % 3 == 0) {
                remind.setMode(1);
                remind.setRemindTime(System.currentTimeMillis());
            } else {
                remind.setRemindTime(System.currentTimeMillis() - 1000000000L);
                remind.setMode(0);
            }
            if (i % 4 == 0) {
                remind.setRemindType(2);
            } else {
                remind.setRemindType(1);
            }
            list.add(remind);
        }
        return list;
    }

    // 模拟时间统计信息
    public static Statistics mockStatistics() {
        Statistics statistics = new Statistics();
        // Activity duration is twice the sign duration.
        statistics.setSignDuration(31536000);
        statistics.setActivityDuration(63072000);
        // 63072 * 1000 is int arithmetic and fits at 63,072,000. The float factor then makes the
        // product 6.3072E10 a float, a value too large for int.
        statistics.setTotalDuration(63072 * 1000 * 1000f);
        return statistics;
    }

    /*******************************************
     ***************** 模拟统计参与的活动列表 *****************
     *******************************************/
    public static GetStatisticsActivityListDao.Result mockStatisticsActivity(int offset, int limit) {
        // Fills only paging fields: limit and offset echo the arguments and count is fixed at 100.
        GetStatisticsActivityListDao.Result result = new GetStatisticsActivityListDao.Result();
        mockActivityEntityList(offset, limit);
        result.setLimit(limit);
        result.setOffset(offset);
        result.setCount(100);
        return result;
    }

    /**
     * Two tabs with empty context ids, labelled single choice (单选) and multiple choice (多选).
     */
    public static ArrayList<ExtActTab> mockExtActTab(){
        ArrayList<ExtActTab> mockResult = new ArrayList<>();
        ExtActTab item = new ExtActTab();
        item.setBizContextId("");
        item.setShow("单选");
        mockResult.add(item);
        ExtActTab item1 = new ExtActTab();
        item1.setBizContextId("");
        item1.setShow("多选");
        mockResult.add(item1);
        return mockResult;
    }
}
