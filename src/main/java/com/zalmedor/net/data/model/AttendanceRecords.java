/*
 * Gson target for one page of an attendance list reply: paging totals, a logout flag and the
 * page's rows. Absent keys leave the ints at 0 and the list null.
 */
package com.zalmedor.net.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttendanceRecords{

	/**
	 * 1 asks the app to log the user out.
	 */
	@SerializedName("logout")
	private int logout;

	@SerializedName("total_page")
	private int totalPage;

	@SerializedName("total_data")
	private int totalData;

	@SerializedName("data")
	private List<AttendanceRecordsData> data;

	public int getLogout(){
		return logout;
	}

	public int getTotalPage(){
		return totalPage;
	}

	public int getTotalData(){
		return totalData;
	}

	public List<AttendanceRecordsData> getData(){
		return data;
	}
}
