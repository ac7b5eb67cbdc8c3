/*
 * Loads the activity configuration for a logged-in session, filters each activity against a
 * per-activity display record in UnionDataStore, and queues a dialog for each activity that
 * passes. A record is keyed by activity id, openId, game package name and issue country, and holds
 * a shield period and total and daily display counters. The check in isActivityAllowed also writes
 * those counters, so each pass through it counts one display. handleActivitiesConfig dispatches
 * the filtered activities and reports through the listener whether any were queued.
 * isShowActivities runs the same filter but only sets a flag.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import app.config.DataListener;
import app.union.data.UnionDataStore;
import app.sdk.util.DateUtils;
import app.sdk.util.DeviceInfo2;

import com.hihonor.gamecenter.fallback.core.bean.ActivitiesConfig;
import com.hihonor.gamecenter.fallback.core.bean.GetActivitiesConfigResp;
import com.hihonor.gamecenter.fallback.core.bean.UnionActivities;
import com.hihonor.gamecenter.fallback.core.bean.UnionActivityInfoEntity;
import com.hihonor.gamecenter.fallback.core.dialog.callback.FloatDialogListener;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.utils.cookie.SessionCookies;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Orchestrates the union activity dialog flow.
 */
public final class ActivityDialogHelper {

    @NotNull
    public static final Companion companion = new Companion(null);

    /**
     * Receives onStateChanged and onError, and is handed to every dialog task this class queues,
     * so all dialogs report to the same callback.
     */
    @NotNull
    private final FloatDialogListener listener;

    /**
     * Replaced on every handleActivitiesConfig call, and set to null when the response or its data
     * is null.
     */
    @Nullable
    private ActivitiesConfig activitiesConfig;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public ActivityDialogHelper(@NotNull FloatDialogListener mOnFloatDialogListener) {
        Intrinsics.checkNotNullParameter(mOnFloatDialogListener, "mOnFloatDialogListener");
        this.listener = mOnFloatDialogListener;
    }

    /**
     * Bridge that lets the anonymous listener in isShowActivities call the private
     * isActivityAllowed.
     */
    public static /* synthetic */ boolean access$isActivityAllowed(ActivityDialogHelper activityDialogHelper, int shieldLogic, UnionActivities unionActivities, Session session) {
        return activityDialogHelper.isActivityAllowed(shieldLogic, unionActivities, session);
    }

    /**
     * customButton 0 queues the standard union dialog and 1 queues the custom-button dialog. Any
     * other value queues nothing, yet the activity still counts toward the list size used for
     * isLast.
     */
    private final void showFloatDialog(Session session, UnionActivities activity, boolean isLast) {
        if (activity.getCustomButton() == 0) {
            new UnionActivityDialog.ActivityDialogTask(session, isLast, activity, this.listener).addToQueue(session);
        } else if (activity.getCustomButton() == 1) {
            new CustomActivitiesDialog.CustomActivitiesTask(session, isLast, activity, this.listener).addToQueue(session);
        }
    }

    /**
     * Queues dialogs in list order, and only the final element gets isLast true. For a list of 3,
     * indexes 0 and 1 pass false and index 2 passes true. Content type 1 goes to showFloatDialog
     * and type 2 goes to the web dialog. Other types are skipped, but handleActivitiesConfig only
     * passes types 1 and 2.
     */
    private final void dispatchActivities(ArrayList<UnionActivities> activitiesList, Session session) {
        int size = activitiesList.size();
        for (int index = 0; index < size; index++) {
            boolean last = index == activitiesList.size() - 1;
            Integer contentType = activitiesList.get(index).getContentType();
            if (contentType != null && contentType.intValue() == 1) {
                Intrinsics.checkNotNullExpressionValue(activitiesList.get(index), "get(...)");
                showFloatDialog(session, activitiesList.get(index), last);
            } else {
                Integer contentType2 = activitiesList.get(index).getContentType();
                if (contentType2 != null && contentType2.intValue() == 2) {
                    Intrinsics.checkNotNullExpressionValue(activitiesList.get(index), "get(...)");
                    showUnionDialog(session, activitiesList.get(index), last);
                }
            }
        }
    }

