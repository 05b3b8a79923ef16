/*
 * Parses a charge's WeChat pay parameter string into the seven values a pay request needs. The
 * string is split on '&'. Each piece is matched to the first key name it contains, checked in the
 * order appid, partnerid, prepayid, package, noncestr, timestamp, sign, and its quoted value is
 * extracted.
 */
package com.nd.paysdk.wxpay;

import com.nd.sdp.imapp.fix.Hack;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付参数
 */
final class PayParams {

    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    PayParams(final String payParams) {
        // payParams must not be null, or split throws. A key that is absent leaves its field null.
        // A repeated key keeps the value from the last piece. A piece containing none of the names
        // is skipped.
        String[] params = payParams.split("&");

        for (int i = 0; i < params.length; i++) {
            if (params[i].contains("appid")) {
                appId = extractValue(params, i);
            } else if (params[i].contains("partnerid")) {
                partnerId = extractValue(params, i);
            } else if (params[i].contains("prepayid")) {
                prepayId = extractValue(params, i);
            } else if (params[i].contains("package")) {
                packageValue = extractValue(params, i);
            } else if (params[i].contains("noncestr")) {
                nonceStr = extractValue(params, i);
            } else if (params[i].contains("timestamp")) {
                timeStamp = extractValue(params, i);
            } else if (params[i].contains("sign")) {
                sign = extractValue(params, i);
            }
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static String extractValue(final String[] params, final int i) {
        String res;
        // The greedy pattern spans from the first double quote to the last one in the piece, and
        // then every quote is removed. So appid="wx12" gives wx12, and a piece with fewer than two
        // quotes gives an empty string.
        Matcher matcher = Pattern.compile("\".*\"").matcher(params[i]);
        if (matcher.find()) {
            res = matcher.group();
            res = res.replace("\"", "");
            res = res.replace("\"", "");
        } else {
            res = "";
        }
        return res;
    }

    final String getAppId() {
        return appId;
    }

    final String getPartnerId() {
        return partnerId;
    }

    final String getPrepayId() {
        return prepayId;
    }

    final String getPackageValue() {
        return packageValue;
    }

    final String getNonceStr() {
        return nonceStr;
    }

    final String getTimeStamp() {
        return timeStamp;
    }

    final String getSign() {
        return sign;
    }

}
