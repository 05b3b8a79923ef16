/*
 * Builds the scopes that microblog timelines and posts use. The square scope is the template: its
 * type and id are "0" and its branch is 1. The org, friends and parameter-based scopes are derived
 * from it by changing fields. Lookups scan the square's column list for the square, org or
 * branch-17 entry. A static cache of scopes, keyed by scope id, supplies names when a scope has
 * none, as in createScope and buildScopeList.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.weibo.WeiboConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 微博的作用域：广场（scopeType "0"，branch 1）、组织（scopeType "1"）、关注的人（branch 2）、
 * 圈子（branch 0），以及已读到的圈子名称缓存。
 */
public final class ScopeFactory {

    /** 广场的作用域类型 */
    public static final String SCOPE_TYPE_SQUARE = "0";
    /** 组织的作用域类型 */
    public static final String SCOPE_TYPE_ORG = "1";

    /**
     * This map is filled only by addScope and addScopes, and emptied by clearCache. A later scope
     * with the same id replaces the earlier one.
     */
    private static final Map<String, MicroblogScope> sScopes = new ConcurrentHashMap<>();

    private ScopeFactory() {
    }

    /** 空的作用域，由调用者填写 */
    public static MicroblogScope create() {
        return new MicroblogScope();
    }

    /** 广场作用域（广场时间线） */
    public static MicroblogScope createDefaultScope() {
        // The square scope has type "0", id "0" and branch 1, with no name.
        MicroblogScope scope = new MicroblogScope();
        scope.scopeType = SCOPE_TYPE_SQUARE;
        scope.scopeId = SCOPE_TYPE_SQUARE;
        scope.branch = 1;
        return scope;
    }

    public static MicroblogScope createScope() {
        return createDefaultScope();
    }

    public static MicroblogScope createScope(Context context, String scopeId, String scopeType, String scopeName) {
        // A scope built here keeps branch 1 from the square template, whatever its type.
        MicroblogScope scope = createDefaultScope();
        scope.scopeId = scopeId;
        scope.scopeType = scopeType;
        // An empty name falls back to the cached name for the id, which is null if that id was
        // never cached.
        scope.scopeName = TextUtils.isEmpty(scopeName) ? getScopeName(scopeId) : scopeName;
        return scope;
    }

    /** 页面参数 scope_type、scope_id、scope_name 给出的作用域；未给出时为广场 */
    public static MicroblogScope createScopeFromParams(Context context, Map<String, String> param, boolean decode) {
        // A missing or empty scope_type gives the named square scope, and any id or name passed is
        // ignored.
        if (param == null || TextUtils.isEmpty(param.get("scope_type"))) {
            return getDefaultScope(context);
        }
        String scopeType = param.get("scope_type");
        String scopeId = param.get("scope_id");
        String scopeName = param.get("scope_name");
        // Decoding applies to all three values, so "a%20b" becomes "a b".
        if (decode) {
            scopeType = Uri.decode(scopeType);
            scopeId = Uri.decode(scopeId);
            scopeName = Uri.decode(scopeName);
        }
        return createScope(context, scopeId, scopeType, scopeName);
    }

    public static MicroblogScope getDefaultScope() {
        return getDefaultScope(AppFactory.instance().getApplicationContext());
    }

    /** 广场作用域，带名称 */
    public static MicroblogScope getDefaultScope(Context context) {
        MicroblogScope scope = createDefaultScope();
        scope.scopeName = getDefaultScopeName(context);
        return scope;
    }

    public static String getDefaultScopeName(Context context) {
        // A null context gives "" instead of throwing.
        return context == null ? "" : context.getString(R.string.weibo_square_scope_name);
    }

    public static String getScopeName(Context context) {
        return getDefaultScopeName(context);
    }

    /** 已读到的圈子名称，未读到时为 null */
    public static String getScopeName(String scopeId) {
        // A null id, or one not yet cached, gives null.
        MicroblogScope scope = scopeId == null ? null : sScopes.get(scopeId);
        return scope == null ? null : scope.scopeName;
    }

    public static MicroblogScope getOrgScope() {
        return getOrgScope(AppFactory.instance().getApplicationContext());
    }

