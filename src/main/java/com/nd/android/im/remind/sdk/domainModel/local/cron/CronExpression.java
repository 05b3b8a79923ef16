/*
 * Parses a cron string once, in the constructor: it trims the text, splits it on whitespace,
 * requires six or seven fields, and turns each of the first six into a sorted list of allowed
 * values. A seventh (year) field is kept in the text only. The getters hand out copies of those
 * lists. The every-day, every-month and every-year checks look at the raw field text, so "*" and
 * "?" both count as unrestricted and both yield an empty value list.
 */
package com.nd.android.im.remind.sdk.domainModel.local.cron;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A reminder's cron expression "second minute hour day-of-month month day-of-week [year]":
 * each field "*" (every), "?" (not set), a number, a list "1,2", a range "1-5", a step "0/15";
 * day-of-month may be "L" (the last day, kept as 32).
 */
public class CronExpression {
    /**
     * Lies outside 1..31, so it cannot clash with a real day; getDaysOfMonth reports it unchanged.
     */
    public static final int LAST_DAY_OF_MONTH = 32;

    /**
     * Allowed low and high for each field index, in field order: second, minute, hour, day of
     * month, month, day of week.
     */
    private static final int[][] RANGES = {{0, 59}, {0, 59}, {0, 23}, {1, 31}, {1, 12}, {1, 7}};
    private static final int DAY_OF_MONTH = 3;
    private static final int MONTH = 4;
    private static final int DAY_OF_WEEK = 5;

    private final String mExpression;
    private final String[] mFields;
    private final List<List<Integer>> mValues = new ArrayList<>();

    public CronExpression(String pExpression) throws ParseException {
        if (pExpression == null) {
            throw new ParseException("no cron expression", 0);
        }
        mExpression = pExpression.trim();
        mFields = mExpression.split("\\s+");
        if (mFields.length < 6 || mFields.length > 7) {
            throw new ParseException("cron expression needs 6 or 7 fields: " + pExpression, 0);
        }
        for (int i = 0; i < 6; i++) {
            mValues.add(parseField(mFields[i], i));
        }
    }

    private static List<Integer> parseField(String pField, int pIndex) throws ParseException {
        List<Integer> values = new ArrayList<>();
        // Both give an empty list, which the getters report as "none given".
        if ("*".equals(pField) || "?".equals(pField)) {
            return values;
        }
        for (String part : pField.split(",")) {
            // L is accepted only in the day-of-month field; elsewhere it fails parseInt and
            // becomes a ParseException.
            if (pIndex == DAY_OF_MONTH && "L".equals(part)) {
                values.add(LAST_DAY_OF_MONTH);
                continue;
            }
            try {
                int step = 1;
                String range = part;
                int slash = part.indexOf('/');
                // A step part has the form "a/s": for example, "0/15" in minutes gives step 15 and
                // range "0".
                if (slash >= 0) {
                    step = Integer.parseInt(part.substring(slash + 1));
                    range = part.substring(0, slash);
                }
                int from;
                int to;
                if ("*".equals(range)) {
                    from = RANGES[pIndex][0];
                    to = RANGES[pIndex][1];
                } else if (range.contains("-")) {
                    from = Integer.parseInt(range.substring(0, range.indexOf('-')));
                    to = Integer.parseInt(range.substring(range.indexOf('-') + 1));
                } else {
                    from = Integer.parseInt(range);
                    // A lone start with a step runs to the field's high, so "0/15" in minutes
                    // yields 0, 15, 30, 45; without a step the part is the single value.
                    to = slash >= 0 ? RANGES[pIndex][1] : from;
                }
                // Rejects bounds outside the field's range and reversed ranges. Steps of 0 or less
                // are rejected too, because such a step would never end the loop below.
                if (from < RANGES[pIndex][0] || to > RANGES[pIndex][1] || from > to || step <= 0) {
                    throw new ParseException("value out of range: " + part, pIndex);
                }
                for (int value = from; value <= to; value += step) {
                    // Duplicates from overlapping parts, for example "1-3,2", are skipped; the
                    // sort below then orders the combined parts.
                    if (!values.contains(value)) {
                        values.add(value);
                    }
                }
            } catch (NumberFormatException e) {
                // Any non-number, such as "MON" or the empty part in "1,,2", ends parsing with a
                // ParseException whose offset is the field index.
                throw new ParseException("not a number: " + part, pIndex);
            }
        }
        Collections.sort(values);
        return values;
    }

    private boolean isEvery(int pIndex) {
        return "*".equals(mFields[pIndex]) || "?".equals(mFields[pIndex]);
    }

    /** the days of the week (1 Sunday .. 7 Saturday) given, empty when none is */
    public List<Integer> getDaysOfWeek() {
        return new ArrayList<>(mValues.get(DAY_OF_WEEK));
    }

    /** the days of the month given (32: the last day), empty when none is */
    public List<Integer> getDaysOfMonth() {
        return new ArrayList<>(mValues.get(DAY_OF_MONTH));
    }

    /** the months (1..12) given, empty when none is */
    public List<Integer> getMonth() {
        return new ArrayList<>(mValues.get(MONTH));
    }

    public boolean isEveryDay() {
        // True only when day of month, month and day of week are all * or ?; the second, minute
        // and hour fields are not looked at.
        return isEvery(DAY_OF_MONTH) && isEvery(MONTH) && isEvery(DAY_OF_WEEK);
    }

    /** fires on given days of every month */
    public boolean isEveryMonth() {
        // The day-of-week field is not checked here.
        return !isEvery(DAY_OF_MONTH) && isEvery(MONTH);
    }

    /** fires on given days of given months, every year */
    public boolean isEveryYear() {
        // This and isEveryMonth cannot both be true, since they differ only on the month field.
        return !isEvery(DAY_OF_MONTH) && !isEvery(MONTH);
    }

    @Override
    public String toString() {
        return mExpression;
    }
}
