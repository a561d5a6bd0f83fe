/*
 * Carries one employee's details as Gson parses them, nested in DataUser under data_emp. Each
 * @SerializedName fixes the JSON key, so renaming a Java field is harmless but changing an
 * annotation breaks the mapping. Besides identity and contact fields, it holds organisational ids,
 * a location given by latitude, longitude and radius, and schedule and timezone ids. Every value
 * is stored as received, with no validation, so out-of-range or absent data passes through
 * unchanged.
 */
package com.zalmedor.net.data.model;

import com.google.gson.annotations.SerializedName;

public class DataEmp{

	@SerializedName("emp_name")
	private String empName;

	@SerializedName("created_at")
	private String createdAt;

	/**
	 * structureId and structurePath arrive under separate keys, and nothing here checks that they
	 * agree.
	 */
	@SerializedName("structure_id")
	private int structureId;

	@SerializedName("zone_name")
	private String zoneName;

	/**
	 * A raw int code with no mapping to labels in this class; an absent key reads as 0.
	 */
	@SerializedName("emp_gender")
	private int empGender;

	@SerializedName("location_id")
	private int locationId;

	/**
	 * Only stored here; nothing in this class applies the limit.
	 */
	@SerializedName("history_limit")
	private int historyLimit;

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("job_title_name")
	private String jobTitleName;

	@SerializedName("remember_token")
	private String rememberToken;

	@SerializedName("emp_email")
	private String empEmail;

	/**
	 * Coordinates are doubles, so a missing key yields 0.0 rather than null. That is
	 * indistinguishable from a real coordinate of 0.0, so callers cannot tell absent from zero
	 * once the object is built.
	 */
	@SerializedName("location_longitude")
	private double locationLongitude;

	@SerializedName("company_id")
	private int companyId;

	@SerializedName("emp_phone")
	private String empPhone;

	/**
	 * Kept as text like the other timestamps in this class. No parsing or time-zone handling
	 * happens, even though timezoneId sits in the same object.
	 */
	@SerializedName("last_login")
	private String lastLogin;

	/**
	 * Paired with locationLongitude, but Gson fills each one independently. One may therefore hold
	 * a value while the other stays 0.0.
	 */
	@SerializedName("location_latitude")
	private double locationLatitude;

	@SerializedName("emp_photo")
	private String empPhoto;

	@SerializedName("wilayah")
	private String wilayah;

	@SerializedName("created_by")
	private int createdBy;

	/**
	 * Kept as a String, so a JSON string value like "0042" keeps its leading zeros, which an int
	 * field would drop.
	 */
	@SerializedName("emp_pin")
	private String empPin;

	@SerializedName("structure_path")
	private String structurePath;

	@SerializedName("location_name")
	private String locationName;

	@SerializedName("emp_password")
	private String empPassword;

	@SerializedName("user_id")
	private int userId;

	@SerializedName("emp_nik")
	private String empNik;

	@SerializedName("timezone_id")
	private int timezoneId;

	@SerializedName("updated_by")
	private int updatedBy;

	@SerializedName("schedule_id")
	private int scheduleId;

	/**
	 * A whole-number radius. A fractional JSON value such as 50.5 cannot be read into this int,
	 * and parsing fails with a JsonSyntaxException.
	 */
	@SerializedName("location_radius")
	private int locationRadius;

	/**
	 * empId, userId and companyId are plain ints copied from the JSON. None is checked against
	 * DataUser's own user_id or DataCompany's company_id.
	 */
	@SerializedName("emp_id")
	private int empId;

	@SerializedName("position_id")
	private int positionId;

	public void setEmpName(String empName){
		this.empName = empName;
	}

