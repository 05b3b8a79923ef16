/*
 * Compares two items key by key over a list of SortInfo, reading each key's value through
 * IValueGetter, and returns the first non-zero result, so later keys only break ties. The type
 * "STRING" compares text, "INT" compares parsed integers, "DATE" compares yyyy-MM-dd dates, and
 * any other type falls back to text comparison. A descending key negates its result; null and
 * unparsable values are ordered after valid ones.
 */
package com.nd.android.mycontact.common;

import com.nd.android.mycontact.bean.SortInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class OrgTreeSortHelper<T> {

    OrgTreeSortHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    int getSortFlag(T org1, T org2, List<SortInfo> sortInfos, IValueGetter<T> valueGetter) {
        Object o1;
        Object o2;
        int flag = 0;
        // flag is still 0 at the top of each pass, because any non-zero result breaks out of the
        // loop.
        for (SortInfo sort : sortInfos) {

            o1 = valueGetter.getVal(org1, sort.getKey());
            o2 = valueGetter.getVal(org2, sort.getKey());

            // A key missing on both sides cannot decide the order, so the next key is tried.
            if (null == o1 && null == o2) {
                continue;
            }
            if (o1 != null && o2 != null) {
                String s1 = String.valueOf(o1);
                String s2 = String.valueOf(o2);
                if (sort.getType().equals("STRING")) {//字符串比较
                    flag = s1.compareTo(s2);
                } else if (sort.getType().equals("INT")) {//整型比较
                    int x;
                    try {
                        x = Integer.parseInt(s1);
                    } catch (Exception e) {
                        // An unparsable first value sorts after the second, and an unparsable
                        // second sorts before. isAsc is not applied to these early returns.
                        // When both are unparsable, this key is skipped.
                        try {
                            Integer.parseInt(s2);
                        } catch (Exception e2) {
                            continue;
                        }
                        return 1;
                    }
                    int y;
                    try {
                        y = Integer.parseInt(s2);
                    } catch (Exception e) {
                        return -1;
                    }
                    flag = x - y;
                } else if (sort.getType().equals("DATE")) {
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    Date dt1;
                    try {
                        dt1 = df.parse(s1);
                    } catch (Exception e) {
                        try {
                            df.parse(s2);
                        } catch (Exception e2) {
                            continue;
                        }
                        return 1;
                    }
                    Date dt2;
                    try {
                        dt2 = df.parse(s2);
                    } catch (Exception e) {
                        return -1;
                    }
                    // Equal dates leave flag at 0, so the next key decides.
                    if (dt1.getTime() < dt2.getTime()) {
                        flag = -1;
                    } else if (dt1.getTime() > dt2.getTime()) {
                        flag = 1;
                    }
                } else {
                    flag = s1.compareTo(s2);
                }

                if (!sort.isAsc()) {
                    flag = -flag;
                }
            }
            // A null value sorts after a non-null one whatever isAsc says: o1 null gives 1, o2
            // null gives -1.
            if (null == o1) {
                flag = 1;
            }
            if (null == o2) {
                flag = -1;
            }
            if (flag != 0) {//返回
                break;
            }
        }
        return flag;
    }


    /**
     * Returns the value of a named key for one item; null marks the key as missing for that item.
     */
    interface IValueGetter<T> {
        String getVal(T t, String key);
    }

}
