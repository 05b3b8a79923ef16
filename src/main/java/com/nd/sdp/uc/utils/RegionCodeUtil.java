/*
 * Maps two-letter country codes, as returned by Locale.getCountry, to numeric region codes and to
 * a few Chinese display names. Each table is built on first access and then cached in a static
 * field. getRegionCode(String) upper-cases its input and looks it up in the code table, giving 0
 * for empty or unknown input. getRegionCodeStr turns a positive code into "+NN" and anything else
 * into "". The no-argument variants push the default locale's country through the same path.
 * getDefaultRegionDisplayName prefers the override table and otherwise falls back to the locale's
 * own display country name.
 */
package com.nd.sdp.uc.utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 国家代码数据类
 */
public final class RegionCodeUtil {
    /**
     * Cache for the code table; null until the first getRegionCodeMap call. After that the same
     * map instance is handed to every caller, so a caller that modifies the returned map changes
     * what every later lookup in this class sees.
     */
    private static volatile Map<String, Integer> mRegionCodes;
    /**
     * Cache for the display-name overrides, keyed by upper-case country code; built by
     * getRegionDisplayNameMap and read only by getDefaultRegionDisplayName.
     */
    private static volatile Map<String, String> mRegionDisplayNames;

    public RegionCodeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取区号列表数据
     */
    public static Map<String, Integer> getRegionCodeMap() {
        // The table is filled only when the field is still null, so each later call returns the
        // existing map. Several keys share one number: CA, PR and US all map to 1; KZ and RU to 7;
        // IT and VA to 39; GB and IM to 44; AU, CX and CC to 61. The table therefore can't be
        // inverted into a number-to-country lookup without losing entries.
        if (mRegionCodes == null) {
            // LinkedHashMap keeps the order of the puts below, so any caller iterating the
            // returned map sees the entries in exactly this sequence. A reordered list would
            // change that order.
            mRegionCodes = new LinkedHashMap<>();
            mRegionCodes.put("AF", 93);
            mRegionCodes.put("AL", 355);
            mRegionCodes.put("DZ", 213);
            mRegionCodes.put("AS", 1684);
            mRegionCodes.put("AD", 376);
            mRegionCodes.put("AO", 244);
            mRegionCodes.put("AI", 1264);
            mRegionCodes.put("AQ", 672);
            mRegionCodes.put("AG", 1268);
            mRegionCodes.put("AR", 54);
            mRegionCodes.put("AM", 374);
            mRegionCodes.put("AW", 297);
            mRegionCodes.put("AU", 61);
            mRegionCodes.put("AT", 43);
            mRegionCodes.put("AZ", 994);
            mRegionCodes.put("BS", 1242);
            mRegionCodes.put("BH", 973);
            mRegionCodes.put("BD", 880);
            mRegionCodes.put("BB", 1246);
            mRegionCodes.put("BY", 375);
            mRegionCodes.put("BE", 32);
            mRegionCodes.put("BZ", 501);
            mRegionCodes.put("BJ", 229);
            mRegionCodes.put("BM", 1441);
            mRegionCodes.put("BT", 975);
            mRegionCodes.put("BO", 591);
            mRegionCodes.put("BA", 387);
            mRegionCodes.put("BW", 267);
            mRegionCodes.put("BR", 55);
            mRegionCodes.put("VG", 1284);
            mRegionCodes.put("BN", 673);
            mRegionCodes.put("BG", 359);
            mRegionCodes.put("BF", 226);
            mRegionCodes.put("MM", 95);
            mRegionCodes.put("BI", 257);
            mRegionCodes.put("KH", 855);
            mRegionCodes.put("CM", 237);
            mRegionCodes.put("CA", 1);
            mRegionCodes.put("CV", 238);
            mRegionCodes.put("KY", 1345);
            mRegionCodes.put("CF", 236);
            mRegionCodes.put("TD", 235);
            mRegionCodes.put("CL", 56);
            mRegionCodes.put("CN", 86);
            mRegionCodes.put("CX", 61);
            mRegionCodes.put("CC", 61);
            mRegionCodes.put("CO", 57);
            mRegionCodes.put("KM", 269);
            mRegionCodes.put("CK", 682);
            mRegionCodes.put("CR", 506);
            mRegionCodes.put("HR", 385);
            mRegionCodes.put("CU", 53);
            mRegionCodes.put("CY", 357);
            mRegionCodes.put("CZ", 420);
            mRegionCodes.put("CD", 243);
            mRegionCodes.put("DK", 45);
            mRegionCodes.put("DJ", 253);
            mRegionCodes.put("DM", 1767);
            mRegionCodes.put("DO", 1809);
            mRegionCodes.put("EC", 593);
            mRegionCodes.put("EG", 20);
            mRegionCodes.put("SV", 503);
            mRegionCodes.put("GQ", 240);
            mRegionCodes.put("ER", 291);
            mRegionCodes.put("EE", 372);
            mRegionCodes.put("ET", 251);
            mRegionCodes.put("FK", 500);
            mRegionCodes.put("FO", 298);
            mRegionCodes.put("FJ", 679);
            mRegionCodes.put("FI", 358);
            mRegionCodes.put("FR", 33);
            mRegionCodes.put("PF", 689);
            mRegionCodes.put("GA", 241);
            mRegionCodes.put("GM", 220);
            mRegionCodes.put("GE", 995);
            mRegionCodes.put("DE", 49);
            mRegionCodes.put("GH", 233);
            mRegionCodes.put("GI", 350);
            mRegionCodes.put("GR", 30);
            mRegionCodes.put("GL", 299);
            mRegionCodes.put("GD", 1473);
            mRegionCodes.put("GU", 1671);
            mRegionCodes.put("GT", 502);
            mRegionCodes.put("GN", 224);
            mRegionCodes.put("GW", 245);
            mRegionCodes.put("GY", 592);
            mRegionCodes.put("HT", 509);
            mRegionCodes.put("VA", 39);
            mRegionCodes.put("HN", 504);
            mRegionCodes.put("HK", 852);
            mRegionCodes.put("HU", 36);
            mRegionCodes.put("IS", 354);
            mRegionCodes.put("IN", 91);
            mRegionCodes.put("ID", 62);
            mRegionCodes.put("IR", 98);
            mRegionCodes.put("IQ", 964);
            mRegionCodes.put("IE", 353);
            mRegionCodes.put("IM", 44);
            mRegionCodes.put("IL", 972);
            mRegionCodes.put("IT", 39);
            mRegionCodes.put("CI", 225);
            mRegionCodes.put("JM", 1876);
            mRegionCodes.put("JP", 81);
            mRegionCodes.put("JO", 962);
            mRegionCodes.put("KZ", 7);
            mRegionCodes.put("KE", 254);
            mRegionCodes.put("KI", 686);
            mRegionCodes.put("KW", 965);
            mRegionCodes.put("KG", 996);
            mRegionCodes.put("LA", 856);
            mRegionCodes.put("LV", 371);
            mRegionCodes.put("LB", 961);
            mRegionCodes.put("LS", 266);
            mRegionCodes.put("LR", 231);
            mRegionCodes.put("LY", 218);
            mRegionCodes.put("LI", 423);
            mRegionCodes.put("LT", 370);
            mRegionCodes.put("LU", 352);
            mRegionCodes.put("MO", 853);
            mRegionCodes.put("MK", 389);
            mRegionCodes.put("MG", 261);
            mRegionCodes.put("MW", 265);
            mRegionCodes.put("MY", 60);
            mRegionCodes.put("MV", 960);
            mRegionCodes.put("ML", 223);
            mRegionCodes.put("MT", 356);
            mRegionCodes.put("MH", 692);
            mRegionCodes.put("MR", 222);
            mRegionCodes.put("MU", 230);
            mRegionCodes.put("YT", 262);
            mRegionCodes.put("MX", 52);
            mRegionCodes.put("FM", 691);
            mRegionCodes.put("MD", 373);
            mRegionCodes.put("MC", 377);
            mRegionCodes.put("MN", 976);
            mRegionCodes.put("ME", 382);
            mRegionCodes.put("MS", 1664);
            mRegionCodes.put("MA", 212);
            mRegionCodes.put("MZ", 258);
            mRegionCodes.put("NA", 264);
            mRegionCodes.put("NR", 674);
            mRegionCodes.put("NP", 977);
            mRegionCodes.put("NL", 31);
            mRegionCodes.put("AN", 599);
            mRegionCodes.put("NC", 687);
            mRegionCodes.put("NZ", 64);
            mRegionCodes.put("NI", 505);
            mRegionCodes.put("NE", 227);
            mRegionCodes.put("NG", 234);
            mRegionCodes.put("NU", 683);
            mRegionCodes.put("KP", 850);
            mRegionCodes.put("MP", 1670);
            mRegionCodes.put("NO", 47);
            mRegionCodes.put("OM", 968);
            mRegionCodes.put("PK", 92);
            mRegionCodes.put("PW", 680);
            mRegionCodes.put("PA", 507);
            mRegionCodes.put("PG", 675);
            mRegionCodes.put("PY", 595);
            mRegionCodes.put("PE", 51);
            mRegionCodes.put("PH", 63);
            mRegionCodes.put("PN", 870);
            mRegionCodes.put("PL", 48);
            mRegionCodes.put("PT", 351);
            mRegionCodes.put("PR", 1);
            mRegionCodes.put("QA", 974);
            mRegionCodes.put("CG", 242);
            mRegionCodes.put("RO", 40);
            mRegionCodes.put("RU", 7);
            mRegionCodes.put("RW", 250);
            mRegionCodes.put("BL", 590);
            mRegionCodes.put("SH", 290);
            mRegionCodes.put("KN", 1869);
            mRegionCodes.put("LC", 1758);
            mRegionCodes.put("MF", 1599);
            mRegionCodes.put("PM", 508);
            mRegionCodes.put("VC", 1784);
            mRegionCodes.put("WS", 685);
            mRegionCodes.put("SM", 378);
            mRegionCodes.put("ST", 239);
            mRegionCodes.put("SA", 966);
            mRegionCodes.put("SN", 221);
            mRegionCodes.put("RS", 381);
            mRegionCodes.put("SC", 248);
            mRegionCodes.put("SL", 232);
            mRegionCodes.put("SG", 65);
            mRegionCodes.put("SK", 421);
            mRegionCodes.put("SI", 386);
            mRegionCodes.put("SB", 677);
            mRegionCodes.put("SO", 252);
            mRegionCodes.put("ZA", 27);
            mRegionCodes.put("KR", 82);
            mRegionCodes.put("ES", 34);
            mRegionCodes.put("LK", 94);
            mRegionCodes.put("SD", 249);
            mRegionCodes.put("SR", 597);
            mRegionCodes.put("SZ", 268);
            mRegionCodes.put("SE", 46);
            mRegionCodes.put("CH", 41);
            mRegionCodes.put("SY", 963);
            mRegionCodes.put("TW", 886);
            mRegionCodes.put("TJ", 992);
            mRegionCodes.put("TZ", 255);
            mRegionCodes.put("TH", 66);
            mRegionCodes.put("TL", 670);
            mRegionCodes.put("TG", 228);
            mRegionCodes.put("TK", 690);
            mRegionCodes.put("TO", 676);
            mRegionCodes.put("TT", 1868);
            mRegionCodes.put("TN", 216);
            mRegionCodes.put("TR", 90);
            mRegionCodes.put("TM", 993);
            mRegionCodes.put("TC", 1649);
            mRegionCodes.put("TV", 688);
            mRegionCodes.put("UG", 256);
            mRegionCodes.put("UA", 380);
            mRegionCodes.put("AE", 971);
            mRegionCodes.put("GB", 44);
            mRegionCodes.put("US", 1);
            mRegionCodes.put("UY", 598);
            mRegionCodes.put("VI", 1340);
            mRegionCodes.put("UZ", 998);
            mRegionCodes.put("VU", 678);
            mRegionCodes.put("VE", 58);
            mRegionCodes.put("VN", 84);
            mRegionCodes.put("WF", 681);
            mRegionCodes.put("YE", 967);
            mRegionCodes.put("ZM", 260);
            mRegionCodes.put("ZW", 263);
        }
        // Returns the cached map itself rather than a copy.
        return mRegionCodes;
    }