    /**
     * Returns true when the activity may be shown. An activity with no id is always allowed and
     * gets no record. On the first sighting it inserts a record that already counts one total and
     * one daily display, then allows it. Otherwise it is allowed only when the shield period has
     * passed and the limits are not reached. Any exception also allows it.
     */
    private final boolean isActivityAllowed(int shieldLogic, UnionActivities task, Session session) {
        CharSequence id = task.getId();
        if (id == null || id.length() == 0) {
            return true;
        }
        try {
            UnionDataStore dbService = new UnionDataStore();
            String activityId = String.valueOf(task.getId());
            String openId = session.getOpenId();
            String gamePackageName = session.getGamePackageName();
            DeviceInfo2 deviceInfo2 = DeviceInfo2.INSTANCE;
            // Only the first row of the result is used, even if several rows match.
            ArrayList<UnionActivityInfoEntity> queryActivities = dbService.queryActivities(activityId, openId, gamePackageName, deviceInfo2.getIssueCountry());
            boolean dayOut = true;
            if (queryActivities == null || queryActivities.isEmpty()) {
                UnionActivityInfoEntity unionActivityInfoEntity = new UnionActivityInfoEntity();
                unionActivityInfoEntity.setId(String.valueOf(task.getId()));
                unionActivityInfoEntity.setCountryCode(deviceInfo2.getIssueCountry());
                unionActivityInfoEntity.setGamePackageName(session.getGamePackageName());
                unionActivityInfoEntity.setOpenId(session.getOpenId());
                unionActivityInfoEntity.setShieldLogic(shieldLogic);
                Long endTime = task.getEndTime();
                unionActivityInfoEntity.setEndTime(endTime != null ? endTime.longValue() : 0L);
                // isDayOut treats a lastCheckDay of 0 as "no shield period", so this record passes
                // the day check while the value stays 0.
                unionActivityInfoEntity.setLastCheckDay("0");
                unionActivityInfoEntity.setTotalLimit(task.getTotalLimit());
                unionActivityInfoEntity.setDailyLimit(task.getDailyLimit());
                unionActivityInfoEntity.setTotalTimes(1);
                unionActivityInfoEntity.setDailyTimes(1);
                // lastShowDay holds epoch milliseconds as a string; isTimesOut parses it back to
                // find whether a new day has started.
                unionActivityInfoEntity.setLastShowDay(String.valueOf(System.currentTimeMillis()));
                dbService.addActivity(unionActivityInfoEntity);
                return true;
            }
            UnionActivityInfoEntity unionActivityInfoEntity2 = queryActivities.get(0);
            Intrinsics.checkNotNullExpressionValue(unionActivityInfoEntity2, "get(...)");
            String lastCheckDay = queryActivities.get(0).getLastCheckDay();
            Intrinsics.checkNotNull(lastCheckDay);
            // A null lastCheckDay throws at checkNotNull, and a non-numeric one throws at
            // parseLong. The catch below then returns true.
            boolean dayOut2 = isDayOut(unionActivityInfoEntity2, Long.parseLong(lastCheckDay), task.getShieldLogic());
            UnionActivityInfoEntity unionActivityInfoEntity3 = queryActivities.get(0);
            Intrinsics.checkNotNullExpressionValue(unionActivityInfoEntity3, "get(...)");
            // This call runs even when dayOut2 is false, so the counters may be written for an
            // activity that is then refused.
            boolean isTimesOut = isTimesOut(dbService, unionActivityInfoEntity3, task);
            SDKLog sDKLog = SDKLog.INSTANCE;
            sDKLog.d("ADialogHelper", "dayOut=" + dayOut2 + " timesOut=" + isTimesOut);
            // For example, dayOut2 true with isTimesOut false keeps the result true. Either
            // dayOut2 false or isTimesOut true makes it false.
            if (!dayOut2 || isTimesOut) {
                dayOut = false;
            }
            return dayOut;
        } catch (Exception unused) {
            return true;
        }
    }

