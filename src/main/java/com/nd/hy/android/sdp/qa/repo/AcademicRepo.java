/*
 * Keeps a school-to-class-list map in a single process-wide instance and answers questions about
 * it. saveSchoolClazz replaces the whole map with one school and its classes, so a save leaves
 * exactly one entry. The query methods treat a null or empty map as having no school and skip null
 * schools. A school counts as having classes only when its list is non-empty. getSchoolClazzMap
 * returns the map by reference, and access to it is not synchronized.
 */
package com.nd.hy.android.sdp.qa.repo;

import com.nd.hy.android.sdp.qa.view.model.QuestionTarget;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Academic模块知识中心
 *
 */
public class AcademicRepo {

    /**
     * 学校班级信息
     */
    private Map<QuestionTarget, List<QuestionTarget>> mSchoolClazzMap;

    // 模式: 单例模式
    private AcademicRepo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 单例 : AcademicRepo
     */
    public static AcademicRepo INSTANCE() {
        if (sInstance == null) {
            synchronized (AcademicRepo.class) {
                if (sInstance == null) {
                    sInstance = new AcademicRepo();
                }
            }
        }

        return sInstance;
    }

    private static AcademicRepo sInstance;


    /**
     * 保存获取学校班级列表
     */
    public void saveSchoolClazz(QuestionTarget school, List<QuestionTarget> clazzList) {
        if (mSchoolClazzMap == null) {
            mSchoolClazzMap = new HashMap<>();
        }

        // Clearing first drops any earlier school; for example, saving A and then B leaves only B.
        mSchoolClazzMap.clear();
        mSchoolClazzMap.put(school, clazzList);
    }


    /**
     * 获取学校班级Map
     */
    public Map<QuestionTarget, List<QuestionTarget>> getSchoolClazzMap() {
        return mSchoolClazzMap;
    }


    /**
     * 是否存在学校或班级
     */
    public boolean hasAnySchoolOrClass() {

        return null != mSchoolClazzMap && !mSchoolClazzMap.isEmpty();
    }


    /**
     * 是否存在班级
     */
    public boolean hasAnyClass() {

        if (null == mSchoolClazzMap || mSchoolClazzMap.isEmpty()) {
            return false;
        }

        Set<QuestionTarget> schoolSet = mSchoolClazzMap.keySet();
        for (QuestionTarget school : schoolSet) {
            if (null == school) {
                continue;
            }
            List<QuestionTarget> clazzList = mSchoolClazzMap.get(school);
            if (null != clazzList && !clazzList.isEmpty()) {
                return true;
            }
        }
        return false;
    }


    /**
     * 存在学校而没有班级
     */
    public boolean hasSchoolButNoClass() {
        // Returns true for a school mapped to a null or empty list, and false for an empty or
        // unset map.
        return !hasAnyClass() && hasAnySchoolOrClass();
    }


    /**
     * 获取第一个非空学校
     */
    public QuestionTarget getFirstSchool() {
        if (null == mSchoolClazzMap || mSchoolClazzMap.isEmpty()) {
            return null;
        }

        Set<QuestionTarget> schoolSet = mSchoolClazzMap.keySet();
        // HashMap key order is unspecified, so when the map holds several entries, the "first"
        // school is arbitrary.
        for (QuestionTarget school : schoolSet) {
            if (null == school) {
                continue;
            }
            return school;
        }
        return null;
    }
}
