/*
 * Stand-in for the maker's social mention library (utils.wbAtUtils): one @mention of a text, the user's
 * name as written and uid.
 */
package utils.wbAtUtils;

public class WbAtInfo {
    public String atName;
    public long atUid;
}
