/*
 * Plain mutable holder for a user record read from JSON by Gson, with one getter and setter per
 * field and no logic beyond a debugging toString. Gson fills the private fields directly by
 * reflection, matching each JSON key to the field that carries that @SerializedName, so parsing
 * never goes through the setters. Keys absent from the JSON leave the Java defaults: null for
 * Strings, 0 for ints and 0.0 for doubles. A missing number therefore cannot be told apart from an
 * explicit zero.
 */
package com.zalmedor.net.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson builds instances through the implicit no-argument constructor. If a constructor with
 * parameters were added and no no-arg one kept, Gson would allocate the object without running any
 * constructor at all.
 */
public class User{

	/**
	 * Only the annotation string ties a field to the server's key. Java fields can be renamed
	 * freely, but changing the string silently stops that field from being filled.
	 */
	@SerializedName("app_android_id")
	private String appAndroidId;

	@SerializedName("emp_name")
	private String empName;

	/**
	 * Int fields accept both JSON numbers and numeric strings, so 3 and "3" both give 3. A JSON
	 * true or a fractional 2.5 fails the whole parse with a JsonSyntaxException.
	 */
	@SerializedName("app_scan_note")
	private int appScanNote;

	/**
	 * Timestamps stay as the raw text the server sent, and nothing here parses them. Callers that
	 * compare or format this value or updatedAt must parse the string themselves.
	 */
	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("zone_name")
	private String zoneName;

	@SerializedName("app_scan_interval")
	private int appScanInterval;

	@SerializedName("emp_gender")
	private int empGender;

	@SerializedName("location_id")
	private int locationId;

	@SerializedName("app_scan_photo")
	private int appScanPhoto;

	@SerializedName("app_scan_gps")
	private int appScanGps;

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("app_scan_timeout")
	private int appScanTimeout;

	@SerializedName("app_have_face")
	private int appHaveFace;

	@SerializedName("app_id")
	private String appId;

	/**
	 * A JSON integer such as 106 is read into this double as 106.0. Latitude below is handled the
	 * same way, and both read 0.0 when absent.
	 */
	@SerializedName("location_longitude")
	private double locationLongitude;

	@SerializedName("app_is_logged_in")
	private int appIsLoggedIn;

	/**
	 * Held as a plain String. A JSON number here is kept as its text, but a JSON object or array
	 * fails the parse instead of being kept as nested text.
	 */
	@SerializedName("app_settings")
	private String appSettings;

	@SerializedName("app_allow_scan_other")
	private int appAllowScanOther;

	@SerializedName("location_latitude")
	private double locationLatitude;

	@SerializedName("app_screenlock")
	private String appScreenlock;

	@SerializedName("emp_photo")
	private String empPhoto;

	@SerializedName("app_imei")
	private String appImei;

	/**
	 * Kept as text, so a value such as "0123" keeps its leading zero, which an int field would
	 * drop. emp_nik below is stored the same way.
	 */
	@SerializedName("emp_pin")
	private String empPin;

	@SerializedName("location_name")
	private String locationName;

	@SerializedName("account_id")
	private int accountId;

	@SerializedName("emp_nik")
	private String empNik;

	@SerializedName("timezone_id")
	private int timezoneId;

	@SerializedName("schedule_id")
	private int scheduleId;

	@SerializedName("app_scan_attachment")
	private int appScanAttachment;

	@SerializedName("location_radius")
	private int locationRadius;

	@SerializedName("emp_id")
	private int empId;

	@SerializedName("position_id")
	private int positionId;

	@SerializedName("app_scan_face_recognition")
	private int appScanFaceRecognition;

	/**
	 * Setters assign without checks: null, empty strings and any int are stored as given. Nothing
	 * here keeps fields consistent with each other.
	 */
	public void setAppAndroidId(String appAndroidId){
		this.appAndroidId = appAndroidId;
	}

	public String getAppAndroidId(){
		return appAndroidId;
	}

	public void setEmpName(String empName){
		this.empName = empName;
	}

	public String getEmpName(){
		return empName;
	}

	public void setAppScanNote(int appScanNote){
		this.appScanNote = appScanNote;
	}

