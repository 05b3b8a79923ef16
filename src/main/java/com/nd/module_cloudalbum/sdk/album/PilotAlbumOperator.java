/*
 * Reconciles the pilot albums from the server with the user's normal albums and with the pilot
 * album rows stored in the local database, and applies single-album edits to those rows. A load
 * goes through getPilotAlbums or loadPilotAlbums. The server list is keyed by pilot album id, then
 * syncPilotAlbums folds in normal albums via indexAlbums, merges with stored rows via mergeAlbums,
 * mergeStatus and refreshStatuses, writes the merged list and reads it back. One status integer
 * per album is shared by these steps and by the edit methods. The instance also reference-counts
 * one writable database handle between openDatabase and closeDatabase.
 */
package com.nd.module_cloudalbum.sdk.album;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbum;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.module_cloudalbum.sdk.bean.PilotBanner;
import com.nd.module_cloudalbum.sdk.bean.realm.AlbumOwner;
import com.nd.module_cloudalbum.sdk.dao.PilotAlbumExtDao;
import com.nd.module_cloudalbum.sdk.dao.PilotBannerDao;
import com.nd.module_cloudalbum.sdk.db.helper.PilotAlbumDbHelper;
import com.nd.module_cloudalbum.sdk.util.CensorSettings;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.module_cloudalbum.ui.util.RxUtil;
import com.nd.module_cloudalbum.ui.util.im.ImUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscriber;

public class PilotAlbumOperator {

    private PilotAlbumDbHelper dbHelper;
    private SQLiteDatabase database;
    /**
     * Number of outstanding openDatabase calls; the handle is fetched on the 0 to 1 transition and
     * closed on the 1 to 0 transition.
     */
    private AtomicInteger openCount = new AtomicInteger();
    public static PilotAlbumOperator instance;

    public PilotAlbumOperator() {
    }

    public static synchronized PilotAlbumOperator getInstance() {
        if(instance == null) {
            instance = new PilotAlbumOperator();
        }
        return instance;
    }

    /**
     * Receives the outcome of showOrHideBadge: whether any loaded pilot album has a status below
     * 2.
     */
    public interface BadgeCallback {
        void onResult(boolean hasDutyAlbum);
    }

    /**
     * Returns the rows read back from the database after the flush, not the in-memory merge
     * result, so the caller sees what was stored for this owner and censor setting. The server map
     * passed in is mutated by both indexAlbums and mergeAlbums.
     */
    @Nullable
    static ArrayList<PilotAlbumExt> syncPilotAlbums(AlbumOwner owner, ArrayList<Album> albums, LinkedHashMap<String, PilotAlbumExt> serverPilotAlbums) throws ParseException {
        LinkedHashMap<String, PilotAlbumExt> pAlbumExts = PilotAlbumOperator.indexAlbums(albums, serverPilotAlbums);
        ArrayList<PilotAlbumExt> resultList = mergeAlbums(owner, pAlbumExts, albums);
        PilotAlbumExtDao.flushAllPilotAlbums(getAppContext(), resultList, owner, CensorSettings.get());
        return PilotAlbumExtDao.queryPilotAlbumExts(getAppContext(), owner, CensorSettings.get());
    }

