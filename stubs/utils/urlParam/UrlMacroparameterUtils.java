/*
 * Stand-in for the maker's social common library's URL macro parameters: the values (user id, display
 * name) that pages hand to views whose links carry user macros.
 */
package utils.urlParam;

public final class UrlMacroparameterUtils {

    private UrlMacroparameterUtils() {
    }

    /** The user values of the macros of a link. */
    public static class UrlParamValue {
        public long toUid;
        public String displayName;
    }
}