    /**
     * Returns true when no shield applies or the shield period has elapsed. An empty or zero
     * lastCheckDay, or a shieldLogic below 1, means no shield. Otherwise it compares whole days
     * since lastCheckTime with shieldLogic: with shieldLogic 3, 2 days gives false and 3 days
     * gives true.
     */
    private final boolean isDayOut(UnionActivityInfoEntity unionActivityInfoEntity, long lastCheckTime, int shieldLogic) {
        CharSequence lastCheckDay = unionActivityInfoEntity.getLastCheckDay();
        if (lastCheckDay == null || lastCheckDay.length() == 0) {
            return true;
        }
        String lastCheckDay2 = unionActivityInfoEntity.getLastCheckDay();
        Intrinsics.checkNotNull(lastCheckDay2);
        if (Long.parseLong(lastCheckDay2) == 0) {
            return true;
        }
        if (shieldLogic < 1) {
            return true;
        }
        return DateUtils.INSTANCE.daysSince(lastCheckTime) >= shieldLogic;
    }

    /**
     * Returns true when the display limits are reached; otherwise counts this display and returns false.
     */
    private final boolean isTimesOut(UnionDataStore dataDBService,
                                     UnionActivityInfoEntity unionActivityInfoEntity, UnionActivities task) {
        // A missing id counts as limits reached. This differs from isActivityAllowed, which allows
        // such tasks before this method is reached.
        CharSequence id = task.getId();
        if (id == null || id.length() == 0) {
            return true;
        }
        // A limit of 0 means no limit. It returns false without counting the display or updating
        // the record.
        if (task.getTotalLimit() == 0 || task.getDailyLimit() == 0) {
            return false;
        }
        if (task.getTotalLimit() == -1 && task.getDailyLimit() == -1) {
            return false;
        }
        // A limit of -1 also means no limit. This rewrites the task object itself, so later reads
        // of the same task see Integer.MAX_VALUE. For example, total -1 with daily 2 leaves only
        // the daily cap of 2 in force.
        if (task.getTotalLimit() == -1 && task.getDailyLimit() > 0) {
            task.setTotalLimit(Integer.MAX_VALUE);
        }
        if (task.getDailyLimit() == -1 && task.getTotalLimit() > 0) {
            task.setDailyLimit(Integer.MAX_VALUE);
        }
        try {
            // Reached for any remaining non-positive mix, such as -1 paired with -1 in the other
            // limit after rewriting, or other negative values.
            if (task.getTotalLimit() <= 0 || task.getDailyLimit() <= 0) {
                return true;
            }
            DateUtils dateUtils = DateUtils.INSTANCE;
            String lastShowDay = unionActivityInfoEntity.getLastShowDay();
            Intrinsics.checkNotNull(lastShowDay);
            // A new day has started since the last display. Only the total cap is checked, the
            // daily count restarts at 1, and the record is saved. For example, with total limit 5
            // and totalTimes 4, the count becomes 5 and it returns false; the next day 5 >= 5
            // gives true.
            if (dateUtils.daysSince(Long.parseLong(lastShowDay)) != 0) {
                if (unionActivityInfoEntity.getTotalTimes() >= task.getTotalLimit()) {
                    return true;
                }
                unionActivityInfoEntity.setTotalTimes(unionActivityInfoEntity.getTotalTimes() + 1);
                unionActivityInfoEntity.setDailyTimes(1);
                unionActivityInfoEntity.setLastShowDay(String.valueOf(System.currentTimeMillis()));
                dataDBService.updateActivity(unionActivityInfoEntity);
                return false;
            }
            // Same day: both counters must be under their limits. With daily limit 2, dailyTimes
            // 1, total limit 10 and totalTimes 3, the counts become 2 and 4 and it returns false.
            // A later call that day fails 2 < 2 and returns true.
            if (unionActivityInfoEntity.getDailyTimes() < task.getDailyLimit() && unionActivityInfoEntity.getTotalTimes() < task.getTotalLimit()) {
                unionActivityInfoEntity.setTotalTimes(unionActivityInfoEntity.getTotalTimes() + 1);
                unionActivityInfoEntity.setDailyTimes(unionActivityInfoEntity.getDailyTimes() + 1);
                unionActivityInfoEntity.setLastShowDay(String.valueOf(System.currentTimeMillis()));
                dataDBService.updateActivity(unionActivityInfoEntity);
                return false;
            }
            return true;
        } catch (Exception e) {
            SDKLog.INSTANCE.i("ADialogHelper", "queryIsTimesOut:" + e);
            return false;
        }
    }