    /**
     * For every stored row, picks the stored copy, the server copy or a relinked stored copy, and
     * removes the row's id from serverPilotAlbums. Whatever is left in the map afterwards is new
     * from the server or from indexAlbums and is appended after a status refresh. Stored rows
     * absent from the server that no normal album links to are dropped from the result.
     */
    static ArrayList<PilotAlbumExt> mergeAlbums(AlbumOwner owner, LinkedHashMap<String, PilotAlbumExt> serverPilotAlbums, ArrayList<Album> albums) throws ParseException {
        ArrayList<PilotAlbumExt> resultList;
        ArrayList<PilotAlbumExt> storedPilotAlbumExts = PilotAlbumExtDao.queryAllPilotAlbumExts(getAppContext(), owner, CensorSettings.get());
        if (null != storedPilotAlbumExts && !storedPilotAlbumExts.isEmpty()) {
            resultList = new ArrayList<>();
            // Sync the status of all ext pilot albums
            for (PilotAlbumExt storedExt : storedPilotAlbumExts) {
                // Update the exist pilot albums
                String pilotAlbumId = storedExt.getPilotAlbum().getPilotAlbumId();
                if (serverPilotAlbums.containsKey(pilotAlbumId)) {
                    // Status -1 marks a row the user deleted locally (see deletePilotAlbum); it
                    // stays deleted unless the server copy was updated later, in which case the
                    // server copy replaces it with the server's own status.
                    if (-1 == storedExt.getStatus()) {
                        long lastUpdateAtStored = CommonUtils.getTimeFromSQLTime(storedExt.getLastUpdateAt());
                        long lastUpdateAtServer = CommonUtils.getTimeFromSQLTime(CommonUtils.convertServerTimeToSQLTime(serverPilotAlbums.get(pilotAlbumId).getLastUpdateAt()));
                        // Example: a stored time earlier than the server time lets the server row
                        // win and discards the local deletion; equal times keep the stored row.
                        if (lastUpdateAtServer > lastUpdateAtStored) {
                            resultList.add(serverPilotAlbums.get(pilotAlbumId));
                        } else {
                            resultList.add(storedExt);
                        }
                    } else {
                        // The merged status is written into the server object, which is the one
                        // kept, so server fields such as title and banners replace the stored
                        // ones.
                        int status = mergeStatus(storedExt, serverPilotAlbums.get(pilotAlbumId));
                        serverPilotAlbums.get(pilotAlbumId).setStatus(status);
                        resultList.add(serverPilotAlbums.get(pilotAlbumId));
                    }
                    // After update the storedExt, delete it from pilot albums to keep new pilot albums only
                    serverPilotAlbums.remove(pilotAlbumId);
                } else {
                    // If deleted in server
                    storedExt.setBanners(new ArrayList<PilotBanner>());
                    // A locally deleted row that is also gone from the server is kept as it is,
                    // with its banners emptied.
                    if (-1 == storedExt.getStatus()) {
                        resultList.add(storedExt);
                    } else {
                        // Kept only if some normal album still carries this pilot album id; it
                        // then gets status 4, the same value indexAlbums gives a normal album that
                        // has no server pilot album. Its stored banners are deleted either way.
                        PilotAlbumExt storedLinkedAlbumExt = linkNormalAlbum(albums, storedExt);
                        if (null != storedLinkedAlbumExt) {
                            storedLinkedAlbumExt.setStatus(4);
                            resultList.add(storedLinkedAlbumExt);
                        }
                        PilotBannerDao.deleteBanners(getAppContext(), pilotAlbumId, owner, CensorSettings.get());
                    }
                }
            }
            // Only ids not matched by any stored row remain in the map after the loop.
            Collection<PilotAlbumExt> remainedAlbumExts = refreshStatuses(serverPilotAlbums.values());
            resultList.addAll(remainedAlbumExts);
        } else {
            // With no stored rows, every server and indexed entry is taken with its refreshed
            // status.
            resultList = new ArrayList<>(refreshStatuses(serverPilotAlbums.values()));
        }

        return resultList;
    }

    /**
     * Assigns starting statuses to entries without a stored row. No linked normal album (empty or
     * "0" id) gives 0, a linked album turns any status below 4 into 1, and 4 is kept. Elements are
     * changed in place and the same collection is returned.
     */
    static Collection<PilotAlbumExt> refreshStatuses(Collection<PilotAlbumExt> pilotAlbums) {
        for (PilotAlbumExt ext : pilotAlbums) {
            if (TextUtils.isEmpty(ext.getNormalAlbumId()) || "0".equals(ext.getNormalAlbumId())) {
                ext.setStatus(0);
                continue;
            }
            if (ext.getStatus() < 4) {
                ext.setStatus(1);
            }
        }
        return pilotAlbums;
    }

