/*
 * A mutable holder of six strings for one listed app. Every field stays null until its setter is
 * called. Name, store link, icon link and description have getters; rating and category can only
 * be set.
 */
package com.hd.video.download.videodownload.videodownloader.model;

/**
 * One entry of the more-apps list, filled by MoreAppsActivity and shown by MoreAppsAdapter.
 */
public class Apps {
    /**
     * Each field is written only by its setter, so a freshly built Apps returns null from every
     * getter.
     */
    private String appName;
    private String appUrl;
    private String iconUrl;
    private String description;
    private String rating;
    private String category;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
