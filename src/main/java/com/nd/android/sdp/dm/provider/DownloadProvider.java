/*
 * Serves the downloads table from DownloadDbHelper through a content provider whose authority is
 * built from the app's package name. initAuthority must run first: it sets authority and baseUri
 * and registers the collection and single-row URIs on a static UriMatcher. The insert, update,
 * delete and query overrides pass straight to BaseContentProvider. buildQueryParams turns a
 * matched URI into the table, id column, ordering and selection that the base class uses. Caching
 * is disabled.
 */
package com.nd.android.sdp.dm.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.nd.android.sdp.dm.provider.base.BaseContentProvider;
import com.nd.sdp.imapp.fix.Hack;

public class DownloadProvider extends BaseContentProvider {

    private static final String TAG = DownloadProvider.class.getSimpleName();

    /**
     * Shared by all instances and matches nothing until initAuthority registers URIs, so before
     * that getType returns null and buildQueryParams throws.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    public static String baseUri;
    public static String authority;

    public DownloadProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void initAuthority(Context context) {
        authority = context.getPackageName() + ".dm.provider";
        baseUri = "content://" + authority;
        uriMatcher.addURI(authority, "downloads", 0);
        // "#" matches only a numeric segment, so "downloads/12" gives code 1 while "downloads/abc"
        // matches nothing.
        uriMatcher.addURI(authority, "downloads/#", 1);
    }

    @Override
    protected SQLiteOpenHelper createOpenHelper() {
        return DownloadDbHelper.getInstance(getContext());
    }

    @Override
    protected boolean isCacheEnabled() {
        return false;
    }

    @Override
    public String getType(Uri uri) {
        // Collection URIs report a dir MIME type and single-row URIs an item type; any unmatched
        // URI yields null.
        switch (uriMatcher.match(uri)) {
            case 0:
                return "vnd.android.cursor.dir/downloads";
            case 1:
                return "vnd.android.cursor.item/downloads";
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return super.insert(uri, values);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        return super.bulkInsert(uri, values);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return super.update(uri, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return super.delete(uri, selection, selectionArgs);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    protected BaseContentProvider.QueryParams buildQueryParams(Uri uri, String selection, String[] selectionArgs) {
        BaseContentProvider.QueryParams params = new BaseContentProvider.QueryParams();
        String id = null;
        int code = uriMatcher.match(uri);
        switch (code) {
            // Case 1 falls through on purpose, so a single-row URI gets the same table setup as
            // the collection plus the extracted id.
            case 1:
                id = uri.getLastPathSegment();
            case 0:
                params.table = "downloads";
                params.idColumn = "_id";
                params.tablesWithJoins = "downloads";
                // Rows are ordered by the qualified id column, "downloads._id".
                params.orderBy = (params.tablesWithJoins + "." + "_id");
                break;
            default:
                throw new IllegalArgumentException("The uri '" + uri + "' is not supported by this ContentProvider");
        }
        if (id != null) {
            // For example, "downloads/7" with selection "status=2" becomes "downloads._id=7 and
            // (status=2)". The parentheses stop an OR in the caller's selection from widening the
            // match beyond that id.
            if (selection != null) {
                params.selection = (params.table + "." + params.idColumn + "=" + id + " and (" + selection + ")");
            } else {
                params.selection = (params.table + "." + params.idColumn + "=" + id);
            }
        } else {
            // Collection URIs pass the caller's selection through unchanged, which may be null.
            params.selection = selection;
        }
        return params;
    }
}