	public String getEmpName(){
		return empName;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setStructureId(int structureId){
		this.structureId = structureId;
	}

	public int getStructureId(){
		return structureId;
	}

	public void setZoneName(String zoneName){
		this.zoneName = zoneName;
	}

	public String getZoneName(){
		return zoneName;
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

	public void setHistoryLimit(int historyLimit){
		this.historyLimit = historyLimit;
	}

	public int getHistoryLimit(){
		return historyLimit;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setJobTitleName(String jobTitleName){
		this.jobTitleName = jobTitleName;
	}

	public String getJobTitleName(){
		return jobTitleName;
	}

	public void setRememberToken(String rememberToken){
		this.rememberToken = rememberToken;
	}

	public String getRememberToken(){
		return rememberToken;
	}

	public void setEmpEmail(String empEmail){
		this.empEmail = empEmail;
	}

	public String getEmpEmail(){
		return empEmail;
	}

	public void setLocationLongitude(double locationLongitude){
		this.locationLongitude = locationLongitude;
	}

	public double getLocationLongitude(){
		return locationLongitude;
	}

	public void setCompanyId(int companyId){
		this.companyId = companyId;
	}

	public int getCompanyId(){
		return companyId;
	}

	public void setEmpPhone(String empPhone){
		this.empPhone = empPhone;
	}

	public String getEmpPhone(){
		return empPhone;
	}

	public void setLastLogin(String lastLogin){
		this.lastLogin = lastLogin;
	}

	public String getLastLogin(){
		return lastLogin;
	}

	public void setLocationLatitude(double locationLatitude){
		this.locationLatitude = locationLatitude;
	}

	public double getLocationLatitude(){
		return locationLatitude;
	}

	public void setEmpPhoto(String empPhoto){
		this.empPhoto = empPhoto;
	}

	public String getEmpPhoto(){
		return empPhoto;
	}

	public void setWilayah(String wilayah){
		this.wilayah = wilayah;
	}

	public String getWilayah(){
		return wilayah;
	}

	public void setCreatedBy(int createdBy){
		this.createdBy = createdBy;
	}

	public int getCreatedBy(){
		return createdBy;
	}

	public void setEmpPin(String empPin){
		this.empPin = empPin;
	}

	public String getEmpPin(){
		return empPin;
	}

	public void setStructurePath(String structurePath){
		this.structurePath = structurePath;
	}

	public String getStructurePath(){
		return structurePath;
	}

	public void setLocationName(String locationName){
		this.locationName = locationName;
	}

	public String getLocationName(){
		return locationName;
	}

	public void setEmpPassword(String empPassword){
		this.empPassword = empPassword;
	}

	public String getEmpPassword(){
		return empPassword;
	}

	public void setUserId(int userId){
		this.userId = userId;
	}

	public int getUserId(){
		return userId;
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

	public void setUpdatedBy(int updatedBy){
		this.updatedBy = updatedBy;
	}

	public int getUpdatedBy(){
		return updatedBy;
	}

	public void setScheduleId(int scheduleId){
		this.scheduleId = scheduleId;
	}

	public int getScheduleId(){
		return scheduleId;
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

	@Override
 	public String toString(){
		// Lists the fields in declaration order under their JSON keys. Doubles print in Java's
		// default form, so a latitude of -6.2 appears as location_latitude = '-6.2'.
		return 
			"DataEmp{" + 
			"emp_name = '" + empName + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",structure_id = '" + structureId + '\'' + 
			",zone_name = '" + zoneName + '\'' + 
			",emp_gender = '" + empGender + '\'' + 
			",location_id = '" + locationId + '\'' + 
			",history_limit = '" + historyLimit + '\'' + 
			",updated_at = '" + updatedAt + '\'' + 
			",job_title_name = '" + jobTitleName + '\'' + 
			",remember_token = '" + rememberToken + '\'' + 
			",emp_email = '" + empEmail + '\'' + 
			",location_longitude = '" + locationLongitude + '\'' + 
			",company_id = '" + companyId + '\'' + 
			",emp_phone = '" + empPhone + '\'' + 
			",last_login = '" + lastLogin + '\'' + 
			",location_latitude = '" + locationLatitude + '\'' + 
			",emp_photo = '" + empPhoto + '\'' + 
			",wilayah = '" + wilayah + '\'' + 
			",created_by = '" + createdBy + '\'' + 
			",emp_pin = '" + empPin + '\'' + 
			",structure_path = '" + structurePath + '\'' + 
			",location_name = '" + locationName + '\'' + 
			",emp_password = '" + empPassword + '\'' + 
			",user_id = '" + userId + '\'' + 
			",emp_nik = '" + empNik + '\'' + 
			",timezone_id = '" + timezoneId + '\'' + 
			",updated_by = '" + updatedBy + '\'' + 
			",schedule_id = '" + scheduleId + '\'' + 
			",location_radius = '" + locationRadius + '\'' + 
			",emp_id = '" + empId + '\'' + 
			",position_id = '" + positionId + '\'' + 
			"}";
		}
}
