/*
 * Plain holder for the settings RewardActivity reads from shared preferences in onCreate. Every
 * field is public and also has a getter and setter, and nothing is checked, so String fields may
 * be null and long fields default to 0.
 */
package com.Dalretec.nature.animals.cute.wallpaper;

public class AppSettings {

    /**
     * AdHelper.setAdType lower-cases this value before matching it against network names.
     */
    public String adType;
    /**
     * RewardActivity calls equals on this value, so it must not be null when that screen starts.
     */
    public String adUnitId;
    public long firstLaunch;
    /**
     * A value above 0 lets RewardActivity load ads whatever the mode.
     */
    public long adCount;
    public long extraCount;
    /**
     * Zero stops RewardActivity from loading any ad.
     */
    public long unlockLimit;
    /**
     * Compared against the stored set count. Only a set count strictly greater than this
     * enables the RATE or AD paths in RewardActivity.
     */
    public long threshold;
    /**
     * Compared exactly, case-sensitively, with "RATE" and "AD".
     */
    public String mode;
    /**
     * Lower-cased, then compared with "both" and "publisher".
     */
    public String publisherMode;
    public String developerId;
    public String extra;

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public long getFirstLaunch() {
        return firstLaunch;
    }

    public void setFirstLaunch(long firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    public long getAdCount() {
        return adCount;
    }

    public void setAdCount(long adCount) {
        this.adCount = adCount;
    }

    public long getExtraCount() {
        return extraCount;
    }

    public void setExtraCount(long extraCount) {
        this.extraCount = extraCount;
    }

    public long getUnlockLimit() {
        return unlockLimit;
    }

    public void setUnlockLimit(long unlockLimit) {
        this.unlockLimit = unlockLimit;
    }

    public long getThreshold() {
        return threshold;
    }

    public void setThreshold(long threshold) {
        this.threshold = threshold;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getPublisherMode() {
        return publisherMode;
    }

    public void setPublisherMode(String publisherMode) {
        this.publisherMode = publisherMode;
    }

    public String getDeveloperId() {
        return developerId;
    }

    public void setDeveloperId(String developerId) {
        this.developerId = developerId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
