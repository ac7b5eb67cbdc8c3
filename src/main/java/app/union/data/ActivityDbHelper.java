/*
 * Keeps one SQLite database, opened through a single shared helper, that holds the prompt and
 * exit-dialog tables. The instance is built once when the class loads and is reached through
 * Companion.getInstance(). readableDb and writableDb hand out the shared connection with an extra
 * reference, so each caller closes its own use. onCreate builds all four tables, and onUpgrade to
 * version 3 drops some or all of them and then reruns onCreate.
 */
package app.union.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.context.AppContext;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

public final class ActivityDbHelper extends SQLiteOpenHelper {
    @NotNull
    private static final ActivityDbHelper instance;
    @NotNull
    public static final Companion Companion = new Companion();

    static {
        Context appContext = AppContext.INSTANCE.getAppContext();
        // Runs at class load, so AppContext must already hold the application context before
        // anything touches this class.
        instance = new ActivityDbHelper(appContext);
    }

    private ActivityDbHelper(Context context) {
        // Schema version 3 is what makes the framework call onUpgrade with newVersion 3 on devices
        // that hold an older file.
        super(context, "hihonor_gcjoint_sdk_activity.db", (SQLiteDatabase.CursorFactory) null, 3);
    }

    public final void closeReadable() {
        // If the database is not yet open, getReadableDatabase opens it, and close then releases
        // that one reference.
        getReadableDatabase().close();
    }

    public final void closeWritable() {
        getWritableDatabase().close();
    }

    @Override
    public void onCreate(@NotNull SQLiteDatabase db) {
        // Every statement uses IF NOT EXISTS, so onUpgrade can drop only some tables and call
        // onCreate again without failing on the tables it kept.
        db.execSQL("CREATE TABLE IF NOT EXISTS UnionActivities(autoGrowthId INTEGER PRIMARY KEY NOT NULL,id VARCHAR(50),shieldLogic INTEGER,lastCheckDay VARCHAR(50),gamePackageName VARCHAR(200),openId VARCHAR(200),countryCode VARCHAR(50),totalLimit INTEGER,dailyLimit INTEGER,endTime BIGINT,lastShowDay VARCHAR(50),totalTimes INTEGER,dailyTimes INTEGER);");
        db.execSQL("CREATE TABLE IF NOT EXISTS UnionAnnouncementInfo(autoGrowthId INTEGER PRIMARY KEY NOT NULL,id VARCHAR(50),shieldLogic INTEGER,lastCheckDay VARCHAR(50),gamePackageName VARCHAR(200),countryCode VARCHAR(50),endTime BIGINT);");
        db.execSQL("CREATE TABLE IF NOT EXISTS UnionExitConfigInfo(autoGrowthId INTEGER PRIMARY KEY AUTOINCREMENT,id VARCHAR(50),configIndex INTEGER,backgroundImage TEXT,link TEXT,exposeCount INTEGER,remainCount INTEGER,buttons TEXT,gamePackageName VARCHAR(200),openId VARCHAR(200),validTime INTEGER,version VARCHAR(50),extendData TEXT,jumpType INTEGER DEFAULT 0);");
        db.execSQL("CREATE TABLE IF NOT EXISTS UnionExitReminder(autoGrowthId INTEGER PRIMARY KEY AUTOINCREMENT,gamePackageName VARCHAR(200),openId VARCHAR(200),isCheckBoxChecked INTEGER,exitDialogLastShowTime INTEGER);");
        SDKLog.INSTANCE.d("SQLOH", "created");
    }

    @Override
    public void onUpgrade(@NotNull SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        try {
            // From v2, only the two exit tables are rebuilt. Activity and announcement rows
            // survive the upgrade.
            if (oldVersion == 2 && newVersion == 3) {
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS UnionExitConfigInfo");
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS UnionExitReminder");
                onCreate(sqLiteDatabase);
                SDKLog.INSTANCE.i("SQLOH", "upgraded v2 to v3");
            } else if (oldVersion < 2 && newVersion == 3) {
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS UnionActivities");
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS UnionAnnouncementInfo");
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS UnionExitConfigInfo");
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS UnionExitReminder");
                onCreate(sqLiteDatabase);
                SDKLog.INSTANCE.i("SQLOH", "upgraded to v3");
            }
        } catch (Throwable e) {
            // Errors are only logged, so onUpgrade returns normally even when a statement fails.
            SDKLog.INSTANCE.e("SQLOH", "onUpgrade failed:" + e.getMessage());
        }
    }

    @NotNull
    public final SQLiteDatabase readableDb() {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        // Each user closes the shared connection when done: hold a reference so that a close on
        // one thread does not shut it under another thread's query or write.
        readableDatabase.acquireReference();
        return readableDatabase;
    }

    @NotNull
    public final SQLiteDatabase writableDb() {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // Each call must be matched by one close from its caller, the same as readableDb.
        writableDatabase.acquireReference();
        return writableDatabase;
    }

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final ActivityDbHelper getInstance() {
            // Always the single instance created in the static initializer.
            return ActivityDbHelper.instance;
        }
    }
}