    /** 当前组织的作用域 */
    public static MicroblogScope getOrgScope(Context context) {
        // The org scope keeps branch 1, and its id is the current org id as text.
        MicroblogScope scope = createDefaultScope();
        scope.scopeType = SCOPE_TYPE_ORG;
        scope.scopeId = String.valueOf(WeiboConfig.getOrgId());
        scope.scopeName = context == null ? "" : context.getString(R.string.weibo_org_scope_name);
        return scope;
    }

    /** 关注的人的时间线 */
    public static MicroblogScope getFriendsScope() {
        // The friends scope keeps type and id "0". Only branch 2 sets it apart from the square
        // scope.
        MicroblogScope scope = createDefaultScope();
        scope.branch = 2;
        return scope;
    }

    /** 广场栏目中的广场作用域 */
    public static MicroblogScope getSquareScope(List<MicroblogScope> items) {
        if (items != null) {
            for (MicroblogScope scope : items) {
                // This returns the first non-null entry whose isPublicScope is true, or null if
                // there is none.
                if (scope != null && scope.isPublicScope()) {
                    return scope;
                }
            }
        }
        return null;
    }

    /** 广场栏目中汇集所有人微博的作用域（广场） */
    public static MicroblogScope getAllScope(List<MicroblogScope> items) {
        return getSquareScope(items);
    }

    /**
     * 广场栏目中默认发往的本校栏目（branch 17，其微博由"全部"作用域复用）；没有时为 null，
     * 微博只发到广场（createDefaultScope）
     */
    public static MicroblogScope getSquareDefaultScope(List<MicroblogScope> items) {
        if (items != null) {
            for (MicroblogScope scope : items) {
                // Entries are matched by branch only, so the first entry with branch 17 wins.
                if (scope != null && scope.branch == 17) {
                    return scope;
                }
            }
        }
        return null;
    }

    public static MicroblogScope findSquareItem(List<MicroblogScope> items) {
        return getSquareScope(items);
    }

    public static MicroblogScope getScopeInfo(List<MicroblogScope> items) {
        return getSquareScope(items);
    }

    /** 广场栏目中当前用户所在组织的作用域 */
    public static MicroblogScope findMySchoolScope(List<MicroblogScope> items) {
        if (items != null) {
            for (MicroblogScope scope : items) {
                // This returns the first entry of type "1", whatever its id.
                if (scope != null && SCOPE_TYPE_ORG.equals(scope.scopeType)) {
                    return scope;
                }
            }
        }
        return null;
    }

    /** 聚合多人微博的时间线（广场、关注、圈子），本地新发的微博插在其前 */
    public static boolean isAggregateScope(MicroblogScope scope) {
        // For example, branch 1 gives true and branch 17 gives false. null gives false.
        return scope != null && (scope.branch == 0 || scope.branch == 1 || scope.branch == 2);
    }

    /** 游客看不到自己本地的微博 */
    public static boolean isLocalMicroblogDisabled(MicroblogScope scope) {
        // The scope argument is not used. Only guest mode decides.
        return WeiboConfig.isGuestMode();
    }

    /** 发送失败重发时的作用域列表：补上缓存中的名称 */
    public static List<MicroblogScope> buildScopeList(Context context, List<MicroblogScope> scopes) {
        List<MicroblogScope> result = new ArrayList<>();
        if (scopes != null) {
            for (MicroblogScope scope : scopes) {
                if (scope == null) {
                    continue;
                }
                // The names are filled in place on the given scope objects: first the cached name,
                // then the square name. null entries are dropped.
                if (TextUtils.isEmpty(scope.scopeName)) {
                    String name = getScopeName(scope.scopeId);
                    scope.scopeName = name != null ? name : getDefaultScopeName(context);
                }
                result.add(scope);
            }
        }
        return result;
    }

    public static void addScope(MicroblogScope scope) {
        // Scopes without an id can't be looked up, so they are not cached.
        if (scope != null && scope.scopeId != null) {
            sScopes.put(scope.scopeId, scope);
        }
    }

    public static void addScopes(List<MicroblogScope> scopes) {
        if (scopes != null) {
            for (MicroblogScope scope : scopes) {
                addScope(scope);
            }
        }
    }

    public static void clearCache() {
        sScopes.clear();
    }
}