    private final void deleteOutOfDateRecords() {
        // The current time is passed in seconds, not milliseconds.
        new UnionDataStore().clearExpiredActivities(System.currentTimeMillis() / 1000);
        SDKLog.INSTANCE.d("ADialogHelper", "deleteOutOfDate");
    }

    /**
     * Content type 2 always goes to the web dialog builder, whatever customButton is.
     */
    private final void showUnionDialog(Session session, UnionActivities activity, boolean isLast) {
        new ActivityWebDialog.ActivityWebDialogBuilder(session, isLast, activity, this.listener).addToQueue(session);
    }

    /**
     * Without a login it only logs, so the listener is never notified. On success the response
     * goes to handleActivitiesConfig. On failure the error is reported under the "activity"
     * category and then passed to listener.onError.
     */
    private final void requestActivitiesConfig(Session session) {
        if (!session.isLoggedIn()) {
            SDKLog.INSTANCE.e("ADialogHelper", "getActivitiesConfig fail  Account hasnot login");
            return;
        }
        session.getDispatcher().getActivitiesConfig(new DataListener<GetActivitiesConfigResp>() {
            @Override
            public void onSuccess(@NotNull GetActivitiesConfigResp t) {
                Intrinsics.checkNotNullParameter(t, "t");
                ActivityDialogHelper.this.handleActivitiesConfig(t, session);
            }

            @Override
            public void onFailure(int code, @NotNull String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                SDKLog.INSTANCE.e("ADialogHelper", "floatingConfig onFail -> code:" + code + ",message:" + message);
                session.getNotificationHandler().reportApiError(String.valueOf(code), "activity", message);
                ActivityDialogHelper.this.getListener().onError(code, message);
            }
        });
    }

    @NotNull
    public final FloatDialogListener getListener() {
        return this.listener;
    }

    /**
     * Does nothing beyond storing the config when the event tracker disallows dialogs, and in that
     * case the listener gets no onStateChanged call. Otherwise it filters, dispatches, prunes
     * expired records and reports through onStateChanged.
     */
    public final void handleActivitiesConfig(@Nullable GetActivitiesConfigResp data, @NotNull Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
        this.activitiesConfig = data != null ? data.getData() : null;
        ArrayList<UnionActivities> arrayList = new ArrayList<>();
        if (session.getEventTracker().isAllowDialog()) {
            ActivitiesConfig activitiesConfig = this.activitiesConfig;
            boolean hasActivities = false;
            if (activitiesConfig != null) {
                Collection<UnionActivities> unionActivities = activitiesConfig.getUnionActivities();
                if (!(unionActivities == null || unionActivities.isEmpty())) {
                    hasActivities = true;
                }
            }
            if (hasActivities) {
                ActivitiesConfig activitiesConfig2 = this.activitiesConfig;
                ArrayList<UnionActivities> unionActivitiesList = activitiesConfig2 != null ? activitiesConfig2.getUnionActivities() : null;
                Intrinsics.checkNotNull(unionActivitiesList);
                boolean hasUnionContent = false;
                // Every activity goes through isActivityAllowed before its content type is
                // checked. Records and counters are therefore written even for types that are
                // never queued.
                for (UnionActivities unionActivities2 : unionActivitiesList) {
                    int shieldLogic = unionActivities2.getShieldLogic();
                    Intrinsics.checkNotNull(unionActivities2);
                    if (isActivityAllowed(shieldLogic, unionActivities2, session)) {
                        Integer contentType = unionActivities2.getContentType();
                        // Only content types 1 and 2 are kept, in their original order; null or
                        // any other type is dropped.
                        if (contentType == null || contentType.intValue() != 1) {
                            Integer contentType2 = unionActivities2.getContentType();
                            if (contentType2 != null && contentType2.intValue() == 2) {
                                arrayList.add(unionActivities2);
                            }
                        } else {
                            arrayList.add(unionActivities2);
                        }
                        Integer contentType3 = unionActivities2.getContentType();
                        if (contentType3 != null && contentType3.intValue() == 2) {
                            hasUnionContent = true;
                        }
                    }
                }
                // Session cookies are cleared when no allowed activity of type 2 remains.
                if (!hasUnionContent) {
                    SessionCookies.INSTANCE.clearSessionCookies();
                }
                SDKLog.INSTANCE.d("ADialogHelper", "mConfig.size" + arrayList.size());
                dispatchActivities(arrayList, session);
                // Runs only after an actual dispatch, so an empty or missing activity list leaves
                // expired records in place.
                deleteOutOfDateRecords();
            }
            // onStateChanged(false) also covers a config with no activities, or one where every
            // activity was filtered out.
            if (arrayList.size() <= 0) {
                this.listener.onStateChanged(false);
            } else {
                this.listener.onStateChanged(true);
            }
        }
    }

