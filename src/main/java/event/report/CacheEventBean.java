/*
 * Holds one analytics event as its event id, attribute map and a flag for also sending it to
 * maintenance, with value equality over all three. Fields are set only in the constructor and read
 * through getters. The map is kept by reference, so later changes to the caller's map show through
 * getEventMap, equals and hashCode.
 */
package event.report;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CacheEventBean {
    @NotNull
    private String eventId;
    @NotNull
    private LinkedHashMap<String, String> eventMap;
    private boolean alsoReportToMaintenance;

    @NotNull
    public final String getEventId() {
        return this.eventId;
    }

    @NotNull
    public final LinkedHashMap<String, String> getEventMap() {
        return this.eventMap;
    }

    public final boolean getAlsoReportToMaintenance() {
        return this.alsoReportToMaintenance;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof CacheEventBean) {
                CacheEventBean that = (CacheEventBean) other;
                // Maps are compared by content through their equals, so two beans built from
                // different map objects with the same entries are equal.
                if (Intrinsics.areEqual(this.eventId, that.eventId) && Intrinsics.areEqual(this.eventMap, that.eventMap) && this.alsoReportToMaintenance == that.alsoReportToMaintenance) {
                    return true;
                } else {
                    return false;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int multiplier = 31;
        int result = this.eventId.hashCode();
        result = result * multiplier + this.eventMap.hashCode();
        // Combines the three parts with the usual 31 multiplier: with an id hash of 1, a map hash
        // of 2 and the flag true, the result is (1*31+2)*31+1 = 1024.
        result = result * multiplier + (this.alsoReportToMaintenance ? 1 : 0);
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "CacheEventBean(eventId=" + this.eventId + ", eventMap=" + this.eventMap + ", alsoReportToMaintenance=" + this.alsoReportToMaintenance + ')';
    }

    public CacheEventBean(@NotNull String eventId, @NotNull LinkedHashMap<String, String> eventMap, boolean alsoReportToMaintenance) {
        super();
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        Intrinsics.checkNotNullParameter(eventMap, "eventMap");
        this.eventId = eventId;
        this.eventMap = eventMap;
        this.alsoReportToMaintenance = alsoReportToMaintenance;
    }
}
