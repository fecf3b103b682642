/*
 * Plain data holder for one game's advertising configuration: identity fields, interstitial,
 * banner and video frequency and credit settings, and three groups of provider settings prefixed
 * cb_, am_ and ua_. Each field except objectId starts with a default, so a fresh instance is
 * usable without any setter call. Setters store values as given, with no range or null check, and
 * toString lists every field on its own line for logging.
 */
package com.welnolor.model;

public class Games {

    /**
     * The only field without an initializer, so it is null until setObjectId runs, and toString
     * then prints objectId='null'.
     */
    private String objectId;
    /**
     * Initialized to empty rather than null, so callers can use these strings directly unless a
     * setter stores null.
     */
    private String packageName = "";
    private String name = "";
    /**
     * Starts at 1, not 0, for a game that never had its code set.
     */
    private int code = 1;

    /**
     * The interstitial settings default to frequency 3, both open and close true, and credit 0.
     */
    private int interstitial_frequency = 3;
    private boolean interstitial_open = true;
    private boolean interstitial_close = true;
    private int interstitial_credit = 0;

    /**
     * Like every credit field here, banner credit starts at 0 until a setter changes it.
     */
    private int banner_credit = 0;

    private int credit = 0;

    /**
     * Video defaults are credit 0, time 4 and frequency 3, and none of them is checked for range
     * when set.
     */
    private int video_credit = 0;
    private int video_time = 4;
    private int video_frequency = 3;

    /**
     * The cb_ group starts disabled with empty id and signature, percent mode off, a percent of
     * 0.01, and both unique and account false.
     */
    private boolean cb_enabled = false;
    private String cb_app_id = "";
    private String cb_app_signature = "";
    private boolean cb_enabled_percent = false;
    /**
     * Stored as a double, so a fractional value such as 0.01 is kept exactly as given.
     */
    private double cb_percent = 0.01;
    private boolean cb_unique = false;
    private boolean cb_account = false;

    /**
     * The am_ group starts disabled with all three ids empty.
     */
    private boolean am_enabled = false;
    private String am_banner_id = "";
    private String am_interstitial_id = "";
    private String am_review_id = "";

    /**
     * The ua_ group starts disabled with game id 0 and two non-empty placement names.
     */
    private boolean ua_enabled = false;
    private int ua_game_id = 0;
    /**
     * Defaults to "video", and the rewarded placement defaults to "rewardedVideo", so both have a
     * value even when unset.
     */
    private String ua_placement_video = "video";
    private String ua_placement_rewarded = "rewardedVideo";

    public String getObjectId() {
        return objectId;
    }

    /**
     * Accepts null, which is also the field's starting value.
     */
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getInterstitial_frequency() {
        return interstitial_frequency;
    }

    /**
     * No lower bound: 0 or a negative value is stored as passed.
     */
    public void setInterstitial_frequency(int interstitial_frequency) {
        this.interstitial_frequency = interstitial_frequency;
    }

    public boolean isInterstitial_open() {
        return interstitial_open;
    }

    public void setInterstitial_open(boolean interstitial_open) {
        this.interstitial_open = interstitial_open;
    }

    public boolean isInterstitial_close() {
        return interstitial_close;
    }

    public void setInterstitial_close(boolean interstitial_close) {
        this.interstitial_close = interstitial_close;
    }

    public int getInterstitial_credit() {
        return interstitial_credit;
    }

    /**
     * Stores any int, including negatives, without adjustment.
     */
    public void setInterstitial_credit(int interstitial_credit) {
        this.interstitial_credit = interstitial_credit;
    }

    public int getBanner_credit() {
        return banner_credit;
    }

