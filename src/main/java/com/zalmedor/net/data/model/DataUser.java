/*
 * Forms the root of the user data that Gson builds from JSON. It holds scalar account and app
 * fields, plus nested parts that Gson builds by recursion: a DataEmp under data_emp, a DataCompany
 * under data_company, and lists of DataFaceItem and DataMenuAppItem. Gson takes the list element
 * types from the fields' generic declarations. Nothing here validates or links the parts, so a
 * nested object or list is null when its key is absent or JSON null. toString walks the whole tree
 * through the nested objects' own toString.
 */
package com.zalmedor.net.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataUser{

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getDataFace and toString.
     */
    public void setDataFace(List<DataFaceItem> dataFace) {
        this.dataFace = dataFace;
    }

    /**
     * Returns the held list, not a copy. It is null when the key was absent and empty when the
     * JSON held [].
     */
    public List<DataFaceItem> getDataFace() {
        return dataFace;
    }

    public void setAppAndroidId(String appAndroidId) {
        this.appAndroidId = appAndroidId;
    }

    public String getAppAndroidId() {
        return appAndroidId;
    }

    public void setAppScanNote(int appScanNote) {
        this.appScanNote = appScanNote;
    }

    public int getAppScanNote() {
        return appScanNote;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setAppScanInterval(int appScanInterval) {
        this.appScanInterval = appScanInterval;
    }

    public int getAppScanInterval() {
        return appScanInterval;
    }

    public void setAppScanPhoto(int appScanPhoto) {
        this.appScanPhoto = appScanPhoto;
    }

    public int getAppScanPhoto() {
        return appScanPhoto;
    }

    public void setDataCompany(DataCompany dataCompany) {
        this.dataCompany = dataCompany;
    }

    public DataCompany getDataCompany() {
        return dataCompany;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserType() {
        return userType;
    }

    public void setAppScanGps(int appScanGps) {
        this.appScanGps = appScanGps;
    }

    public int getAppScanGps() {
        return appScanGps;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setDataEmp(DataEmp dataEmp) {
        this.dataEmp = dataEmp;
    }

    public DataEmp getDataEmp() {
        return dataEmp;
    }

    public void setDataMenuApp(List<DataMenuAppItem> dataMenuApp) {
        this.dataMenuApp = dataMenuApp;
    }

    public List<DataMenuAppItem> getDataMenuApp() {
        return dataMenuApp;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setAppScanTimeout(int appScanTimeout) {
        this.appScanTimeout = appScanTimeout;
    }

    public int getAppScanTimeout() {
        return appScanTimeout;
    }

    public void setAppHaveFace(int appHaveFace) {
        this.appHaveFace = appHaveFace;
    }

    public int getAppHaveFace() {
        return appHaveFace;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setAppIsLoggedIn(int appIsLoggedIn) {
        this.appIsLoggedIn = appIsLoggedIn;
    }

    public int getAppIsLoggedIn() {
        return appIsLoggedIn;
    }

    public void setAppSettings(String appSettings) {
        this.appSettings = appSettings;
    }

    public String getAppSettings() {
        return appSettings;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public void setAppAllowScanOther(int appAllowScanOther) {
        this.appAllowScanOther = appAllowScanOther;
    }

    public int getAppAllowScanOther() {
        return appAllowScanOther;
    }

    public void setAppScreenlock(String appScreenlock) {
        this.appScreenlock = appScreenlock;
    }

    public String getAppScreenlock() {
        return appScreenlock;
    }

    public void setAppImei(String appImei) {
        this.appImei = appImei;
    }

    public String getAppImei() {
        return appImei;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public void setAppScanAttachment(int appScanAttachment) {
        this.appScanAttachment = appScanAttachment;
    }

    public int getAppScanAttachment() {
        return appScanAttachment;
    }

    public void setAppScanFaceRecognition(int appScanFaceRecognition) {
        this.appScanFaceRecognition = appScanFaceRecognition;
    }

    public int getAppScanFaceRecognition() {
        return appScanFaceRecognition;
    }

    @Override
    public String toString() {
        // Nested values print through their own toString, so data_emp embeds a full DataEmp{...}
        // string and the lists print as [DataFaceItem{...}, ...]. A null nested field prints as
        // null inside the quotes.
        return
                "DataUser{" +
                        "data_face = '" + dataFace + '\'' +
                        ",app_android_id = '" + appAndroidId + '\'' +
                        ",app_scan_note = '" + appScanNote + '\'' +
                        ",created_at = '" + createdAt + '\'' +
                        ",app_scan_interval = '" + appScanInterval + '\'' +
                        ",app_scan_photo = '" + appScanPhoto + '\'' +
                        ",data_company = '" + dataCompany + '\'' +
                        ",password = '" + password + '\'' +
                        ",user_type = '" + userType + '\'' +
                        ",app_scan_gps = '" + appScanGps + '\'' +
                        ",updated_at = '" + updatedAt + '\'' +
                        ",data_emp = '" + dataEmp + '\'' +
                        ",data_menu_app = '" + dataMenuApp + '\'' +
                        ",user_nickname = '" + userNickname + '\'' +
                        ",user_phone = '" + userPhone + '\'' +
                        ",app_scan_timeout = '" + appScanTimeout + '\'' +
                        ",app_have_face = '" + appHaveFace + '\'' +
                        ",app_id = '" + appId + '\'' +
                        ",user_email = '" + userEmail + '\'' +
                        ",app_is_logged_in = '" + appIsLoggedIn + '\'' +
                        ",app_settings = '" + appSettings + '\'' +
                        ",last_login = '" + lastLogin + '\'' +
                        ",app_allow_scan_other = '" + appAllowScanOther + '\'' +
                        ",app_screenlock = '" + appScreenlock + '\'' +
                        ",app_imei = '" + appImei + '\'' +
                        ",user_id = '" + userId + '\'' +
                        ",user_full_name = '" + userFullName + '\'' +
                        ",app_scan_attachment = '" + appScanAttachment + '\'' +
                        ",app_scan_face_recognition = '" + appScanFaceRecognition + '\'' +
                        "}";
    }

    /**
     * Declared as List<DataFaceItem>, so Gson reads the element type from the field's generic
     * signature and builds each entry as a DataFaceItem. An empty JSON array gives an empty list;
     * a missing key leaves null.
     */
    @SerializedName("data_face")
    private List<DataFaceItem> dataFace;

    @SerializedName("app_android_id")
    private String appAndroidId;

    /**
     * The seven app_scan_* values (note, interval, photo, gps, timeout, attachment and face
     * recognition) are plain ints taken as sent. No units or ranges are checked here, so a 0 from
     * a missing key looks the same as a 0 sent by the server.
     */
    @SerializedName("app_scan_note")
    private int appScanNote;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("app_scan_interval")
    private int appScanInterval;

    @SerializedName("app_scan_photo")
    private int appScanPhoto;

    /**
     * Built by Gson as a full DataCompany object, so the JSON value under data_company must be an
     * object. A string or array there makes parsing fail.
     */
    @SerializedName("data_company")
    private DataCompany dataCompany;

    @SerializedName("password")
    private String password;

    @SerializedName("user_type")
    private int userType;

    @SerializedName("app_scan_gps")
    private int appScanGps;

    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * Follows the same nesting rule as dataCompany: a JSON object becomes a DataEmp, while JSON
     * null or a missing key leaves this null. Callers need a null check before reading employee
     * fields.
     */
    @SerializedName("data_emp")
    private DataEmp dataEmp;

    /**
     * Each element becomes a DataMenuAppItem. The order matches the JSON array, because Gson adds
     * entries to the list as it reads them.
     */
    @SerializedName("data_menu_app")
    private List<DataMenuAppItem> dataMenuApp;

    @SerializedName("user_nickname")
    private String userNickname;

    @SerializedName("user_phone")
    private String userPhone;

    @SerializedName("app_scan_timeout")
    private int appScanTimeout;

    @SerializedName("app_have_face")
    private int appHaveFace;

    @SerializedName("app_id")
    private String appId;

    @SerializedName("user_email")
    private String userEmail;

    /**
     * An int as sent in the JSON; this class never updates it from local state.
     */
    @SerializedName("app_is_logged_in")
    private int appIsLoggedIn;

    /**
     * Raw text, like DataCompany's settings; nothing here parses its content.
     */
    @SerializedName("app_settings")
    private String appSettings;

    @SerializedName("last_login")
    private String lastLogin;

    @SerializedName("app_allow_scan_other")
    private int appAllowScanOther;

    /**
     * A String, unlike the int app_* flags around it, so a JSON number here is read as its text: 1
     * becomes "1".
     */
    @SerializedName("app_screenlock")
    private String appScreenlock;

    @SerializedName("app_imei")
    private String appImei;

    /**
     * Independent of DataEmp's user_id. Gson fills each one from its own object, and nothing
     * compares them.
     */
    @SerializedName("user_id")
    private int userId;

    @SerializedName("user_full_name")
    private String userFullName;

    @SerializedName("app_scan_attachment")
    private int appScanAttachment;

    @SerializedName("app_scan_face_recognition")
    private int appScanFaceRecognition;
}
