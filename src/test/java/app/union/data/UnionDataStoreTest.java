/*
 * Exercises UnionDataStore's storage of exit configs, exit reminders, activities and
 * announcements, keyed by game package and openId, with the test application as context. Config
 * and reminder calls can be read back at once. Activity and announcement adds, updates and clears
 * run on the store's executor, so those tests poll with await before asserting. Each test uses its
 * own package name, g1 to g5, which keeps its rows apart in every query.
 */
package app.union.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.context.AppContext;

import com.hihonor.gamecenter.fallback.core.bean.UnionActivityInfoEntity;
import com.hihonor.gamecenter.fallback.core.bean.UnionAnnouncementInfoEntity;
import com.hihonor.gamecenter.fallback.core.bean.UnionExitConfigInfoEntity;
import com.hihonor.gamecenter.fallback.core.bean.UnionExitReminderEntity;
import com.hihonor.gamecenter.fallback.core.bean.exit.ExitButtonBean;
import com.hihonor.gamecenter.fallback.core.bean.exit.ExitDataBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UnionDataStoreTest {
    private final UnionDataStore store = new UnionDataStore();

    @Before
    public void setUp() {
        AppContext.INSTANCE.setAppContext(RuntimeEnvironment.getApplication());
    }

    /** Adds and clears run on the store's executor; wait for their effect. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Builds one exit config with a single quit button. index sets its place in the order, and
     * exposeCount becomes its remaining count.
     */
    private static UnionExitConfigInfoEntity config(int index, String id, String version, int exposeCount, String pkg) {
        ExitDataBean exit = new ExitDataBean();
        exit.setId(id);
        exit.setVersion(version);
        exit.setExposeCount(exposeCount);
        exit.setButtons(Collections.singletonList(new ExitButtonBean("quit", "Quit", "", "")));
        return new UnionExitConfigInfoEntity(index, "open", pkg, 1000L, exit);
    }

    @Test
    public void exitConfigsAreShownInOrderUntilUsedUpAndCleared() {
        // Config a has one showing left and b has two; the config with the lowest index that still
        // has showings is today's.
        store.saveConfigs(Arrays.asList(config(0, "a", "1", 1, "g1"), config(1, "b", "1", 2, "g1")), "g1", "open", 1000L);
        UnionExitConfigInfoEntity today = store.getTodayConfig("g1", "open");
        assertEquals("a", today.getId());
        // Buttons come back as a JSON string, so the check looks for the quoted button id.
        assertTrue(today.getButtons().contains("\"quit\""));

        // Using a's last showing moves today's pick to b.
        store.updateExposeCount(0, "a", "g1", "open");
        assertEquals("b", store.getTodayConfig("g1", "open").getId());

        // resetAllConfig restores the counts and stamps the new valid time, so a is first again.
        store.resetAllConfig(2000L, "g1", "open");
        assertEquals("a", store.getTodayConfig("g1", "open").getId());
        assertEquals(2000L, store.getTodayConfig("g1", "open").getValidTime());

        // Clearing reports true and leaves no config for that package and openId.
        assertTrue(store.clearConfigs("g1", "open"));
        assertNull(store.getTodayConfig("g1", "open"));
    }

    @Test
    public void savingDropsConfigsTheServerNoLongerSendsAndReplacesNewVersions() {
        store.saveConfigs(Arrays.asList(config(0, "a", "1", 1, "g2"), config(1, "b", "1", 1, "g2")), "g2", "open", 1000L);
        // b is used up before the second save.
        store.updateExposeCount(0, "b", "g2", "open");
        // The second save lists only b, at version 2 with four showings. a is dropped, and b's new
        // version replaces the old row, remaining count included, so b is served again.
        store.saveConfigs(Collections.singletonList(config(0, "b", "2", 4, "g2")), "g2", "open", 1000L);
        UnionExitConfigInfoEntity today = store.getTodayConfig("g2", "open");
        assertEquals("b", today.getId());
        assertEquals("2", today.getVersion());
        assertEquals(4, today.getRemainCount());
    }

    @Test
    public void exitReminderIsSavedReadBackAndDeleted() {
        // No reminder exists before the first update.
        assertNull(store.getReminder("g3", "open"));
        store.updateReminder(true, 1234L, "g3", "open");
        UnionExitReminderEntity reminder = store.getReminder("g3", "open");
        assertTrue(reminder.isCheckBoxChecked());
        assertEquals(1234L, reminder.getExitDialogLastShowTime());
        store.updateReminder(false, 1234L, "g3", "open");
        assertFalse(store.getReminder("g3", "open").isCheckBoxChecked());
        // a later tick keeps its new show time too
        store.updateReminder(true, 5678L, "g3", "open");
        assertTrue(store.getReminder("g3", "open").isCheckBoxChecked());
        assertEquals(5678L, store.getReminder("g3", "open").getExitDialogLastShowTime());

        // Deleting reports true, and the next read finds nothing.
        assertTrue(store.deleteReminder("g3", "open"));
        assertNull(store.getReminder("g3", "open"));
    }

    @Test
    public void activitiesAreStoredUpdatedAndExpiredOnesCleared() throws InterruptedException {
        UnionActivityInfoEntity expiring = new UnionActivityInfoEntity();
        expiring.setId("7");
        expiring.setOpenId("open");
        expiring.setGamePackageName("g4");
        expiring.setCountryCode("CN");
        expiring.setEndTime(100L);
        expiring.setDailyLimit(2);
        UnionActivityInfoEntity lasting = expiring.copy(0, "8", -1, "", "g4", "open", "CN", 0, 0, 0L, "", 0, 0);
        // Activity 7 ends at 100, before the clear time of 200 used below, so only it may be
        // removed; activity 8 must survive.
        store.addActivity(expiring);
        store.addActivity(lasting);
        // Both adds are asynchronous, so the test waits until each id can be queried.
        await(() -> store.queryActivities("7", "open", "g4", "CN").size() == 1
                && store.queryActivities("8", "open", "g4", "CN").size() == 1);
        UnionActivityInfoEntity stored = store.queryActivities("7", "open", "g4", "CN").get(0);
        assertEquals(2, stored.getDailyLimit());

        stored.setDailyTimes(1);
        // The changed object is written back through updateActivity, and the wait looks for the
        // new daily count.
        store.updateActivity(stored);
        await(() -> store.queryActivities("7", "open", "g4", "CN").get(0).getDailyTimes() == 1);

        store.clearExpiredActivities(200L);
        await(() -> store.queryActivities("7", "open", "g4", "CN").isEmpty());
        assertEquals(1, store.queryActivities("8", "open", "g4", "CN").size());
    }

    @Test
    public void announcementsAreStoredAndExpiredOnesCleared() throws InterruptedException {
        UnionAnnouncementInfoEntity announcement = new UnionAnnouncementInfoEntity();
        announcement.setId("5");
        announcement.setGamePackageName("g5");
        announcement.setCountryCode("CN");
        announcement.setShieldLogic(3);
        announcement.setEndTime(100L);
        store.addAnnouncement(announcement);
        await(() -> store.queryAnnouncements("5", "g5", "CN").size() == 1);
        assertEquals(3, store.queryAnnouncements("5", "g5", "CN").get(0).getShieldLogic());
        // Matching id, package and country finds the announcement; another country code does not.
        assertFalse(store.queryAnnouncements("5", "g5", "US").size() == 1);

        // Its end time of 100 precedes the clear time of 200, so the announcement is cleared.
        store.clearExpiredAnnouncements(200L);
        await(() -> store.queryAnnouncements("5", "g5", "CN").isEmpty());
    }
}