    /**
     * 获取区域显示名称数据
     */
    private static Map<String, String> getRegionDisplayNameMap() {
        // Holds only three entries, and its keys must be upper-case because the lookup upper-cases
        // the country first. Any country not listed here falls through to the locale's display
        // name in getDefaultRegionDisplayName.
        if (mRegionDisplayNames == null) {
            mRegionDisplayNames = new LinkedHashMap<>();
            mRegionDisplayNames.put("TW", "中國台灣");
            mRegionDisplayNames.put("HK", "中國香港");
            mRegionDisplayNames.put("MO", "中國澳門");
        }
        return mRegionDisplayNames;
    }

    /**
     * 根据区域代码获取数字区域代码
     * @param countryCode 区域编码
     */
    public static int getRegionCode(String countryCode) {
        // 0 is the "not found" result. It is returned for null, empty and unknown codes, for
        // example getRegionCode("xx") gives 0, and getRegionCodeStr turns it into an empty string.
        int result = 0;
        if (!TextUtils.isEmpty(countryCode)) {
            // Upper-casing lets "cn" and "CN" both resolve to 86. Locale.ROOT keeps the result
            // independent of the default locale, so a lowercase "i" always maps to "I".
            Integer r = getRegionCodeMap().get(countryCode.toUpperCase(Locale.ROOT));
            // A key present in the table always holds a positive number, so a non-zero result
            // always means a match.
            if (r != null) {
                result = r;
            }
        }
        return result;
    }

