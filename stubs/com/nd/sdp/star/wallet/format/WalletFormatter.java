// Stand-in for the wallet module's number formats: amounts with two decimals, thousands separated by commas,
// and the number inside a text such as "¥12.50".
package com.nd.sdp.star.wallet.format;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WalletFormatter {

    private static final Pattern NUMBER = Pattern.compile("-?\\d[\\d,]*(\\.\\d+)?");

    private WalletFormatter() {
    }

    /** The first number in the text, without separators and trailing zero decimals ("¥0.00" -> "0"); "" if none. */
    public static String extractNumber(String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = NUMBER.matcher(text);
        if (!matcher.find()) {
            return "";
        }
        BigDecimal value = new BigDecimal(matcher.group().replace(",", "")).stripTrailingZeros();
        return value.signum() == 0 ? "0" : value.toPlainString();
    }

    /** Integer digits with a comma every three ("1234567" -> "1,234,567"); other text as given. */
    public static String formatThousands(String digits) {
        if (digits == null || !digits.matches("-?\\d+")) {
            return digits;
        }
        boolean negative = digits.startsWith("-");
        String plain = negative ? digits.substring(1) : digits;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
            if (i > 0 && (plain.length() - i) % 3 == 0) {
                out.append(',');
            }
            out.append(plain.charAt(i));
        }
        return negative ? "-" + out : out.toString();
    }

    /** An amount with two decimals and thousands separators ("1234.5" -> "1,234.50"); other text as given. */
    public static String formatAmount(String amount) {
        try {
            String fixed = new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
            int dot = fixed.indexOf('.');
            return formatThousands(fixed.substring(0, dot)) + fixed.substring(dot);
        } catch (RuntimeException e) {
            return amount;
        }
    }
}
