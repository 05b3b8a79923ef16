/*
 * Persists the logged-in user's session in the local SQLite table account_info and restores it
 * later: user id, MAC token fields, login time, passport id and associated user ids. Each public
 * call gets a fresh ISQLiteDb wrapper over the writable database of the DBHelper singleton and
 * delegates to a static helper. save replaces all rows with one row flagged current_user = 1. get
 * reads the first such row back into a CurrentUser, and delete removes rows by account id. The MAC
 * key is stored encrypted when an encrypt/decrypt round trip succeeds, with a flag column telling
 * the reader which form it got.
 */
package com.nd.uc.authentication.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.database.ISQLiteDb;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.uc.authentication.CurrentUser;
import com.nd.uc.authentication.UCManagerConstant;
import com.nd.uc.authentication.model.MacToken;
import com.nd.uc.authentication.utils.DataEntryptionUtils;

import java.text.ParseException;
import java.util.Date;

public class CurrentUserDaoLocalImpl implements CurrentUserDao {

    private static final String TAG = "CurrentUserDaoLocalImpl";

    public CurrentUserDaoLocalImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Wraps the singleton's writable database; opening it through SQLiteOpenHelper creates or
     * upgrades the schema on first use.
     */
    private ISQLiteDb getDb() {
        ISQLiteDb db = new UcSQLiteDbImp(DBHelper.instance().getWritableDatabase());
        return db;
    }

    @Override
    public void save(CurrentUser currentUser) {
        save(getDb(), currentUser);
    }

    @Override
    public CurrentUser get() {
        return get(getDb());
    }

    @Override
    public void delete(long uid) {
        delete(getDb(), uid);
    }

    /**
     * A null user is ignored, but a non-null user must carry a non-null MacToken. All rows are
     * deleted before the insert, so at most one session is kept.
     */
    private static void save(ISQLiteDb db, CurrentUser currentUser) {
        if (currentUser != null) {
            // delete all
            db.delete("account_info", "", null);

            ContentValues v = new ContentValues();
            v.put("account_id", String.valueOf(currentUser.getUserId()));
            v.put("access_token", currentUser.getMacToken().getAccessToken());
            Date expireAt = currentUser.getMacToken().getExpireAt();
            // A missing expiry is stored as now plus 24 hours (86,400,000 ms), so the column
            // always holds a formatted date.
            if (expireAt == null) {
                expireAt = new Date();
                expireAt.setTime((System.currentTimeMillis()) + (24 * 60 * 60 * 1000));
            }
            v.put("access_token_expires_at", UCManagerConstant.UC_TIME_FORMAT.format(expireAt));
            v.put("refresh_token", currentUser.getMacToken().getRefreshToken());
            int isEncrypt = 0;
            String tmp = currentUser.getMacToken().getMacKey();
            // Encrypts, then decrypts and compares. Only if the round trip returns the original
            // key is the ciphertext stored with is_encrypt = 1; otherwise the plain key is stored
            // with 0. get passes this flag to MacToken.setMacKey.
            String encryptTmp = DataEntryptionUtils.encryptStr(tmp);
            String deciptTmp = DataEntryptionUtils.decryptStr(encryptTmp);
            if (TextUtils.equals(tmp, deciptTmp)) {
                tmp = encryptTmp;
                isEncrypt = 1;
            }
            v.put("is_encrypt", isEncrypt);
            v.put("mac_key", tmp);
            v.put("mac_algorithm", currentUser.getMacToken().getMacAlgorithm());
            Date currentTime = currentUser.getMacToken().getCurrentTime();
            // A missing server time is recorded as the current device time.
            if (currentTime == null) {
                currentTime = new Date();
                currentTime.setTime((System.currentTimeMillis()));
            }
            v.put("server_time", UCManagerConstant.UC_TIME_FORMAT.format(currentTime));
            v.put("login_time", currentUser.getLoginTime());
            v.put("current_user", 1);
            v.put("passport_id", String.valueOf(currentUser.getPassportId()));
            // Associated ids are joined with commas, e.g. [11, 12] becomes "11,12"; with none, the
            // column keeps its '' default.
            if (currentUser.getAssociateUsers() != null
                    && !currentUser.getAssociateUsers().isEmpty()) {
                v.put("user_items", TextUtils.join(",", currentUser.getAssociateUsers()));
            }
            db.insert("account_info", null, v);
        }
    }