    public void setBanner_credit(int banner_credit) {
        this.banner_credit = banner_credit;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getVideo_credit() {
        return video_credit;
    }

    public void setVideo_credit(int video_credit) {
        this.video_credit = video_credit;
    }

    public int getVideo_time() {
        return video_time;
    }

    /**
     * Replaces the default of 4 with whatever is passed, including 0.
     */
    public void setVideo_time(int video_time) {
        this.video_time = video_time;
    }

    public int getVideo_frequency() {
        return video_frequency;
    }

    public void setVideo_frequency(int video_frequency) {
        this.video_frequency = video_frequency;
    }

    public boolean isCb_enabled() {
        return cb_enabled;
    }

    public void setCb_enabled(boolean cb_enabled) {
        this.cb_enabled = cb_enabled;
    }

    public String getCb_app_id() {
        return cb_app_id;
    }

    public void setCb_app_id(String cb_app_id) {
        this.cb_app_id = cb_app_id;
    }

    public String getCb_app_signature() {
        return cb_app_signature;
    }

    public void setCb_app_signature(String cb_app_signature) {
        this.cb_app_signature = cb_app_signature;
    }

    public boolean isCb_enabled_percent() {
        return cb_enabled_percent;
    }

    public void setCb_enabled_percent(boolean cb_enabled_percent) {
        this.cb_enabled_percent = cb_enabled_percent;
    }

    public double getCb_percent() {
        return cb_percent;
    }

    /**
     * No range check, so a value above 1 or below 0 is kept as given.
     */
    public void setCb_percent(double cb_percent) {
        this.cb_percent = cb_percent;
    }

    public boolean isAm_enabled() {
        return am_enabled;
    }

    public void setAm_enabled(boolean am_enabled) {
        this.am_enabled = am_enabled;
    }

    public String getAm_banner_id() {
        return am_banner_id;
    }

    public void setAm_banner_id(String am_banner_id) {
        this.am_banner_id = am_banner_id;
    }

    public String getAm_interstitial_id() {
        return am_interstitial_id;
    }

    public void setAm_interstitial_id(String am_interstitial_id) {
        this.am_interstitial_id = am_interstitial_id;
    }

    public String getAm_review_id() {
        return am_review_id;
    }

    public void setAm_review_id(String am_review_id) {
        this.am_review_id = am_review_id;
    }

    public boolean isUa_enabled() {
        return ua_enabled;
    }

    public void setUa_enabled(boolean ua_enabled) {
        this.ua_enabled = ua_enabled;
    }

    public int getUa_game_id() {
        return ua_game_id;
    }

    /**
     * Any int is accepted, and 0 is also the starting value.
     */
    public void setUa_game_id(int ua_game_id) {
        this.ua_game_id = ua_game_id;
    }

    public String getUa_placement_video() {
        return ua_placement_video;
    }

    public void setUa_placement_video(String ua_placement_video) {
        this.ua_placement_video = ua_placement_video;
    }

    public String getUa_placement_rewarded() {
        return ua_placement_rewarded;
    }

    public void setUa_placement_rewarded(String ua_placement_rewarded) {
        this.ua_placement_rewarded = ua_placement_rewarded;
    }

    /**
     * Every field appears on its own line after the header. String fields are wrapped in single
     * quotes, and a null objectId prints as the text null.
     */
    @Override
    public String toString() {
        return "Game {" +
            "\n objectId='" + objectId + '\'' +
            "\n packageName='" + packageName + '\'' +
            "\n name='" + name + '\'' +
            "\n code=" + code +
            "\n interstitial_frequency=" + interstitial_frequency +
            "\n interstitial_open=" + interstitial_open +
            "\n interstitial_close=" + interstitial_close +
            "\n interstitial_credit=" + interstitial_credit +
            "\n banner_credit=" + banner_credit +
            "\n credit=" + credit +
            "\n video_credit=" + video_credit +
            "\n video_time=" + video_time +
            "\n video_frequency=" + video_frequency +
            "\n cb_enabled=" + cb_enabled +
            "\n cb_app_id='" + cb_app_id + '\'' +
            "\n cb_app_signature='" + cb_app_signature + '\'' +
            "\n cb_enabled_percent=" + cb_enabled_percent +
            "\n cb_percent=" + cb_percent +
            "\n cb_unique=" + cb_unique +
            "\n cb_account=" + cb_account +
            "\n am_enabled=" + am_enabled +
            "\n am_banner_id='" + am_banner_id + '\'' +
            "\n am_interstitial_id='" + am_interstitial_id + '\'' +
            "\n am_review_id='" + am_review_id + '\'' +
            "\n ua_enabled=" + ua_enabled +
            "\n ua_game_id=" + ua_game_id +
            "\n ua_placement_video='" + ua_placement_video + '\'' +
            "\n ua_placement_rewarded='" + ua_placement_rewarded + '\'' +
            "\n}";
    }

    /**
     * Declared after toString, but this field is still included in its output.
     */
    public boolean isCb_unique() {
        return cb_unique;
    }

    public void setCb_unique(boolean cb_unique) {
        this.cb_unique = cb_unique;
    }

    public boolean isCb_account() {
        return cb_account;
    }

    /**
     * Plain setter for the last cb_ flag, with no side effects on the other fields.
     */
    public void setCb_account(boolean cb_account) {
        this.cb_account = cb_account;
    }
}
