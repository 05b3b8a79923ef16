/*
 * Stand-in for the maker's social common library's URL macro parameters: the values (user id, display
 * name) that pages hand to views whose links carry user macros.
 */
package utils.urlParam;

public final class UrlMacroparameterUtils {

    private UrlMacroparameterUtils() {
    }

    /**
     * Puts the user values into the link's macros #uid# / ${uid} (toUid) and #display_name# /
     * ${display_name} (displayName); a macro without a value stays as it is.
     */
    public static String replaceUrlParam(String url, UrlParamValue value) {
        if (url == null || value == null) {
            return url;
        }
        url = url.replace("#uid#", String.valueOf(value.toUid)).replace("${uid}", String.valueOf(value.toUid));
        if (value.displayName != null) {
            String name = android.net.Uri.encode(value.displayName);
            url = url.replace("#display_name#", name).replace("${display_name}", name);
        }
        return url;
    }

    /**
     * Puts the signed-in user's UC key into the link's macro #uckey# / ${uckey}; without a user the link
     * stays as it is.
     */
    public static String replaceUcKey(String url) {
        if (url == null || !(url.contains("#uckey#") || url.contains("${uckey}"))) {
            return url;
        }
        com.nd.uc.account.interfaces.ICurrentUser user =
                com.nd.uc.account.NdUc.getIAuthenticationManager().getCurrentUser();
        if (user == null) {
            return url;
        }
        String ucKey = android.net.Uri.encode(user.generateUCKey());
        return url.replace("#uckey#", ucKey).replace("${uckey}", ucKey);
    }

    /** The user values of the macros of a link. */
    public static class UrlParamValue {
        public long toUid;
        public String displayName;
    }
}
