// Stands in for the activity module's country codes (com.nd.sdp.social3.activitypro.lbs.CountryCode), absent from the
// sources: hands on to the activity SDK's table of the same name (com.nd.sdp.entiprise.activity.sdk.lbs.CountryCode).
package com.nd.sdp.social3.activitypro.lbs;

public final class CountryCode {

    private CountryCode() {
    }

    /** The ISO 3166 numeric code of a country named in Chinese. */
    public static int getISO3166Code(String countryName) {
        return com.nd.sdp.entiprise.activity.sdk.lbs.CountryCode.getISO3166Code(countryName);
    }
}