    /**
     * Returns null when no row has current_user = 1; if several do, only the first one the cursor
     * yields is used.
     */
    protected static CurrentUser get(ISQLiteDb db) {
        CurrentUser currentUser = null;
        String whereClause = "current_user=?";
        String[] whereArgs = { "1" };
        Cursor c = db.query("account_info", null, whereClause, whereArgs, null, null, null);

        if (c != null) {
            if (c.moveToFirst()) {
                String accountId = c.getString(c.getColumnIndex("account_id"));
                String accessToken = c.getString(c.getColumnIndex("access_token"));
                String expireAt = c.getString(c.getColumnIndex("access_token_expires_at"));
                String refreshToken = c.getString(c.getColumnIndex("refresh_token"));
                int isEncrypt = c.getInt(c.getColumnIndex("is_encrypt"));
                String macKey = c.getString(c.getColumnIndex("mac_key"));
                String macAlgorithm = c.getString(c.getColumnIndex("mac_algorithm"));
                String serverTime = c.getString(c.getColumnIndex("server_time"));
                long loginTime = c.getLong(c.getColumnIndex("login_time"));
                String userItems = c.getString(c.getColumnIndex("user_items"));
                String passportId = c.getString(c.getColumnIndex("passport_id"));

                // account_id must hold a decimal long; otherwise NumberFormatException propagates
                // out of get.
                long uid = Long.parseLong(accountId);
                currentUser = new CurrentUser();
                currentUser.setUserId(uid);

                MacToken macToken = new MacToken();
                macToken.setAccessToken(accessToken);
                // Both dates share one try, so if the expiry fails to parse, the server time is
                // not parsed either. The failure is only logged, leaving those token fields unset.
                try {
                    macToken.setExpireAt(UCManagerConstant.UC_TIME_FORMAT.parse(expireAt));
                    macToken.setCurrentTime(UCManagerConstant.UC_TIME_FORMAT.parse(serverTime));
                } catch (ParseException e) {
                    Logger.w(TAG, e.getMessage());
                }
                macToken.setRefreshToken(refreshToken);
                macToken.setMacKey(macKey, isEncrypt);
                macToken.setMacAlgorithm(macAlgorithm);

                currentUser.setMacToken(macToken);
                currentUser.setLoginTime(loginTime);
                currentUser.setPassportId(StringUtils.parseStringToLong(passportId,0));
                
                // Each comma-separated id that parses as a long is added; a malformed entry such
                // as "12a" is logged and skipped without dropping the others.
                if (!TextUtils.isEmpty(userItems)) {
                    String[] users = TextUtils.split(userItems, ",");
                    for (String key : users) {
                        try {
                            long value = Long.parseLong(key);
                            currentUser.getAssociateUsers().add(value);
                        } catch (NumberFormatException e) {
                            Logger.w(TAG, e.getMessage());
                        }
                    }
                }
                LogHandler.i(TAG, "recover login user success === ");
            }
            // Reached whether or not a row was found, so the cursor is closed on both outcomes.
            PlutoSqliteInstrumentation.cursorClose(c);
        }
        return currentUser;
    }

    /**
     * Removes every row whose account_id equals uid, whether or not it is flagged as the current
     * user.
     */
    private static void delete(ISQLiteDb db, long uid) {
        String whereClause = "account_id=?";
        String[] whereArgs = { String.valueOf(uid) };
        db.delete("account_info", whereClause, whereArgs);
    }

    /**
     * Owns the UcAccount.db schema; getDb always goes through instance(), so DAO calls share one
     * helper.
     */
    public static class DBHelper extends SQLiteOpenHelper {

        private static final int _DBVersion = 2;
        protected static final String _DBName = "UcAccount.db";

        private static DBHelper mInstance;

        /**
         * Double-checked locking creates the helper once from the context supplied by
         * AppContextUtils.
         */
        private static DBHelper instance() {
            if (null == mInstance) {
                synchronized (DBHelper.class) {
                    if (null == mInstance) {
                        mInstance = new DBHelper(AppContextUtils.getContext());
                    }
                }
            }

            return mInstance;
        }

        public DBHelper(Context context) {
            super(context, _DBName, null, _DBVersion);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // Fresh installs are created directly at version 2, so passport_id is defined here and
            // onUpgrade does not run for them. account_id and passport_id are text, and get parses
            // them back to longs.
            String sqlAccount = "CREATE TABLE account_info ("
                    // uid
                    + "\naccount_id text not null default '',"
                    + "\naccess_token text not null default '',"
                    + "\naccess_token_expires_at text not null default '',"
                    + "\nrefresh_token text not null default '',"
                    + "\nmac_key text not null default '',"
                    + "\nmac_algorithm text not null default '',"
                    + "\nserver_time text not null default '',"
                    + "\ntp_app_key text not null default '',"
                    + "\ntp_flag text not null default '',"
                    // 第三方平台绑定回调地址
                    + "\ntp_redirect_url text not null default '',"
                    + "\ntp_open_id text not null default '',"
                    + "\ntp_access_token text not null default '',"
                    + "\ntp_expire_in BIGINT not null default 0,"
                    + "\ntp_nick_name text not null default '',"
                    + "\ntp_platform_type text not null default '',"
                    // 上次登录时间戳
                    + "\nlogin_time INTEGER not null default 0,"
                    + "\ncurrent_user INTEGER not null default 0,"
                    + "\nis_encrypt INTEGER not null default 0,"
                    + "\npassport_id text not null default '0',"
                    + "\nuser_items text not null default '');";

            PlutoSqliteInstrumentation.execSQL(db, sqlAccount);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Adds passport_id to databases created at version 1; the ALTER runs only when the
            // target is exactly version 2.
            if (newVersion == 2 && oldVersion <= 1) {
                PlutoSqliteInstrumentation.execSQL(db, "alter table account_info add passport_id text not null default '0';");
            }
        }
    }

}
