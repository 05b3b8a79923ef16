package com.nd.hy.android.enroll.utils;

import java.util.regex.Pattern;

/**
 * 行政区域的工具类
 */

public class AreaUtil {

    /**
     * ^[7|8][1|2]\\d{4}
     * 710000, 台湾省
     * 810000, 香港特别行政区
     */
    private static final String SPECIAL_AREA_REGEX = "^[7|8][1|2]\\d{4}";
    /**
     * 直辖市：
     * 110000--北京市；
     * <p>
     * 120000--天津市；
     * <p>
     * 310000--上海市；
     * <p>
     * 500000--重庆市；
     */
    private static final String AM_DISTRICT_REGEX = "110000|120000|310000|500000";

    /**
     * 是否是特殊地区
     *
     * @param areaId
     * @return
     */
    public static boolean isSpecialArea(int areaId) {
        //710000, 台湾省
        //810000, 香港特别行政区
        Pattern provincePattern = Pattern.compile(SPECIAL_AREA_REGEX);
        // The id is turned into decimal text and must match in full; for example 710000 matches
        // and 7100000 does not.
        return provincePattern.matcher(areaId + "").matches();
    }

    /**
     * 是否是直辖市
     *
     * @param areaId
     * @return
     */
    public static boolean isAMDistrict(int areaId) {
        // Pattern.matches needs a full match, so only these four exact ids count; for example
        // 1100000 does not.
        return Pattern.matches(AM_DISTRICT_REGEX, areaId + "");
    }
}