	public int getAppScanNote(){
		return appScanNote;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setZoneName(String zoneName){
		this.zoneName = zoneName;
	}

	public String getZoneName(){
		return zoneName;
	}

	public void setAppScanInterval(int appScanInterval){
		this.appScanInterval = appScanInterval;
	}

	public int getAppScanInterval(){
		return appScanInterval;
	}

	public void setEmpGender(int empGender){
		this.empGender = empGender;
	}

	public int getEmpGender(){
		return empGender;
	}

	public void setLocationId(int locationId){
		this.locationId = locationId;
	}

	public int getLocationId(){
		return locationId;
	}

	public void setAppScanPhoto(int appScanPhoto){
		this.appScanPhoto = appScanPhoto;
	}

	public int getAppScanPhoto(){
		return appScanPhoto;
	}

	public void setAppScanGps(int appScanGps){
		this.appScanGps = appScanGps;
	}

	public int getAppScanGps(){
		return appScanGps;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setAppScanTimeout(int appScanTimeout){
		this.appScanTimeout = appScanTimeout;
	}

	public int getAppScanTimeout(){
		return appScanTimeout;
	}

	public void setAppHaveFace(int appHaveFace){
		this.appHaveFace = appHaveFace;
	}

	public int getAppHaveFace(){
		return appHaveFace;
	}

	public void setAppId(String appId){
		this.appId = appId;
	}

	public String getAppId(){
		return appId;
	}

	public void setLocationLongitude(double locationLongitude){
		this.locationLongitude = locationLongitude;
	}

	public double getLocationLongitude(){
		return locationLongitude;
	}

	public void setAppIsLoggedIn(int appIsLoggedIn){
		this.appIsLoggedIn = appIsLoggedIn;
	}

	public int getAppIsLoggedIn(){
		return appIsLoggedIn;
	}

	public void setAppSettings(String appSettings){
		this.appSettings = appSettings;
	}

	public String getAppSettings(){
		return appSettings;
	}

	public void setAppAllowScanOther(int appAllowScanOther){
		this.appAllowScanOther = appAllowScanOther;
	}

	public int getAppAllowScanOther(){
		return appAllowScanOther;
	}

	public void setLocationLatitude(double locationLatitude){
		this.locationLatitude = locationLatitude;
	}

	public double getLocationLatitude(){
		return locationLatitude;
	}

	public void setAppScreenlock(String appScreenlock){
		this.appScreenlock = appScreenlock;
	}

	public String getAppScreenlock(){
		return appScreenlock;
	}

	public void setEmpPhoto(String empPhoto){
		this.empPhoto = empPhoto;
	}

	public String getEmpPhoto(){
		return empPhoto;
	}

	public void setAppImei(String appImei){
		this.appImei = appImei;
	}

	public String getAppImei(){
		return appImei;
	}

	public void setEmpPin(String empPin){
		this.empPin = empPin;
	}

	public String getEmpPin(){
		return empPin;
	}

	public void setLocationName(String locationName){
		this.locationName = locationName;
	}

	public String getLocationName(){
		return locationName;
	}

	public void setAccountId(int accountId){
		this.accountId = accountId;
	}

	public int getAccountId(){
		return accountId;
	}

	public void setEmpNik(String empNik){
		this.empNik = empNik;
	}

	public String getEmpNik(){
		return empNik;
	}

	public void setTimezoneId(int timezoneId){
		this.timezoneId = timezoneId;
	}

	public int getTimezoneId(){
		return timezoneId;
	}

	public void setScheduleId(int scheduleId){
		this.scheduleId = scheduleId;
	}

	public int getScheduleId(){
		return scheduleId;
	}

	public void setAppScanAttachment(int appScanAttachment){
		this.appScanAttachment = appScanAttachment;
	}

	public int getAppScanAttachment(){
		return appScanAttachment;
	}

	public void setLocationRadius(int locationRadius){
		this.locationRadius = locationRadius;
	}

	public int getLocationRadius(){
		return locationRadius;
	}

	public void setEmpId(int empId){
		this.empId = empId;
	}

	public int getEmpId(){
		return empId;
	}

	public void setPositionId(int positionId){
		this.positionId = positionId;
	}

	public int getPositionId(){
		return positionId;
	}

	public void setAppScanFaceRecognition(int appScanFaceRecognition){
		this.appScanFaceRecognition = appScanFaceRecognition;
	}

	public int getAppScanFaceRecognition(){
		return appScanFaceRecognition;
	}

	/**
	 * Lists every field under its JSON key, with values in single quotes (numbers included) and no
	 * space after each comma, e.g. User{app_android_id = 'x',emp_name = 'y',app_scan_note =
	 * '0',...}. A null String prints as the word null inside the quotes.
	 */
	@Override
 	public String toString(){
		return 
			"User{" + 
			"app_android_id = '" + appAndroidId + '\'' + 
			",emp_name = '" + empName + '\'' + 
			",app_scan_note = '" + appScanNote + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",zone_name = '" + zoneName + '\'' + 
			",app_scan_interval = '" + appScanInterval + '\'' + 
			",emp_gender = '" + empGender + '\'' + 
			",location_id = '" + locationId + '\'' + 
			",app_scan_photo = '" + appScanPhoto + '\'' + 
			",app_scan_gps = '" + appScanGps + '\'' + 
			",updated_at = '" + updatedAt + '\'' + 
			",app_scan_timeout = '" + appScanTimeout + '\'' + 
			",app_have_face = '" + appHaveFace + '\'' + 
			",app_id = '" + appId + '\'' + 
			",location_longitude = '" + locationLongitude + '\'' + 
			",app_is_logged_in = '" + appIsLoggedIn + '\'' + 
			",app_settings = '" + appSettings + '\'' + 
			",app_allow_scan_other = '" + appAllowScanOther + '\'' + 
			",location_latitude = '" + locationLatitude + '\'' + 
			",app_screenlock = '" + appScreenlock + '\'' + 
			",emp_photo = '" + empPhoto + '\'' + 
			",app_imei = '" + appImei + '\'' + 
			",emp_pin = '" + empPin + '\'' + 
			",location_name = '" + locationName + '\'' + 
			",account_id = '" + accountId + '\'' + 
			",emp_nik = '" + empNik + '\'' + 
			",timezone_id = '" + timezoneId + '\'' + 
			",schedule_id = '" + scheduleId + '\'' + 
			",app_scan_attachment = '" + appScanAttachment + '\'' + 
			",location_radius = '" + locationRadius + '\'' + 
			",emp_id = '" + empId + '\'' + 
			",position_id = '" + positionId + '\'' + 
			",app_scan_face_recognition = '" + appScanFaceRecognition + '\'' + 
			"}";
		}
}