    /**
     * 获取默认的区域代码
     */
    public static int getRegionCode() {
        // Locale.getCountry returns "" when the default locale has no country part, such as a
        // language-only locale, and this then yields 0.
        return getRegionCode(Locale.getDefault().getCountry());
    }

    /**
     * 带加号的区号
     */
    public static String getRegionCodeStr(int regionCode) {
        // Plain integer concatenation with no padding: 86 becomes "+86" and 1684 becomes "+1684".
        // Zero or a negative value becomes "", so callers can show the result without checking for
        // the not-found case.
        return regionCode>0 ? "+"+regionCode : "";
    }

    /**
     * 获取默认的区域代码
     */
    public static String getRegionCodeStr() {
        // Equivalent to getRegionCodeStr(getRegionCode()). A default locale of zh_CN gives "+86",
        // and a locale without a country gives "".
        return getRegionCodeStr(getRegionCode(Locale.getDefault().getCountry()));
    }

    /**
     * 获取默认的区域名称
     */
    public static String getDefaultRegionDisplayName() {
        String countryCode = Locale.getDefault().getCountry();
        String result = "";
        if (!TextUtils.isEmpty(countryCode)) {
            // Only TW, HK and MO hit this table. A default locale of zh_TW resolves to the TW
            // override whatever the display language is.
            String r = getRegionDisplayNameMap().get(countryCode.toUpperCase());
            if (r != null) {
                result = r;
            }
        }
        // An empty result covers both an empty country and a country missing from the override
        // table. getDisplayCountry then gives the name in the default locale's language, which is
        // itself "" when the locale has no country.
        if (TextUtils.isEmpty(result)) {
            result = Locale.getDefault().getDisplayCountry();
        }
        return result;
    }

}