    // Combines the stored status with the server one, based on update times and linked normal albums
    static int mergeStatus(PilotAlbumExt stored, PilotAlbumExt server) throws ParseException {
        // Status arithmetic used across this class: 0 and 1 differ by whether a normal album is
        // linked (refreshStatuses), makePilotAlbumUnpopular adds 2, and 4 is returned untouched
        // whenever the server copy already has it.
        int status = 4;
        if (4 != server.getStatus()) {
            long lastUpdateAtStored = CommonUtils.getTimeFromSQLTime(stored.getLastUpdateAt());
            long lastUpdateAtServer = CommonUtils.getTimeFromSQLTime(CommonUtils.convertServerTimeToSQLTime(server.getLastUpdateAt()));
            // A server copy newer than the stored one resets the base to 0, discarding local
            // edits; otherwise the stored status is the base.
            status = (lastUpdateAtServer > lastUpdateAtStored) ? 0 : stored.getStatus();

            if (!TextUtils.isEmpty(stored.getNormalAlbumId()) && !"0".equals(stored.getNormalAlbumId())) {
                if (TextUtils.isEmpty(server.getNormalAlbumId()) || "0".equals(server.getNormalAlbumId())) {
                    // The stored copy is linked but the server copy is not, so a kept stored
                    // status drops by 1. Example: stored 3 with the server not newer gives 2; with
                    // the server newer it gives 0.
                    if (lastUpdateAtServer <= lastUpdateAtStored) {
                        status -= 1;
                    }
                    return status;
                }
                // Both copies are linked: a base reset to 0 becomes 1, while a kept stored status
                // is returned unchanged.
                if (lastUpdateAtServer > lastUpdateAtStored) {
                    status += 1;
                }
                return status;
            }
            if (TextUtils.isEmpty(server.getNormalAlbumId()) || "0".equals(server.getNormalAlbumId())) {
                return status;
            }
            // Only the server copy is linked, so the base gains 1. Example: stored 2 with the
            // server not newer gives 3; with the server newer it gives 1.
            status += 1;
        }
        return status;
    }

    /**
     * Folds the normal albums into the server map keyed by pilot album id and returns that same
     * map. A normal album matching a server entry links its album id to it and overrides its
     * title. An unmatched one gets a synthetic entry with status 4, no banners, and its create
     * time as the update time. A null album list leaves the map unchanged.
     */
    static LinkedHashMap<String, PilotAlbumExt> indexAlbums(ArrayList<Album> albums, LinkedHashMap<String, PilotAlbumExt> pilotAlbumExts) {

        if (null != albums) {
            for (Album album : albums) {
                // Albums whose pilot id is empty or "0" belong to no pilot album and are skipped.
                if (TextUtils.isEmpty(album.getPilotAlbumId()) || "0".equals(album.getPilotAlbumId())) {
                    continue;
                }
                if (pilotAlbumExts.containsKey(album.getPilotAlbumId())) {
                    PilotAlbumExt ext = pilotAlbumExts.get(album.getPilotAlbumId());
                    ext.setNormalAlbumId(album.getAlbumId());
                    ext.getPilotAlbum().setTitle(album.getTitle());
                } else {
                    PilotAlbumExt ext = new PilotAlbumExt();
                    ext.setBanners(new ArrayList<PilotBanner>());
                    ext.setLastUpdateAt(album.getCreateTime());
                    ext.setStatus(4);
                    ext.setNormalAlbumId(album.getAlbumId());
                    PilotAlbum pilotAlbum = new PilotAlbum();
                    pilotAlbum.setCreateTime(album.getCreateTime());
                    pilotAlbum.setTitle(album.getTitle());
                    // The owner id is the album's user id with a "u:" prefix.
                    pilotAlbum.setOrgId("u:" + album.getUserId());
                    pilotAlbum.setPilotAlbumId(album.getPilotAlbumId());
                    ext.setPilotAlbum(pilotAlbum);
                    pilotAlbumExts.put(album.getPilotAlbumId(), ext);
                }
            }
        }
        return pilotAlbumExts;
    }

