/*
 * Derives the package and simple class name of a generated resource-DI class from a fully
 * qualified interface name. Both public methods return a two-element array of package then class
 * name. They differ only in the marker their private wrapper puts after the GenerateResDi_ prefix:
 * "from_" for implementations and "skin_" for skin code tables.
 */
package com.nd.android.sdp.im.emotion_cfg.di.common.generator;

import com.nd.android.sdp.im.emotion_cfg.di.common.Constants;
import com.nd.android.sdp.im.emotion_cfg.di.common.util.Utils;
import com.nd.sdp.imapp.fix.Hack;

public class ResDiImplClassNameGenerator {

    private ResDiImplClassNameGenerator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 根据接口全类名生成资源依赖注入的class name
     *
     * @param interfaze 接口全名
     * @return 包名与类名组成的字符串数组
     */
    public static String[] genResDiImplClassName(String interfaze) {

        // A null or empty interface name returns this array as is, with both entries null.
        String[] result = new String[2];

        if (Utils.isEmptyStr(interfaze)) {

            return result;
        }

        result[0] = Constants.PACKAGE_NAME_GENERATE_RES_DI;

        // Example: "com.a.IFoo" gives the class name "GenerateResDi_from_com_a_IFoo" in package
        // com.nd.sdp.android.xm.res_di.
        result[1] = Constants.CLASS_PREFIX_GENERATE_RES_DI + wrapInterfaceName(interfaze);

        return result;
    }


    /**
     * 根据接口全类名生成皮肤码表的class name
     *
     * @param interfaze 接口全名
     * @return 包名与类名组成的字符串数组
     */
    public static String[] genResDiSkinClassName(String interfaze) {

        String[] result = new String[2];

        if (Utils.isEmptyStr(interfaze)) {

            return result;
        }

        result[0] = Constants.PACKAGE_NAME_GENERATE_RES_DI;

        result[1] = Constants.CLASS_PREFIX_GENERATE_RES_DI + wrapSkinInterfaceName(interfaze);

        return result;
    }


    private static String wrapInterfaceName(String interfaze) {

        String result = Utils.isEmptyStr(interfaze) ? "" : interfaze;

        // A name without dots is returned unchanged and gets no from_ marker, so "IFoo" yields
        // "GenerateResDi_IFoo".
        if (!Utils.isEmptyStr(result) && result.contains(".")) {

            result = "from_" + result.replaceAll("\\.", "_");
        }

        return result;
    }


    private static String wrapSkinInterfaceName(String interfaze) {

        String result = Utils.isEmptyStr(interfaze) ? "" : interfaze;

        if (!Utils.isEmptyStr(result) && result.contains(".")) {

            // Example: "com.a.ISkin" becomes "skin_com_a_ISkin". A dotted interface therefore gets
            // distinct skin and implementation class names. A dotless name such as "ISkin" maps to
            // "GenerateResDi_ISkin" in both methods.
            result = "skin_" + result.replaceAll("\\.", "_");
        }

        return result;
    }
}
