/*
 * Stores exit-dialog configs, exit reminder state, activities and announcements in SQLite tables
 * reached through ActivityDbHelper, with one method for each read or write. Each database method
 * gets the helper from ActivityDbHelper.Companion.getInstance(), opens a readable or writable
 * database, runs one query, insert, update, delete or raw SQL statement, then calls closeReadable
 * or closeWritable, and catches and logs its own exceptions. Callers therefore see false, null, an
 * empty list or nothing at all instead of an exception. Exit configs are keyed by package name,
 * account id and config id: saveConfigs merges a remote list into them, and getTodayConfig picks
 * the next one. Activity and announcement writes and expiry deletes go through AsyncExecutor,
 * while their queries and every exit-config and reminder call run inside the calling method.
 */
package app.union.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.sdk.api.util.AsyncExecutor;

import com.hihonor.gamecenter.fallback.core.bean.UnionActivityInfoEntity;
import com.hihonor.gamecenter.fallback.core.bean.UnionAnnouncementInfoEntity;
import com.hihonor.gamecenter.fallback.core.bean.UnionExitConfigInfoEntity;
import com.hihonor.gamecenter.fallback.core.bean.UnionExitReminderEntity;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import app.sdk.util.DateUtils;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UnionDataStore {
    /**
     * Log tag used by every catch block in the class. The static helpers receive the store only so
     * they can read it, and saveConfigs logs its merge steps under a separate tag.
     */
    @NotNull
    private final String tag = "DBHelper";

    /**
     * Writes one reminder row for the game and account, with the checkbox flag stored as 1 or 0
     * through toInt. True only means no exception was thrown, because the row id that insert
     * returns is not checked. Only updateReminder calls it, after getReminder found no row.
     */
    private final boolean insertExitReminder(UnionExitReminderEntity exitReminder) {
        boolean result = false;
        try {
            ActivityDbHelper.Companion companion = ActivityDbHelper.Companion;
            ActivityDbHelper instance = companion.getInstance();
            SQLiteDatabase sqLiteDatabase = instance.writableDb();

            ContentValues cv = new ContentValues();
            cv.put("gamePackageName", exitReminder.getGamePackageName());
            cv.put("openId", exitReminder.getOpenId());
            // Stored as an integer, and getReminder maps it back through toBoolean, which treats
            // only 1 as true.
            cv.put("isCheckBoxChecked", toInt(exitReminder.isCheckBoxChecked()));
            cv.put("exitDialogLastShowTime", exitReminder.getExitDialogLastShowTime());

            sqLiteDatabase.insert("UnionExitReminder", null, cv);
            instance.closeWritable();
            result = true;
        } catch (Exception e) {
            SDKLog.INSTANCE.e(tag, "insertExitReminder failed:" + e);
        }
        return result;
    }

    /**
     * Removes every reminder row for this game and account, so the next getReminder returns null
     * and the next updateReminder inserts a fresh row. True means the delete ran without an
     * exception, not that a row existed, so deleting a missing pair also returns true.
     */
    public final boolean deleteReminder(@NotNull String gamePackageName, @NotNull String openId) {
        boolean result = false;
        try {
            ActivityDbHelper.Companion companion = ActivityDbHelper.Companion;
            ActivityDbHelper instance = companion.getInstance();

            String selection = "gamePackageName=? AND openId=?";
            String[] selectionArgs = {gamePackageName, openId};

            instance.writableDb().delete("UnionExitReminder", selection, selectionArgs);
            instance.closeWritable();
            result = true;
        } catch (Exception e) {
            SDKLog.INSTANCE.e(tag, "deleteExitReminder failed:" + e);
        }
        return result;
    }

    /**
     * Inserts one config row with all thirteen fields taken from the entity as given, its own
     * validTime and remainCount included. The validTime argument of saveConfigs is therefore not
     * applied to rows written here. saveConfigs calls it for configs new to the account and for
     * configs whose version changed.
     */
    private final boolean insertExitConfig(UnionExitConfigInfoEntity exitConfig) {
        boolean result = false;
        try {
            ActivityDbHelper.Companion companion = ActivityDbHelper.Companion;
            ActivityDbHelper instance = companion.getInstance();
            SQLiteDatabase sqLiteDatabase = instance.writableDb();

            ContentValues cv = new ContentValues();
            cv.put("id", exitConfig.getId());
            cv.put("configIndex", exitConfig.getConfigIndex());
            cv.put("backgroundImage", exitConfig.getBackgroundImage());
            cv.put("link", exitConfig.getLink());
            cv.put("exposeCount", exitConfig.getExposeCount());
            cv.put("remainCount", exitConfig.getRemainCount());
            cv.put("buttons", exitConfig.getButtons());
            cv.put("gamePackageName", exitConfig.getGamePackageName());
            cv.put("openId", exitConfig.getOpenId());
            cv.put("validTime", exitConfig.getValidTime());
            cv.put("version", exitConfig.getVersion());
            cv.put("extendData", exitConfig.getExtendData());
            cv.put("jumpType", exitConfig.getJumpType());

            sqLiteDatabase.insert("UnionExitConfigInfo", null, cv);
            instance.closeWritable();
            result = true;
        } catch (Exception e) {
            SDKLog.INSTANCE.e(tag, "insertExitConfig failed:" + e);
        }
        return result;
    }

    /**
     * Deletes the config with this id for one game and account and leaves other ids and accounts
     * untouched. saveConfigs uses it both to drop configs the remote list no longer has and to
     * clear a row before reinserting a new version.
     */
    private final boolean deleteExitConfigById(String gamePackageName, String openId, String id) {
        boolean result = false;
        try {
            ActivityDbHelper.Companion companion = ActivityDbHelper.Companion;
            ActivityDbHelper instance = companion.getInstance();

            String selection = "gamePackageName=? AND openId=? AND id=?";
            String[] selectionArgs = {gamePackageName, openId, id};

            instance.writableDb().delete("UnionExitConfigInfo", selection, selectionArgs);
            instance.closeWritable();
            result = true;
        } catch (Exception e) {
            SDKLog.INSTANCE.e(tag, "deleteExitConfigById failed:" + e);
        }
        return result;
    }

    /**
     * Deletes every exit config for the game and account, where deleteExitConfigById removes a
     * single id. Afterwards getTodayConfig returns null until saveConfigs stores new rows. Returns
     * true whenever no exception is thrown, even if nothing matched.
     */
    public final boolean clearConfigs(@NotNull String gamePackageName, @NotNull String openId) {
        boolean result = false;
        try {
            ActivityDbHelper.Companion companion = ActivityDbHelper.Companion;
            ActivityDbHelper instance = companion.getInstance();

            String selection = "gamePackageName=? AND openId=?";
            String[] selectionArgs = {gamePackageName, openId};

            instance.writableDb().delete("UnionExitConfigInfo", selection, selectionArgs);
            instance.closeWritable();
            result = true;
        } catch (Exception e) {
            SDKLog.INSTANCE.e(tag, "deleteExitConfigs failed:" + e);
        }
        return result;
    }

    /**
     * Overwrites configIndex on one config through raw SQL with bound arguments. That column is
     * the sort key of getTodayConfig, and saveConfigs calls this for each remote entry after its
     * insert or update.
     */
    private final void updateExitConfigIndex(int configIndex, String id, String gamePackageName, String openId) {
        try {
            ActivityDbHelper.Companion companion = ActivityDbHelper.Companion;
            ActivityDbHelper instance = companion.getInstance();
            SQLiteDatabase sqLiteDatabase = instance.writableDb();

            String sql = "UPDATE UnionExitConfigInfo SET configIndex=? WHERE gamePackageName=? AND openId=? AND id=?";

            // The array has to follow the placeholder order: the index for SET first, then
            // package, account and id for WHERE.
            sqLiteDatabase.execSQL(sql, new Object[]{configIndex, gamePackageName, openId, id});
            instance.closeWritable();
        } catch (Exception e) {
            SDKLog.INSTANCE.e(tag, "updateExitConfigIndex failed:" + e);
        }
    }

    /**
     * Replaces only the buttons column of one config and leaves the counts and validTime as
     * stored. saveConfigs uses it when the stored id and version already match the remote config.
     */
    private final void updateButtons(String buttons, String id, String gamePackageName, String openId) {
        try {
            ActivityDbHelper.Companion companion = ActivityDbHelper.Companion;
            ActivityDbHelper instance = companion.getInstance();
            SQLiteDatabase sqLiteDatabase = instance.writableDb();

            ContentValues cv = new ContentValues();
            cv.put("buttons", buttons);
            String whereClause = "gamePackageName=? AND openId=? AND id=?";
            String[] selectionArgs = {gamePackageName, openId, id};

            sqLiteDatabase.update("UnionExitConfigInfo", cv, whereClause, selectionArgs);
            instance.closeWritable();
        } catch (Exception e) {
            SDKLog.INSTANCE.e(tag, "updateRemainCount failed:" + e);
        }
    }

    /**
     * Sets remainCount for one config. A negative value is stored as given, and
     * getTodayConfig still counts it as available, since only 0 is excluded.
     */
    public final void updateExposeCount(int remainCount, @NotNull String id, @NotNull String gamePackageName, @NotNull String openId) {
        try {
            ActivityDbHelper.Companion companion = ActivityDbHelper.Companion;
            ActivityDbHelper instance = companion.getInstance();
            SQLiteDatabase sqLiteDatabase = instance.writableDb();

            ContentValues cv = new ContentValues();
            // The value goes straight into remainCount, and exposeCount stays the value that
            // resetAllConfig and resetRemainCountById later copy back. For example, with
            // exposeCount 3, passing 0 makes getTodayConfig skip this row until a reset restores
            // 3.
            cv.put("remainCount", remainCount);
            String whereClause = "gamePackageName=? AND openId=? AND id=?";
            String[] selectionArgs = {gamePackageName, openId, id};

            sqLiteDatabase.update("UnionExitConfigInfo", cv, whereClause, selectionArgs);
            instance.closeWritable();
        } catch (Exception e) {
            SDKLog.INSTANCE.e(tag, "updateRemainCount failed:" + e);
        }
    }

    /**
     * Refills every config for the game and account in one statement: validTime becomes the given
     * value and remainCount is copied from each row's own exposeCount. For example, rows with
     * exposeCount 3 and 1 and remainCount 0 and 0 come back as 3 and 1, so getTodayConfig can
     * again return the one with the lowest index.
     */
    public final void resetAllConfig(long validTime, @NotNull String gamePackageName, @NotNull String openId) {
        try {
            ActivityDbHelper.Companion companion = ActivityDbHelper.Companion;
            ActivityDbHelper instance = companion.getInstance();
            SQLiteDatabase sqLiteDatabase = instance.writableDb();

            // SQLite evaluates remainCount=exposeCount row by row, so the rows need not be read
            // before the update.
            String sql = "UPDATE UnionExitConfigInfo SET validTime=?, remainCount=exposeCount WHERE gamePackageName=? AND openId=?";

            sqLiteDatabase.execSQL(sql, new Object[]{validTime, gamePackageName, openId});
            instance.closeWritable();
        } catch (Exception e) {
            SDKLog.INSTANCE.e(tag, "resetRemainCount failed:" + e);
        }
    }

    /**
     * Does the same refill as resetAllConfig for a single id. saveConfigs calls it when
     * DateUtils.daysBetween gives a nonzero result for the new validTime and the stored one.
     */
    private final void resetRemainCountById(String id, long validTime, String gamePackageName, String openId) {
        try {
            ActivityDbHelper.Companion companion = ActivityDbHelper.Companion;
            ActivityDbHelper instance = companion.getInstance();
            SQLiteDatabase sqLiteDatabase = instance.writableDb();

            String sql = "UPDATE UnionExitConfigInfo SET validTime=?, remainCount=exposeCount WHERE id=? AND gamePackageName=? AND openId=?";

            // Arguments follow this statement's placeholder order, where id comes before package
            // and account, unlike the other updates scoped to one id.
            sqLiteDatabase.execSQL(sql, new Object[]{validTime, id, gamePackageName, openId});
            instance.closeWritable();
        } catch (Exception e) {
            SDKLog.INSTANCE.e(tag, "resetRemainCount failed:" + e);
        }
    }

    /**
     * Returns the stored config with this id only when its version differs from the given one, so
     * a non-null result tells saveConfigs that the remote copy is a new version. Null means no row
     * has this id, the stored version already equals the given one, or the read failed.
     */
    private final UnionExitConfigInfoEntity getConfigByIdAndVersion(String id, String version, String gamePackageName, String openId) {
        Cursor cursor = null;
        UnionExitConfigInfoEntity unionExitConfig = null;
        try {
            ActivityDbHelper.Companion companion = ActivityDbHelper.Companion;
            ActivityDbHelper instance = companion.getInstance();

            String selection = "id=? AND version !=? AND gamePackageName=? AND openId=?";

            String[] selectionArgs = {id, version, gamePackageName, openId};

            cursor = instance.readableDb().query(
                    "UnionExitConfigInfo",
                    null, selection, selectionArgs, null, null, null, "1"
            );

            // Columns are read by position because the query passes a null projection. Indexes 1
            // to 13 depend on the table's declared column order, and index 0 is never read.
            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                // only handed out once fully read, so a failed read yields null
                UnionExitConfigInfoEntity config = new UnionExitConfigInfoEntity();
                String idValue = cursor.getString(1);
                config.setId(idValue);
                config.setConfigIndex(cursor.getInt(2));
                String backgroundImage = cursor.getString(3);
                config.setBackgroundImage(backgroundImage);
                String link = cursor.getString(4);
                config.setLink(link);
                config.setExposeCount(cursor.getInt(5));
                config.setRemainCount(cursor.getInt(6));
                String buttons = cursor.getString(7);
                config.setButtons(buttons);
                String gamePkg = cursor.getString(8);
                config.setGamePackageName(gamePkg);
                String openIdValue = cursor.getString(9);
                config.setOpenId(openIdValue);
                config.setValidTime(cursor.getLong(10));
                String versionValue = cursor.getString(11);
                config.setVersion(versionValue);
                String extendData = cursor.getString(12);
                config.setExtendData(extendData);
                config.setJumpType(cursor.getInt(13));
                unionExitConfig = config;
            }
            // The cursor is closed in finally, so it is released on success and on exception
            // alike, while closeReadable is reached only when no exception occurred.
            instance.closeReadable();
        } catch (Exception e) {
            SDKLog.INSTANCE.e(tag, "getConfigByIdAndVersion failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return unionExitConfig;
    }

    /**
     * Loads the config with this id for one game and account, whatever its version. saveConfigs
     * calls it right after updateButtons to read the stored validTime for the day check. Returns
     * null when no row matches or the read fails.
     */
    private final UnionExitConfigInfoEntity getConfigById(String id, String gamePackageName, String openId) {
        Cursor cursor = null;
        UnionExitConfigInfoEntity unionExitConfig = null;
        try {
            ActivityDbHelper.Companion companion = ActivityDbHelper.Companion;
            ActivityDbHelper instance = companion.getInstance();

            String selection = "id=? AND gamePackageName=? AND openId=?";

            String[] selectionArgs = {id, gamePackageName, openId};

            cursor = instance.readableDb().query(
                    "UnionExitConfigInfo",
                    null, selection, selectionArgs, null, null, null, "1"
            );

            // The field mapping is the same as in getConfigByIdAndVersion and getTodayConfig, so a
            // column added to the table has to be read at its new position in all three.
            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                // only handed out once fully read, so a failed read yields null
                UnionExitConfigInfoEntity config = new UnionExitConfigInfoEntity();
                String idValue = cursor.getString(1);
                config.setId(idValue);
                config.setConfigIndex(cursor.getInt(2));
                String backgroundImage = cursor.getString(3);
                config.setBackgroundImage(backgroundImage);
                String link = cursor.getString(4);
                config.setLink(link);
                config.setExposeCount(cursor.getInt(5));
                config.setRemainCount(cursor.getInt(6));
                String buttons = cursor.getString(7);
                config.setButtons(buttons);
                String gamePkg = cursor.getString(8);
                config.setGamePackageName(gamePkg);
                String openIdValue = cursor.getString(9);
                config.setOpenId(openIdValue);
                config.setValidTime(cursor.getLong(10));
                String versionValue = cursor.getString(11);
                config.setVersion(versionValue);
                String extendData = cursor.getString(12);
                config.setExtendData(extendData);
                config.setJumpType(cursor.getInt(13));
                unionExitConfig = config;
            }
            instance.closeReadable();
        } catch (Exception e) {
            SDKLog.INSTANCE.e(tag, "getConfigById failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return unionExitConfig;
    }

    /**
     * Collects the id of every stored config for the game and account, in whatever order the query
     * returns them. It never returns null: an empty table gives an empty list, and a failure gives
     * the ids read before it.
     */
    private final List<String> queryExitConfigIds(String gamePackageName, String openId) {
        Cursor cursor = null;
        List<String> ids = new ArrayList<>();
        try {
            ActivityDbHelper.Companion companion = ActivityDbHelper.Companion;
            ActivityDbHelper instance = companion.getInstance();

            String selection = "gamePackageName=? AND openId=?";

            String[] selectionArgs = {gamePackageName, openId};

            cursor = instance.readableDb().query(
                    "UnionExitConfigInfo",
                    null, selection, selectionArgs, null, null, null
            );

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String idValue = cursor.getString(1);
                    // A null id throws here, and the catch below then returns only the ids
                    // gathered before that row.
                    Objects.requireNonNull(idValue);
                    ids.add(idValue);
                }
            }
            instance.closeReadable();
        } catch (Exception e) {
            SDKLog.INSTANCE.e(tag, "getCurrentExitConfig failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ids;
    }

    /**
     * Picks the config to show next: among the account's configs whose remainCount is not 0, the
     * one with the lowest configIndex. For example, rows with configIndex 0, 1 and 2 and
     * remainCount 0, 2 and 5 give the row with index 1. Returns null when every count is 0,
     * nothing is stored, or the read fails.
     */
    @Nullable
    public final UnionExitConfigInfoEntity getTodayConfig(@NotNull String gamePackageName, @NotNull String openId) {
        Cursor cursor = null;
        UnionExitConfigInfoEntity unionExitConfig = null;
        try {
            ActivityDbHelper.Companion companion = ActivityDbHelper.Companion;
            ActivityDbHelper instance = companion.getInstance();

            String selection = "gamePackageName=? AND openId=? AND remainCount !=0";

            String[] selectionArgs = {gamePackageName, openId};

            // SQLite chooses the row through ORDER BY configIndex ASC with LIMIT 1, so when two
            // rows share a configIndex, whichever row SQLite yields first is returned.
            cursor = instance.readableDb().query(
                    "UnionExitConfigInfo",
                    null, selection, selectionArgs, null, null,
                    "configIndex ASC", "1"
            );

            // The mapping from positions to fields matches the other two config readers, and the
            // entity's remainCount is the stored value as it was at query time.
            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                // only handed out once fully read, so a failed read yields null
                UnionExitConfigInfoEntity config = new UnionExitConfigInfoEntity();
                String idValue = cursor.getString(1);
                config.setId(idValue);
                config.setConfigIndex(cursor.getInt(2));
                String backgroundImage = cursor.getString(3);
                config.setBackgroundImage(backgroundImage);
                String link = cursor.getString(4);
                config.setLink(link);
                config.setExposeCount(cursor.getInt(5));
                config.setRemainCount(cursor.getInt(6));
                String buttons = cursor.getString(7);
                config.setButtons(buttons);
                String gamePkg = cursor.getString(8);
                config.setGamePackageName(gamePkg);
                String openIdValue = cursor.getString(9);
                config.setOpenId(openIdValue);
                config.setValidTime(cursor.getLong(10));
                String versionValue = cursor.getString(11);
                config.setVersion(versionValue);
                String extendData = cursor.getString(12);
                config.setExtendData(extendData);
                config.setJumpType(cursor.getInt(13));
                unionExitConfig = config;
            }
            instance.closeReadable();
        } catch (Exception e) {
            SDKLog.INSTANCE.e(tag, "getCurrentExitConfig failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return unionExitConfig;
    }

    /**
     * Reads the single reminder row for the game and account, or returns null when there is none
     * or the read fails. updateReminder uses that null to choose between insert and update.
     */
    @Nullable
    public final UnionExitReminderEntity getReminder(@NotNull String gamePackageName, @NotNull String openId) {
        Cursor cursor = null;
        UnionExitReminderEntity entity = null;
        try {
            ActivityDbHelper.Companion companion = ActivityDbHelper.Companion;
            ActivityDbHelper dbHelper = companion.getInstance();

            String selection = "gamePackageName=? AND openId=?";

            String[] selectionArgs = {gamePackageName, openId};

            cursor = dbHelper.readableDb().query(
                    "UnionExitReminder",
                    null, selection, selectionArgs, null, null, null, "1"
            );

            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                // only handed out once fully read, so a failed read yields null
                UnionExitReminderEntity reminder = new UnionExitReminderEntity();
                String pkg = cursor.getString(1);
                reminder.setGamePackageName(pkg);
                String uid = cursor.getString(2);
                reminder.setOpenId(uid);
                // toBoolean turns only a stored 1 into true, and any other integer reads as false.
                reminder.setCheckBoxChecked(toBoolean(cursor.getInt(3)));
                reminder.setExitDialogLastShowTime(cursor.getLong(4));
                entity = reminder;
            }
            dbHelper.closeReadable();
        } catch (Exception e) {
            SDKLog.INSTANCE.e(tag, "getExitReminder failed:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entity;
    }

    /**
     * Stores the checkbox flag and last show time for the game and account whether or not a row
     * exists yet. It reads with getReminder, inserts a new row when that returns null, and
     * otherwise updates the existing row through resetReminder. A failed read also returns null,
     * so a read error leads to an insert attempt.
     */
    public final void updateReminder(boolean isCheckBoxChecked, long exitDialogLastShowTime, @NotNull String gamePackageName, @NotNull String openId) {
        UnionExitReminderEntity reminder = getReminder(gamePackageName, openId);
        if (reminder == null) {
            UnionExitReminderEntity newReminder = new UnionExitReminderEntity();
            newReminder.setOpenId(openId);
            newReminder.setGamePackageName(gamePackageName);
            newReminder.setCheckBoxChecked(isCheckBoxChecked);
            newReminder.setExitDialogLastShowTime(exitDialogLastShowTime);
            insertExitReminder(newReminder);
        } else {
            resetReminder(isCheckBoxChecked, exitDialogLastShowTime, gamePackageName, openId);
        }
    }

    /**
     * Overwrites the reminder in place. When no row matches, the statement changes nothing and
     * creates no row, so a caller that needs the row to exist goes through updateReminder, which
     * inserts first when the row is absent.
     */
    public final void resetReminder(boolean isCheckBoxChecked, long exitDialogLastShowTime, @NotNull String gamePackageName, @NotNull String openId) {
        try {
            ActivityDbHelper.Companion companion = ActivityDbHelper.Companion;
            ActivityDbHelper dbHelper = companion.getInstance();
            SQLiteDatabase db = dbHelper.writableDb();

            // Both isCheckBoxChecked and exitDialogLastShowTime are written for the row matching
            // this game and account.
            String sql = "UPDATE UnionExitReminder SET isCheckBoxChecked=?, exitDialogLastShowTime=? WHERE gamePackageName=? AND openId=?";

            // The boolean is bound as 1 or 0 through toInt, matching what insertExitReminder
            // writes and what toBoolean reads back.
            db.execSQL(sql, new Object[]{toInt(isCheckBoxChecked), exitDialogLastShowTime, gamePackageName, openId});
            dbHelper.closeWritable();
        } catch (Exception e) {
            SDKLog.INSTANCE.e(tag, "updateExitReminder failed:" + e);
        }
    }

    /**
     * Merges a freshly fetched config list into the stored configs of one game and account in
     * three passes. Stored ids missing from the remote list are deleted, each remote config is
     * inserted, replaced or refreshed, and each one's configIndex is rewritten. For example, with
     * stored ids A and B and remote B and C, A is deleted, C is inserted, and B is either replaced
     * after a version change or gets new buttons and possibly a count reset. Each step is a
     * separate database call, so a failure partway leaves the earlier steps applied.
     */
    public final void saveConfigs(@NotNull List<UnionExitConfigInfoEntity> remoteExitConfigs, @NotNull String gamePackageName, @NotNull String openId, long validTime) {
        List<String> localExitConfigIdList;
        String identifier;
        // The stored ids are read once before any change, so rows deleted or inserted during this
        // call do not change which branch a later entry takes. A new id that appears twice in the
        // remote list is inserted on both passes.
        List<String> configIdList = queryExitConfigIds(gamePackageName, openId);
        if (configIdList == null) {
            localExitConfigIdList = CollectionsKt.emptyList();
        } else {
            localExitConfigIdList = configIdList;
        }
        // Ids of the remote configs, used only to find stored ids the remote list lacks. An empty
        // remote list marks every stored id for deletion.
        List remoteIds = new ArrayList();
        Iterator<UnionExitConfigInfoEntity> iterator = remoteExitConfigs.iterator();
        while (iterator.hasNext()) {
            UnionExitConfigInfoEntity exitConfig = iterator.next();
            remoteIds.add(exitConfig.getId());
        }

        // drop local configs that the remote list no longer contains
        Iterator localIdIterator = localExitConfigIdList.iterator();
        while (localIdIterator.hasNext()) {
            identifier = (String) localIdIterator.next();
            if (!remoteIds.contains(identifier)) {
                deleteExitConfigById(gamePackageName, openId, identifier);
                SDKLog.INSTANCE.d("Exit", "delete:" + identifier);
            }
        }

        for (UnionExitConfigInfoEntity fetchedConfig : remoteExitConfigs) {
            if (localExitConfigIdList.contains(fetchedConfig.getId())) {
                // A non-null result means a stored row has this id with a different version. This
                // lookup and the delete below use the package and account carried by the fetched
                // entity, while the buttons update and day check use the method parameters, so
                // both have to name the same game and account.
                Object oldConfig = getConfigByIdAndVersion(
                        fetchedConfig.getId(), fetchedConfig.getVersion(), fetchedConfig.getGamePackageName(), fetchedConfig.getOpenId()
                );
                if (oldConfig != null) {
                    deleteExitConfigById(
                            ((UnionExitConfigInfoEntity) oldConfig).getGamePackageName(), ((UnionExitConfigInfoEntity) oldConfig).getOpenId(), ((UnionExitConfigInfoEntity) oldConfig).getId()
                    );
                    // The reinserted row takes every field from the fetched entity, counts and
                    // validTime included, and nothing stored for the old version carries over.
                    insertExitConfig(fetchedConfig);
                    SDKLog.INSTANCE.i("Exit", "version update:" + fetchedConfig.getId());
                } else {
                    String configId = fetchedConfig.getId();
                    // Same version: only the buttons are refreshed here, and configIndex is set
                    // below, so the stored remainCount, exposeCount and validTime survive the
                    // merge.
                    updateButtons(fetchedConfig.getButtons(), fetchedConfig.getId(), gamePackageName, openId);
                    UnionExitConfigInfoEntity currentConfig = getConfigById(configId, gamePackageName, openId);
                    // The expression is null only when currentConfig is null, so this tests that
                    // the row could be read back. If it could not, the day check is skipped.
                    if ((currentConfig != null ? Long.valueOf(currentConfig.getValidTime()) : null) != null) {
                        DateUtils dateUtils = DateUtils.INSTANCE;
                        // A nonzero daysBetween result refills remainCount from exposeCount and
                        // stores the new validTime, so a stored remainCount of 0 with exposeCount
                        // 3 becomes 3. A zero result leaves the stored counts as they are.
                        if (dateUtils.daysBetween(validTime, currentConfig.getValidTime()) != 0) {
                            resetRemainCountById(
                                    fetchedConfig.getId(), validTime, gamePackageName, openId
                            );
                            SDKLog.INSTANCE.d("Exit", "reset:" + fetchedConfig.getId() + " today");
                        }
                    }
                    SDKLog.INSTANCE.d("Exit", "update:" + fetchedConfig.getId() + ",index:" + fetchedConfig.getConfigIndex());
                }
            } else {
                // An id that was not stored before this call is inserted exactly as sent,
                // including its own counts and validTime.
                insertExitConfig(fetchedConfig);
                SDKLog.INSTANCE.d("Exit", "add:" + fetchedConfig.getId());
            }
            // Runs for every remote entry whatever branch it took. Stored order therefore always
            // follows the remote configIndex, which getTodayConfig sorts on.
            updateExitConfigIndex(
                    fetchedConfig.getConfigIndex(), fetchedConfig.getId(), fetchedConfig.getGamePackageName(), fetchedConfig.getOpenId()
            );
        }
    }

    /**
     * Hands the deletion of expired activity rows to AsyncExecutor.execute and reports nothing
     * back, so the caller learns of no result or failure.
     */
    public final void clearExpiredActivities(long currentTime) {
        AsyncExecutor asyncExecutor = AsyncExecutor.INSTANCE;
        asyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                UnionDataStore.deleteActivityInDb(currentTime, UnionDataStore.this);
            }
        });
    }

    /**
     * Deletes every activity whose endTime is positive and earlier than currentTime, across all
     * games, accounts and countries. For example, with currentTime 1000, endTime 999 is removed
     * while 1000, 0 and negative values are kept, so an endTime of 0 or less never expires here.
     */
    private static final void deleteActivityInDb(long currentTime, UnionDataStore store) {
        try {
            ActivityDbHelper.Companion companion = ActivityDbHelper.Companion;
            ActivityDbHelper instance = companion.getInstance();
            instance.writableDb().delete(
                    "UnionActivities",
                    "endTime<? AND endTime>0",
                    new String[]{String.valueOf(currentTime)}
            );
            instance.closeWritable();
        } catch (Exception e) {
            SDKLog.INSTANCE.i(store.tag, "deleteActivity------e:" + e);
        }
    }

    /**
     * Returns every activity row that matches all four of id, account, game and country code,
     * built field by field from columns 1 to 12 in table order. An empty list means either no
     * match or a failed query, because the catch drops any rows already read and returns a new
     * list.
     */
    @NotNull
    public final ArrayList<UnionActivityInfoEntity> queryActivities(@NotNull String id, @NotNull String openId, @NotNull String gamePackageName, @NotNull String countryCode) {
        ArrayList<UnionActivityInfoEntity> activityList = new ArrayList<>();
        try {
            ActivityDbHelper.Companion companion = ActivityDbHelper.Companion;
            ActivityDbHelper instance = companion.getInstance();
            SQLiteDatabase readableDb = instance.readableDb();

            String selection = "id=? AND openId=? AND gamePackageName=? AND countryCode=?";

            // No LIMIT is set, unlike the exit-config reads, so every row matching the four keys
            // is returned.
            Cursor cursor = readableDb.query(
                    "UnionActivities",
                    null, selection, new String[]{id, openId, gamePackageName, countryCode},
                    null, null, null
            );

            while (cursor.moveToNext()) {
                UnionActivityInfoEntity activity = new UnionActivityInfoEntity();

                String activityIdValue = cursor.getString(1);
                activity.setId(activityIdValue);

                activity.setShieldLogic(cursor.getInt(2));

                String lastCheckDay = cursor.getString(3);
                activity.setLastCheckDay(lastCheckDay);

                String packageNameValue = cursor.getString(4);
                activity.setGamePackageName(packageNameValue);

                String uidValue = cursor.getString(5);
                activity.setOpenId(uidValue);

                String countryCodeValue = cursor.getString(6);
                activity.setCountryCode(countryCodeValue);

                activity.setTotalLimit(cursor.getInt(7));
                activity.setDailyLimit(cursor.getInt(8));
                activity.setEndTime(cursor.getLong(9));

                String lastShowDay = cursor.getString(10);
                activity.setLastShowDay(lastShowDay);

                activity.setTotalTimes(cursor.getInt(11));
                activity.setDailyTimes(cursor.getInt(12));

                activityList.add(activity);
            }
            cursor.close();
            instance.closeReadable();
            return activityList;
        } catch (Exception e) {
            SDKLog.INSTANCE.i(tag, "queryActivity------e:" + e);
            return new ArrayList();
        }
    }

    /**
     * Hands an update of the stored activity matching the entity's id, account, game and country
     * code to AsyncExecutor. Nothing comes back, so the caller cannot tell whether a row matched.
     */
    public final void updateActivity(@NotNull UnionActivityInfoEntity unionActivity) {
        AsyncExecutor asyncExecutor = AsyncExecutor.INSTANCE;
        asyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                UnionDataStore.updateActivityInDb(unionActivity, UnionDataStore.this);
            }
        });
    }

    /**
     * Rewrites all twelve columns of the matching row from the entity, key columns included. The
     * WHERE clause uses the same entity's keys, so the keys keep their values. When no row
     * matches, update writes nothing and inserts nothing, so a new activity needs addActivity
     * instead.
     */
    private static final void updateActivityInDb(UnionActivityInfoEntity unionActivity, UnionDataStore store) {
        try {
            ActivityDbHelper.Companion companion = ActivityDbHelper.Companion;
            ActivityDbHelper instance = companion.getInstance();
            SQLiteDatabase writableDb = instance.writableDb();

            ContentValues cv = new ContentValues();
            cv.put("id", unionActivity.getId());
            cv.put("shieldLogic", unionActivity.getShieldLogic());
            cv.put("lastCheckDay", unionActivity.getLastCheckDay());
            cv.put("gamePackageName", unionActivity.getGamePackageName());
            cv.put("openId", unionActivity.getOpenId());
            cv.put("countryCode", unionActivity.getCountryCode());
            cv.put("totalLimit", unionActivity.getTotalLimit());
            cv.put("dailyLimit", unionActivity.getDailyLimit());
            cv.put("endTime", unionActivity.getEndTime());
            cv.put("lastShowDay", unionActivity.getLastShowDay());
            cv.put("totalTimes", unionActivity.getTotalTimes());
            cv.put("dailyTimes", unionActivity.getDailyTimes());

            String whereClause = "id=? AND openId=? AND gamePackageName=? AND countryCode=?";

            writableDb.update(
                    "UnionActivities",
                    cv, whereClause, new String[]{unionActivity.getId(), unionActivity.getOpenId(), unionActivity.getGamePackageName(), unionActivity.getCountryCode()}
            );

            instance.closeWritable();
        } catch (Exception e) {
            SDKLog.INSTANCE.i(store.tag, "updateActivity------e:" + e);
        }
    }

    /**
     * Hands an insert of all twelve activity columns to AsyncExecutor. Nothing in this class looks
     * for an existing row first, so the caller decides between this method and updateActivity.
     */
    public final void addActivity(@NotNull UnionActivityInfoEntity unionActivity) {
        AsyncExecutor asyncExecutor = AsyncExecutor.INSTANCE;
        asyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                UnionDataStore.insertActivityInDb(unionActivity, UnionDataStore.this);
            }
        });
    }

    /**
     * Uses the same column mapping as updateActivityInDb but with insert instead of update. The
     * insert result is not checked, so a failure shows up only as a logged exception or not at
     * all.
     */
    private static final void insertActivityInDb(UnionActivityInfoEntity unionActivity, UnionDataStore store) {
        try {
            ActivityDbHelper.Companion companion = ActivityDbHelper.Companion;
            ActivityDbHelper instance = companion.getInstance();
            SQLiteDatabase writableDb = instance.writableDb();

            ContentValues cv = new ContentValues();
            cv.put("id", unionActivity.getId());
            cv.put("shieldLogic", unionActivity.getShieldLogic());
            cv.put("lastCheckDay", unionActivity.getLastCheckDay());
            cv.put("gamePackageName", unionActivity.getGamePackageName());
            cv.put("openId", unionActivity.getOpenId());
            cv.put("countryCode", unionActivity.getCountryCode());
            cv.put("totalLimit", unionActivity.getTotalLimit());
            cv.put("dailyLimit", unionActivity.getDailyLimit());
            cv.put("endTime", unionActivity.getEndTime());
            cv.put("lastShowDay", unionActivity.getLastShowDay());
            cv.put("totalTimes", unionActivity.getTotalTimes());
            cv.put("dailyTimes", unionActivity.getDailyTimes());

            writableDb.insert(
                    "UnionActivities", null, cv
            );
            instance.closeWritable();
        } catch (Exception e) {
            SDKLog.INSTANCE.i(store.tag, "addUnionActivity------e:" + e);
        }
    }

    /**
     * Returns announcements matching id, game and country code, a key with no account column,
     * unlike activities. Columns 1 to 6 map to id, shieldLogic, lastCheckDay, package, country
     * code and endTime, and a failed query gives an empty list.
     */
    @NotNull
    public final ArrayList<UnionAnnouncementInfoEntity> queryAnnouncements(@NotNull String id, @NotNull String gamePackageName, @NotNull String countryCode) {
        ArrayList<UnionAnnouncementInfoEntity> announcementList = new ArrayList<>();
        try {
            ActivityDbHelper.Companion companion = ActivityDbHelper.Companion;
            ActivityDbHelper instance = companion.getInstance();
            SQLiteDatabase readableDb = instance.readableDb();

            String selection = "id=? AND gamePackageName=? AND countryCode=?";

            Cursor cursor = readableDb.query(
                    "UnionAnnouncementInfo",
                    null, selection, new String[]{id, gamePackageName, countryCode},
                    null, null, null
            );

            while (cursor.moveToNext()) {
                UnionAnnouncementInfoEntity entity = new UnionAnnouncementInfoEntity();

                String idValue = cursor.getString(1);
                entity.setId(idValue);
                entity.setShieldLogic(cursor.getInt(2));

                String lastCheckDay = cursor.getString(3);
                entity.setLastCheckDay(lastCheckDay);

                String packageNameValue = cursor.getString(4);
                entity.setGamePackageName(packageNameValue);

                String countryCodeValue = cursor.getString(5);
                entity.setCountryCode(countryCodeValue);

                entity.setEndTime(cursor.getLong(6));

                announcementList.add(entity);
            }
            cursor.close();
            instance.closeReadable();
            return announcementList;
        } catch (Exception e) {
            SDKLog.INSTANCE.i(tag, "queryAnnouncement------e:" + e);
            return new ArrayList();
        }
    }

    /**
     * Hands an update of the announcement keyed by id, game and country code to AsyncExecutor.
     * Neither a result nor a failure reaches the caller.
     */
    public final void updateAnnouncement(@NotNull UnionAnnouncementInfoEntity unionAnnouncement) {
        AsyncExecutor asyncExecutor = AsyncExecutor.INSTANCE;
        asyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                UnionDataStore.updateAnnouncementInDb(unionAnnouncement, UnionDataStore.this);
            }
        });
    }

    /**
     * Writes all six announcement columns over the matching row. When no row matches, nothing is
     * written and nothing is inserted.
     */
    private static final void updateAnnouncementInDb(UnionAnnouncementInfoEntity unionAnnouncement, UnionDataStore store) {
        try {
            ActivityDbHelper.Companion companion = ActivityDbHelper.Companion;
            ActivityDbHelper instance = companion.getInstance();
            SQLiteDatabase writableDb = instance.writableDb();

            ContentValues cv = new ContentValues();
            cv.put("id", unionAnnouncement.getId());
            cv.put("countryCode", unionAnnouncement.getCountryCode());
            cv.put("gamePackageName", unionAnnouncement.getGamePackageName());
            cv.put("endTime", unionAnnouncement.getEndTime());
            cv.put("shieldLogic", unionAnnouncement.getShieldLogic());
            cv.put("lastCheckDay", unionAnnouncement.getLastCheckDay());

            String whereClause = "id=? AND gamePackageName=? AND countryCode=?";

            writableDb.update(
                    "UnionAnnouncementInfo",
                    cv, whereClause, new String[]{unionAnnouncement.getId(), unionAnnouncement.getGamePackageName(), unionAnnouncement.getCountryCode()}
            );
            instance.closeWritable();
        } catch (Exception e) {
            SDKLog.INSTANCE.i(store.tag, "updateAnnouncement------e:" + e);
        }
    }

    /**
     * Queues the deletion of expired announcements, using the same endTime rule as
     * clearExpiredActivities.
     */
    public final void clearExpiredAnnouncements(long currentTime) {
        // The Runnable captures this copy of the time, so the cutoff is fixed when the method is
        // called, even if the delete runs later.
        final long nowTime = currentTime;
        AsyncExecutor asyncExecutor = AsyncExecutor.INSTANCE;
        asyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                UnionDataStore.deleteExpiredAnnouncementsInDb(nowTime, UnionDataStore.this);
            }
        });
    }

    /**
     * Removes announcements whose endTime is above 0 and below currentTime, for every game and
     * country. With currentTime 500, endTime 499 is removed while 500 and 0 stay.
     */
    private static final void deleteExpiredAnnouncementsInDb(long currentTime, UnionDataStore store) {
        try {
            ActivityDbHelper.Companion companion = ActivityDbHelper.Companion;
            ActivityDbHelper instance = companion.getInstance();
            instance.writableDb().delete(
                    "UnionAnnouncementInfo",
                    "endTime<? AND endTime>0",
                    new String[]{String.valueOf(currentTime)}
            );
            instance.closeWritable();
        } catch (Exception e) {
            SDKLog.INSTANCE.i(store.tag, "deleteAnnouncement------e:" + e);
        }
    }

    /**
     * Hands an insert of a new announcement row to AsyncExecutor. It pairs with
     * updateAnnouncement, which changes only rows that already exist.
     */
    public final void addAnnouncement(@NotNull UnionAnnouncementInfoEntity unionAnnouncement) {
        AsyncExecutor asyncExecutor = AsyncExecutor.INSTANCE;
        asyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                UnionDataStore.insertAnnouncementInDb(unionAnnouncement, UnionDataStore.this);
            }
        });
    }

    /**
     * Writes the same six columns as updateAnnouncementInDb in one insert. The insert result is
     * not checked, so the log is the only trace of an exception.
     */
    private static final void insertAnnouncementInDb(UnionAnnouncementInfoEntity unionAnnouncement, UnionDataStore store) {
        try {
            ActivityDbHelper.Companion companion = ActivityDbHelper.Companion;
            ActivityDbHelper instance = companion.getInstance();
            SQLiteDatabase writableDb = instance.writableDb();

            ContentValues cv = new ContentValues();
            cv.put("id", unionAnnouncement.getId());
            cv.put("countryCode", unionAnnouncement.getCountryCode());
            cv.put("gamePackageName", unionAnnouncement.getGamePackageName());
            cv.put("endTime", unionAnnouncement.getEndTime());
            cv.put("shieldLogic", unionAnnouncement.getShieldLogic());
            cv.put("lastCheckDay", unionAnnouncement.getLastCheckDay());

            writableDb.insert(
                    "UnionAnnouncementInfo", null, cv
            );
            instance.closeWritable();
        } catch (Exception e) {
            SDKLog.INSTANCE.i(store.tag, "addAnnouncement------e:" + e);
        }
    }

    /**
     * Encodes a boolean as 1 or 0 for the integer isCheckBoxChecked column written by
     * insertExitReminder and resetReminder.
     */
    private final int toInt(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * Decodes only 1 as true, so 0 and every other value, such as -1 or 2, give false.
     */
    private final boolean toBoolean(int value) {
        return value == 1;
    }
}