    /**
     * Wraps loadPilotAlbums in an Observable that emits one list per subscription and reports any
     * failure through onError; the threading comes from RxUtil.applySchedulers.
     */
    public static Observable<ArrayList<PilotAlbumExt>> getPilotAlbums(final ArrayList<Album> albums, final boolean forceRefresh, final boolean fromCache, final AlbumOwner owner) {
        return Observable.create(new Observable.OnSubscribe() {
            public void emitPilotAlbums(Subscriber<? super ArrayList<PilotAlbumExt>> subscriber) {
                try {
                    subscriber.onNext(PilotAlbumOperator.loadPilotAlbums(albums, forceRefresh, fromCache, owner));
                } catch (Exception e) {
                    Log.w("PilotAlbumOperator", "getPilotAlbums Exception: ", e);
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }

            @Override
            public void call(Object subscriber) {
                this.emitPilotAlbums((Subscriber) subscriber);
            }
        }).compose(RxUtil.applySchedulers());
    }

    /**
     * Fetches the server pilot albums for the owner and indexes them by pilot album id, skipping
     * null entries; a later duplicate id replaces an earlier one. It then runs syncPilotAlbums. A
     * null server answer is treated as an empty list.
     */
    public static ArrayList<PilotAlbumExt> loadPilotAlbums(ArrayList<Album> albums, boolean forceRefresh, boolean fromCache, AlbumOwner owner) throws ResourceException, ParseException, DaoException {
        ArrayList<PilotAlbumExt> serverPilotAlbumExts = AlbumService.getPilotAlbumList(null, forceRefresh, fromCache, owner);
        LinkedHashMap<String, PilotAlbumExt> serverPilotAlbums = new LinkedHashMap<>();
        if (serverPilotAlbumExts == null) {
            serverPilotAlbumExts = new ArrayList<>();
        } else {
            if (!serverPilotAlbumExts.isEmpty()) {
                for (PilotAlbumExt pilotAlbumExt : serverPilotAlbumExts) {
                    if (pilotAlbumExt != null) {
                        serverPilotAlbums.put(pilotAlbumExt.getPilotAlbum().getPilotAlbumId(), pilotAlbumExt);
                    }
                }
            }
            // The entries stay reachable through the map; from here the list only serves as the
            // container for the stored rows returned below.
            serverPilotAlbumExts.clear();
        }
        final ArrayList<PilotAlbumExt> localPilotAlbumExts = syncPilotAlbums(owner, albums, serverPilotAlbums);
        if (localPilotAlbumExts != null && !localPilotAlbumExts.isEmpty()) {
            serverPilotAlbumExts.addAll(localPilotAlbumExts);
        }
        return serverPilotAlbumExts;
    }

    /**
     * Chooses the cover image URI. When uid is the current user and banners exist, it is the first
     * banner's image. Otherwise it is the image of the linked normal album, or the default
     * drawable when there is no link or no album in the list matches.
     */
    public String getPilotAlbumCover(String uid, @NonNull PilotAlbumExt pilotAlbumExt, @NonNull ArrayList<Album> albums) {
        String src = "drawable://" + R.drawable.cloudalbum_pilot_icon_cover_default;
        AlbumOwner owner = AlbumOwner.build(uid, "OWNER_TYPE_USER");
        ArrayList<PilotBanner> banners = null;
        if (null != pilotAlbumExt) {
            // Banners are read from the local database under a user owner built from uid.
            banners = this.getAvailableBanners(pilotAlbumExt.getPilotAlbum().getPilotAlbumId(), owner);
        }
        if (ImUtil.isCurrentUser(uid) && null != banners && banners.size() > 0) {
            src = banners.get(0).getImage().getSrc();
        } else if (null == pilotAlbumExt || TextUtils.isEmpty(pilotAlbumExt.getNormalAlbumId()) || "0".equals(pilotAlbumExt.getNormalAlbumId())) {
            src = "drawable://" + R.drawable.cloudalbum_pilot_icon_cover_default;
        } else {
            for (Album album : albums) {
                if (pilotAlbumExt.getNormalAlbumId().equals(album.getAlbumId())) {
                    src = album.getImage().getSrc();
                    break;
                }
            }
        }
        Log.i("PilotAlbumOperator", "getPilotAlbumCover start --> Cover src is " + src);
        return src;
    }

    public ArrayList<PilotBanner> getAvailableBanners(String pilotAlbumId, AlbumOwner owner) {
        Log.i("PilotAlbumOperator", "getAvailablePilotBannersById start --> Pilot album id is " + pilotAlbumId);
        return PilotBannerDao.queryAvailableBanners(getAppContext(), pilotAlbumId, owner, CensorSettings.get());
    }

    /**
     * Creates the pilot album tables if the database lacks them, taking and releasing one
     * reference to the shared handle; while other references are open the handle stays open.
     */
    public void initDatabase(Context context) {
        SQLiteDatabase db = this.openDatabase(context);
        if (db != null && !this.getDbHelper(context).tablesExist(db)) {
            Log.i("David", "create user pilot album tables");
            this.getDbHelper(context).onCreate(db);
        }

        this.closeDatabase();
    }

    private PilotAlbumDbHelper getDbHelper(Context context) {
        if (this.dbHelper == null) {
            this.dbHelper = new PilotAlbumDbHelper(context);
        }

        return this.dbHelper;
    }

    /**
     * Loads pilot albums from cache for the current user, with no normal albums, and tells the
     * callback whether any has a status below 2. Nothing is called back when there is no current
     * user or the load fails.
     */
    public void showOrHideBadge(final PilotAlbumOperator.BadgeCallback callback) {
        Log.i("PilotAlbumOperator", "showOrHidePBLBadge start...");
        if (ImUtil.getCurrentUser() != null) {
            AlbumOwner owner = AlbumOwner.build(ImUtil.getCurrentUidStr(), "OWNER_TYPE_USER");
            getPilotAlbums(null, false, true, owner).subscribe(new Subscriber() {
                @Override
                public void onNext(Object o) {
                    this.onPilotAlbums((ArrayList<PilotAlbumExt>) o);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onCompleted() {
                }

                public void onPilotAlbums(ArrayList<PilotAlbumExt> pilotAlbums) {
                    boolean hasDutyAlbum = false;
                    if (pilotAlbums != null && !pilotAlbums.isEmpty()) {
                        for (PilotAlbumExt album : pilotAlbums) {
                            if (album.getStatus() < 2) {
                                hasDutyAlbum = true;
                                break;
                            }
                        }
                    }
                    if (callback != null) {
                        callback.onResult(hasDutyAlbum);
                    }
                }
            });
        }
    }

    /**
     * Moves status 0 to 2 and 1 to 3 and persists the row; any other status is left alone and true
     * is returned without touching the database.
     */
    public boolean makePilotAlbumUnpopular(AlbumOwner owner, @NonNull PilotAlbumExt pilotAlbumExt) {
        boolean result = true;
        if (pilotAlbumExt.getStatus() <= 1 && pilotAlbumExt.getStatus() >= 0) {
            Log.i("PilotAlbumOperator", "makePilotAlbumUnpopular start --> Original status is " + pilotAlbumExt.getStatus() + ", target status is " + String.valueOf(pilotAlbumExt.getStatus() + 2));
            Context appContext = getAppContext();
            pilotAlbumExt.setStatus(pilotAlbumExt.getStatus() + 2);
            result = PilotAlbumExtDao.updatePilotAlbumExt(appContext, pilotAlbumExt, owner, CensorSettings.get());
        }
        return result;
    }

    /**
     * Links a normal album and raises the status by 1 whatever it was, e.g. 0 to 1 or 2 to 3, then
     * persists the row and returns the DAO's update result.
     */
    public boolean addNormalAlbum(AlbumOwner owner, @NonNull PilotAlbumExt pilotAlbumExt, @NonNull String normalAlbumId) {
        Log.i("PilotAlbumOperator", "addNormalAlbumForPilotAlbum start --> Pilot album id is " + pilotAlbumExt.getPilotAlbum().getPilotAlbumId() + ", normal album id is " + normalAlbumId);
        Log.i("PilotAlbumOperator", "addNormalAlbumForPilotAlbum start --> Original status is " + pilotAlbumExt.getStatus() + ", target status is " + String.valueOf(pilotAlbumExt.getStatus() + 1));
        Context appContext = getAppContext();
        pilotAlbumExt.setNormalAlbumId(normalAlbumId);
        pilotAlbumExt.setStatus(pilotAlbumExt.getStatus() + 1);
        return PilotAlbumExtDao.updatePilotAlbumExt(appContext, pilotAlbumExt, owner, CensorSettings.get());
    }

    public boolean setBannerStatus(AlbumOwner owner, @NonNull PilotBanner banner, int status) {
        Log.i("PilotAlbumOperator", "closeBanner start --> Old status is " + banner.getStatus() + ", new status is " + status);
        Context appContext = getAppContext();
        banner.setStatus(status);
        return PilotBannerDao.updateBanner(appContext, banner, owner, CensorSettings.get());
    }

    /**
     * Reference-counted open: only the first of overlapping callers creates the writable handle,
     * and later callers get the same one. Each call must be paired with closeDatabase.
     */
    public synchronized SQLiteDatabase openDatabase(Context context) {
        if (1 == this.openCount.incrementAndGet()) {
            this.database = this.getDbHelper(context).getWritableDatabase();
        }

        return this.database;
    }

    public synchronized void closeDatabase() {
        // The handle closes only when the last reference is released; the field keeps the closed
        // object until the next first open replaces it.
        if (this.openCount.decrementAndGet() == 0 && this.database != null) {
            this.database.close();
        }

    }

    /**
     * Soft-deletes the pilot album: status -1 and an empty normal album id are stored, and its
     * banners are marked -1 too. mergeAlbums keeps such a row until the server sends a newer
     * version.
     */
    public boolean deletePilotAlbum(AlbumOwner owner, @NonNull PilotAlbumExt pilotAlbumExt) {
        Log.i("PilotAlbumOperator", "deletePilotAlbum start --> Pilot album id is " + pilotAlbumExt.getPilotAlbum().getPilotAlbumId());
        boolean deleteResult;
        Context appContext = getAppContext();
        pilotAlbumExt.setStatus(-1);
        pilotAlbumExt.setNormalAlbumId("");
        deleteResult = PilotAlbumExtDao.updatePilotAlbumExt(appContext, pilotAlbumExt, owner, CensorSettings.get());
        // The returned value reflects only the album row update, not this banner update.
        PilotBannerDao.updateBannersStatus(appContext, -1, pilotAlbumExt.getPilotAlbum().getPilotAlbumId(), owner, CensorSettings.get());
        return deleteResult;
    }

    /**
     * Links the pilot album to the first normal album carrying its pilot id and returns the same
     * object. Returns null when none matches or the list is null or empty.
     */
    static PilotAlbumExt linkNormalAlbum(ArrayList<Album> albums, PilotAlbumExt pilotAlbumExt) {
        PilotAlbumExt result = null;
        if (null != albums && !albums.isEmpty()) {
            for (Album album : albums) {
                if (pilotAlbumExt.getPilotAlbum().getPilotAlbumId().equals(album.getPilotAlbumId())) {
                    pilotAlbumExt.setNormalAlbumId(album.getAlbumId());
                    result = pilotAlbumExt;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Every DAO call in this class goes through this application context from AppFactory.
     */
    static Context getAppContext() {
        return AppFactory.instance().getApplicationContext();
    }

}
