/*
 * One attendance row as Gson reads it: when it was recorded, who the employee is and which device
 * took it. Every field is a string and stays null when its key is missing.
 */
package com.zalmedor.net.data.model;

import com.google.gson.annotations.SerializedName;

public class AttendanceRecordsData{

	/**
	 * UTC, in the form yyyy-MM-dd HH:mm:ss.
	 */
	@SerializedName("app_date_time")
	private String appDateTime;

	@SerializedName("emp_photo")
	private String empPhoto;

	@SerializedName("emp_name")
	private String empName;

	@SerializedName("emp_title")
	private String empTitle;

	@SerializedName("emp_location")
	private String empLocation;

	@SerializedName("emp_pin")
	private String empPin;

	@SerializedName("emp_nik")
	private String empNik;

	@SerializedName("device_sn")
	private String deviceSn;

	@SerializedName("device_location")
	private String deviceLocation;

	/**
	 * The getter returns the string unchanged, so a caller that shows local time must parse it and
	 * convert it itself.
	 */
	public String getAppDateTime(){
		return appDateTime;
	}

	public String getEmpPhoto(){
		return empPhoto;
	}

	public String getEmpName(){
		return empName;
	}

	public String getEmpTitle(){
		return empTitle;
	}

	public String getEmpLocation(){
		return empLocation;
	}

	public String getEmpPin(){
		return empPin;
	}

	public String getEmpNik(){
		return empNik;
	}

	public String getDeviceSn(){
		return deviceSn;
	}

	public String getDeviceLocation(){
		return deviceLocation;
	}
}
