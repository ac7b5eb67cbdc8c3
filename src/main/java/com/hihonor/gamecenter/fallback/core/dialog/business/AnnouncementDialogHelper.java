/*
 * requestAnnouncements asks the session's dispatcher for the config and filters each announcement
 * through isAllowed against the local store. It then prunes expired store entries and queues the
 * remaining announcements on the session. The listener is told only after queuing, so
 * onStateChanged(false) means nothing was queued.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import app.config.DataListener;
import app.sdk.util.DateUtils;
import app.sdk.util.DeviceInfo2;
import app.union.data.UnionDataStore;

import com.hihonor.gamecenter.fallback.core.bean.AnnouncementsConfig;
import com.hihonor.gamecenter.fallback.core.bean.GetAnnouncementConfigResp;
import com.hihonor.gamecenter.fallback.core.bean.UnionAnnouncementInfoEntity;
import com.hihonor.gamecenter.fallback.core.bean.UnionAnnouncements;
import com.hihonor.gamecenter.fallback.core.dialog.callback.FloatDialogListener;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.ArrayList;

/**
 * Loads the game's announcements and queues one dialog for each that the user has not hidden
 * (the "hide for N days" choice kept in the local store). The listener hears whether any will
 * show; the last dialog reports its dismissal, a failed load reports the error.
 */
public final class AnnouncementDialogHelper {
    private final FloatDialogListener listener;

    public AnnouncementDialogHelper(FloatDialogListener listener) {
        this.listener = listener;
    }

    public final void requestAnnouncements(final Session session) {
        session.getDispatcher().getAnnouncementConfig(new DataListener<GetAnnouncementConfigResp>() {
            @Override
            public void onSuccess(GetAnnouncementConfigResp resp) {
                // A missing response, config or list leaves the shown list empty, which queues
                // nothing and reports false.
                AnnouncementsConfig config = resp != null ? resp.getData() : null;
                ArrayList<UnionAnnouncements> all = config != null ? config.getUnionAnnouncements() : null;
                ArrayList<UnionAnnouncements> shown = new ArrayList<>();
                if (all != null) {
                    for (UnionAnnouncements announcement : all) {
                        if (isAllowed(announcement, session)) {
                            shown.add(announcement);
                        }
                    }
                }
                // The store keeps times in seconds, as for the activities.
                new UnionDataStore().clearExpiredAnnouncements(System.currentTimeMillis() / 1000);
                // Only the last queued dialog is flagged: with three announcements the flags run
                // false, false, true.
                for (int i = 0; i < shown.size(); i++) {
                    new AnnouncementDialog.AnnouncementDialogBuilder(session, i == shown.size() - 1, shown.get(i), listener).addToQueue(session);
                }
                listener.onStateChanged(!shown.isEmpty());
            }

            @Override
            public void onFailure(int code, String message) {
                SDKLog.INSTANCE.e("ANDialogHelper", "announcement config onFail -> code:" + code + ",message:" + message);
                // A failed load queues no dialog and sends no state change.
                listener.onError(code, message);
            }
        });
    }

    /**
     * Hidden only while fewer than shieldLogic days have passed since the user ticked "hide"; a
     * store failure shows the announcement.
     */
    private static boolean isAllowed(UnionAnnouncements announcement, Session session) {
        try {
            ArrayList<UnionAnnouncementInfoEntity> records = new UnionDataStore().queryAnnouncements(
                    String.valueOf(announcement.getId()), session.getPackageName(), DeviceInfo2.INSTANCE.getIssueCountry());
            // No store record, or a shieldLogic of 0 or below, shows the announcement.
            if (records == null || records.isEmpty() || announcement.getShieldLogic() < 1) {
                return true;
            }
            // Only the first record is consulted. With shieldLogic 3, a tick 2 days ago gives
            // daysSince 2, below 3, so the announcement stays hidden; at 3 days it shows again.
            String lastCheckDay = records.get(0).getLastCheckDay();
            return lastCheckDay == null || lastCheckDay.isEmpty()
                    || DateUtils.INSTANCE.daysSince(Long.parseLong(lastCheckDay)) >= announcement.getShieldLogic();
        } catch (Exception e) {
            // An unparsable lastCheckDay throws NumberFormatException and, like a store error,
            // shows the announcement.
            SDKLog.INSTANCE.i("ANDialogHelper", "isAllowed:" + e);
            return true;
        }
    }
}