    /**
     * Public entry point. The result arrives through the listener, not as a return value.
     */
    public final void loadActivitiesConfig(@NotNull Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
        requestActivitiesConfig(session);
    }

    /**
     * Applies the same filter as handleActivitiesConfig, including the counter writes in
     * isActivityAllowed, but queues no dialog.
     */
    public final boolean isShowActivities(@NotNull final Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
        // The holder starts false, and only the dispatcher's callbacks change it. The method
        // returns true only if onSuccess has already set it when getActivitiesConfig returns.
        final BooleanRef booleanRef = new BooleanRef();
        try {
            boolean isAllowDialog = session.getEventTracker().isAllowDialog();
            SDKLog.INSTANCE.d("ADialogHelper", "isShowActivities isAllowDialog ->" + isAllowDialog);
            if (isAllowDialog) {
                session.getDispatcher().getActivitiesConfig(new DataListener<GetActivitiesConfigResp>() {
                    @Override
                    public void onSuccess(@NotNull GetActivitiesConfigResp t) {
                        Intrinsics.checkNotNullParameter(t, "t");
                        ArrayList arrayList = new ArrayList();
                        ActivitiesConfig data = t.getData();
                        if (data != null) {
                            ActivityDialogHelper activityDialogHelper = ActivityDialogHelper.this;
                            Session session2 = session;
                            ArrayList unionActivities = data.getUnionActivities();
                            if (unionActivities != null && !unionActivities.isEmpty()) {
                                Iterator it = unionActivities.iterator();
                                while (it.hasNext()) {
                                    UnionActivities unionActivities2 = (UnionActivities) it.next();
                                    int shieldLogic = unionActivities2.getShieldLogic();
                                    Intrinsics.checkNotNull(unionActivities2);
                                    if (ActivityDialogHelper.access$isActivityAllowed(activityDialogHelper, shieldLogic, unionActivities2, session2)) {
                                        Integer contentType = unionActivities2.getContentType();
                                        if (contentType == null || contentType.intValue() != 1) {
                                            Integer contentType2 = unionActivities2.getContentType();
                                            // Only types 1 and 2 fall through to the add; any
                                            // other type skips to the next activity.
                                            if (contentType2 == null || contentType2.intValue() != 2) {
                                                continue;
                                            }
                                        }
                                        arrayList.add(unionActivities2);
                                    }
                                }
                            }
                        }
                        SDKLog.INSTANCE.d("ADialogHelper", "isShowActivities onSuccess mConfig.size" + arrayList.size());
                        // True when at least one allowed activity of type 1 or 2 remains.
                        booleanRef.element = arrayList.size() > 0;
                    }

                    @Override
                    public void onFailure(int code, @NotNull String message) {
                        Intrinsics.checkNotNullParameter(message, "message");
                        SDKLog.INSTANCE.e("ADialogHelper", "isShowActivities onFail -> code:" + code + ",message:" + message);
                        booleanRef.element = false;
                    }
                });
            }
        } catch (Throwable failure) {
            // Any throwable, including one raised inside a callback that ran synchronously, is
            // logged, and the holder keeps whatever value it had.
            SDKLog.INSTANCE.e("ADialogHelper", "isShowActivities fail " + failure.getMessage());
        }
        // False when dialogs are disallowed, the request fails, or no callback has run yet.
        return booleanRef.element;
    }
}
