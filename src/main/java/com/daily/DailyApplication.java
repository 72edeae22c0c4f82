/*
 * Keeps a process-wide handle to the Application, set when the platform creates it, so activities
 * can read shared state without a Context. Preferences are created lazily from one private file
 * named after the package, and every caller of getEditor gets the same Editor. The remaining
 * fields are plain in-memory settings filled through setters and are lost with the process. Only
 * about_master, top_title and masterImgNames can be read back here, and QuoteActivity reads
 * exactly those three.
 */
package com.daily;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * The app's Application: keeps the settings Splash hands over and the app's shared preferences.
 */
public class DailyApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance called earlier returns null; being static, it lasts
     * as long as the process.
     */
    private static DailyApplication instance;

    /**
     * Filled on the first getSharedPreferences call, not in onCreate.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Cached, so puts from different callers collect in one pending edit until someone commits or
     * applies it.
     */
    private SharedPreferences.Editor editor;

    /**
     * None of these settings is persisted; each is null, false or zero until its setter is called
     * in the current process.
     */
    private String dbFilePath;
    private boolean showAdAtSplash;
    private String dataBaseName_db;
    private String adAppID;
    private String masterName;
    private String about_master;
    private boolean hasCategory;
    private int app_icon;
    private String top_title;
    private int music_raw;
    /**
     * QuoteActivity splits this on commas and parses the first part as an int resource id, so
     * "12,34" yields 12; a non-numeric first part throws NumberFormatException there.
     */
    private String masterImgNames;
    private String rateGooglePlay_msg;
    private String share_msg;
    private int arrow_left_image;
    private int arrow_right_image;
    private String in_app_billPublicKey;
    private String in_app_productsId;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned right after super.onCreate, before any activity can start and call getInstance.
        instance = this;
    }

    public static DailyApplication getInstance() {
        return instance;
    }

    public SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            // MODE_PRIVATE keeps the file readable only by this app's uid.
            sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /** One editor for every call, so a put and the commit that follows it act on the same edit. */
    public SharedPreferences.Editor getEditor() {
        if (editor == null) {
            editor = getSharedPreferences().edit();
        }
        return editor;
    }

    public void setDBFilePath(String dbFilePath) {
        this.dbFilePath = dbFilePath;
    }

    public void setShowAdAtSplash(boolean showAdAtSplash) {
        this.showAdAtSplash = showAdAtSplash;
    }

    public void setDataBaseName_db(String dataBaseName_db) {
        this.dataBaseName_db = dataBaseName_db;
    }

    public void setAdAppID(String adAppID) {
        this.adAppID = adAppID;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getAbout_master() {
        return about_master;
    }

    public void setAbout_master(String about_master) {
        this.about_master = about_master;
    }

    public void setHasCategory(boolean hasCategory) {
        this.hasCategory = hasCategory;
    }

    public void setApp_icon(int app_icon) {
        this.app_icon = app_icon;
    }

    public String getTop_title() {
        return top_title;
    }

    public void setTop_title(String top_title) {
        this.top_title = top_title;
    }

    public void setMusic_raw(int music_raw) {
        this.music_raw = music_raw;
    }

    public String getMasterImgNames() {
        return masterImgNames;
    }

    public void setMasterImgNames(String masterImgNames) {
        this.masterImgNames = masterImgNames;
    }

    public void setRateGooglePlay_msg(String rateGooglePlay_msg) {
        this.rateGooglePlay_msg = rateGooglePlay_msg;
    }

    public void setShare_msg(String share_msg) {
        this.share_msg = share_msg;
    }

    public void setArrow_left_image(int arrow_left_image) {
        this.arrow_left_image = arrow_left_image;
    }

    public void setArrow_right_image(int arrow_right_image) {
        this.arrow_right_image = arrow_right_image;
    }

    public void setIn_app_billPublicKey(String in_app_billPublicKey) {
        this.in_app_billPublicKey = in_app_billPublicKey;
    }

    public void setIn_app_productsId(String in_app_productsId) {
        this.in_app_productsId = in_app_productsId;
    }
}
