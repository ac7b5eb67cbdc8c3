// Stand-in for the platform ad SDK's tracking urls bean (com.hihonor.adsdk).
package com.hihonor.adsdk.base.bean;

import java.util.List;

public class TrackUrl {
    private List<String> commons;
    private List<String> clicks;
    private List<String> impressions;

    public List<String> getCommons() {
        return commons;
    }

    public List<String> getClicks() {
        return clicks;
    }

    public List<String> getImpressions() {
        return impressions;
    }
}
