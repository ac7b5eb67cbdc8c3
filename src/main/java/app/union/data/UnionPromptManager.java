/*
 * Records, off the caller's thread, that an announcement or activity prompt was checked. Each
 * queue method rejects a missing id, then hands a task to AsyncExecutor. The task queries
 * UnionDataStore for a matching row. If one exists, it stamps lastCheckDay with the current time
 * and updates the row; otherwise it builds and inserts a new entity. Every task creates its own
 * UnionDataStore, and the manager keeps no state of its own. Exceptions inside a task are logged
 * and go no further.
 */
package app.union.data;

import app.sdk.api.util.AsyncExecutor;

import app.sdk.util.DeviceInfo2;

import com.hihonor.gamecenter.fallback.core.bean.UnionActivities;
import com.hihonor.gamecenter.fallback.core.bean.UnionActivityInfoEntity;
import com.hihonor.gamecenter.fallback.core.bean.UnionAnnouncementInfoEntity;
import com.hihonor.gamecenter.fallback.core.bean.UnionAnnouncements;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class UnionPromptManager {
    @NotNull
    public static final Companion Companion = new Companion();

    // 已有记录时刷新检查时间，否则新增记录
    private static final void recordAnnouncement(UnionAnnouncements announcement, Session session, UnionPromptManager manager, int shieldLogic) {
        try {
            UnionDataStore unionDataStore = new UnionDataStore();
            // Announcements are matched by id, game package and issue country only, not openId, so
            // all accounts on one device share a row per game.
            ArrayList<UnionAnnouncementInfoEntity> queryAnnouncements = unionDataStore.queryAnnouncements(String.valueOf(announcement.getId()), session.getPackageName(), DeviceInfo2.INSTANCE.getIssueCountry());
            // When several rows match, only the first is updated.
            if (!(queryAnnouncements == null || queryAnnouncements.isEmpty()) && queryAnnouncements.size() != 0) {
                // lastCheckDay holds epoch milliseconds as a decimal string, even though the
                // column name says day.
                queryAnnouncements.get(0).setLastCheckDay(String.valueOf(System.currentTimeMillis()));
                UnionAnnouncementInfoEntity unionAnnouncementInfoEntity = queryAnnouncements.get(0);
                unionDataStore.updateAnnouncement(unionAnnouncementInfoEntity);
            } else {
                manager.insertAnnouncement(unionDataStore, shieldLogic, announcement, session);
            }
        } catch (Exception e) {
            // Only Exception is caught and logged at info level. Errors still propagate out of the
            // executor task.
            SDKLog.INSTANCE.i("BSRDB", "exception:" + e);
        }
    }

    // 已有记录时刷新检查时间，否则新增记录
    private static final void recordActivity(UnionActivities unionActivity, Session session, UnionPromptManager manager) {
        try {
            UnionDataStore unionDataStore = new UnionDataStore();
            // Unlike announcements, activities are also keyed by openId, so each account keeps its
            // own counters.
            ArrayList<UnionActivityInfoEntity> queryActivities = unionDataStore.queryActivities(String.valueOf(unionActivity.getId()), session.getOpenId(), session.getPackageName(), DeviceInfo2.INSTANCE.getIssueCountry());
            if (!(queryActivities == null || queryActivities.isEmpty()) && queryActivities.size() != 0) {
                queryActivities.get(0).setLastCheckDay(String.valueOf(System.currentTimeMillis()));
                UnionActivityInfoEntity unionActivityInfoEntity = queryActivities.get(0);
                unionDataStore.updateActivity(unionActivityInfoEntity);
            } else {
                manager.insertActivity(unionDataStore, unionActivity, session);
            }
        } catch (Exception e) {
            SDKLog.INSTANCE.i("BSRDB", "exception:" + e);
        }
    }

    /**
     * shieldLogic comes from the caller, not from the announcement.
     */
    private final void insertAnnouncement(UnionDataStore mUnionDataStore, int shieldLogic, UnionAnnouncements announcement, Session session) {
        UnionAnnouncementInfoEntity unionAnnouncementInfoEntity = new UnionAnnouncementInfoEntity();
        unionAnnouncementInfoEntity.setId(String.valueOf(announcement.getId()));
        unionAnnouncementInfoEntity.setCountryCode(DeviceInfo2.INSTANCE.getIssueCountry());
        unionAnnouncementInfoEntity.setGamePackageName(session.getPackageName());
        unionAnnouncementInfoEntity.setShieldLogic(shieldLogic);
        unionAnnouncementInfoEntity.setEndTime(announcement.getEndTime());
        unionAnnouncementInfoEntity.setLastCheckDay(String.valueOf(System.currentTimeMillis()));
        mUnionDataStore.addAnnouncement(unionAnnouncementInfoEntity);
    }

    private final void insertActivity(UnionDataStore mUnionDataStore, UnionActivities unionActivity, Session session) {
        UnionActivityInfoEntity unionActivityInfoEntity = new UnionActivityInfoEntity();
        unionActivityInfoEntity.setId(String.valueOf(unionActivity.getId()));
        unionActivityInfoEntity.setCountryCode(DeviceInfo2.INSTANCE.getIssueCountry());
        unionActivityInfoEntity.setGamePackageName(session.getPackageName());
        unionActivityInfoEntity.setOpenId(session.getOpenId());
        unionActivityInfoEntity.setShieldLogic(unionActivity.getShieldLogic());
        Long endTime = unionActivity.getEndTime();
        // A null end time is stored as 0.
        unionActivityInfoEntity.setEndTime(endTime == null ? 0L : endTime.longValue());
        unionActivityInfoEntity.setLastCheckDay(String.valueOf(System.currentTimeMillis()));
        unionActivityInfoEntity.setTotalLimit(unionActivity.getTotalLimit());
        unionActivityInfoEntity.setDailyLimit(unionActivity.getDailyLimit());
        // Both counters start at 1, so the insert itself counts as one occurrence. The update path
        // in recordActivity only changes lastCheckDay and never these counters.
        unionActivityInfoEntity.setTotalTimes(1);
        unionActivityInfoEntity.setDailyTimes(1);
        unionActivityInfoEntity.setLastShowDay(String.valueOf(System.currentTimeMillis()));
        mUnionDataStore.addActivity(unionActivityInfoEntity);
    }

    public final void queueAnnouncement(final int shieldLogic, @NotNull final UnionAnnouncements announcement, @NotNull final Session session) {
        // An id that is null or 0 is skipped on the caller's thread, before any task is queued.
        if (announcement.getId() == null || Long.valueOf(0L).equals(announcement.getId())) {
            return;
        }
        final UnionPromptManager unionPromptManager = this;
        // The task keeps references to announcement and session, so it reads their values when it
        // runs, not when it is queued.
        AsyncExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public final void run() {
                UnionPromptManager.recordAnnouncement(announcement, session, unionPromptManager, shieldLogic);
            }
        });
    }

    public final void queueActivity(@NotNull final UnionActivities unionActivity, @NotNull final Session session) {
        CharSequence id = unionActivity.getId();
        // A null or empty id queues nothing.
        if (!(id == null || id.length() == 0)) {
            final UnionPromptManager unionPromptManager = this;
            AsyncExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public final void run() {
                    UnionPromptManager.recordActivity(unionActivity, session, unionPromptManager);
                }
            });
        }
    }

    /**
     * Has no members.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
