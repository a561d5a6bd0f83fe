/*
 * Holds a company record that Gson fills from JSON, binding each snake_case key to a private field
 * through @SerializedName. Gson sets the fields directly, so the getters and setters serve only
 * app code. A key missing from the JSON leaves a String null and an int 0. DataUser holds one of
 * these under data_company.
 */
package com.zalmedor.net.data.model;

import com.google.gson.annotations.SerializedName;

public class DataCompany{

	@SerializedName("company_phone")
	private String companyPhone;

	@SerializedName("company_type")
	private int companyType;

	/**
	 * Kept as raw text; nothing in this class parses what the settings string contains.
	 */
	@SerializedName("settings")
	private String settings;

	/**
	 * Declared int, so Gson accepts a JSON number or a numeric string such as "7". A non-numeric
	 * value such as "abc" makes parsing fail with a JsonSyntaxException.
	 */
	@SerializedName("company_id")
	private int companyId;

	/**
	 * Timestamps stay as the server's text; no date parsing happens here.
	 */
	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("company_name")
	private String companyName;

	@SerializedName("timezone_id")
	private int timezoneId;

	@SerializedName("company_email")
	private String companyEmail;

	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("company_address")
	private String companyAddress;

	public void setCompanyPhone(String companyPhone){
		this.companyPhone = companyPhone;
	}

	public String getCompanyPhone(){
		return companyPhone;
	}

	public void setCompanyType(int companyType){
		this.companyType = companyType;
	}

	public int getCompanyType(){
		return companyType;
	}

	public void setSettings(String settings){
		this.settings = settings;
	}

	public String getSettings(){
		return settings;
	}

	public void setCompanyId(int companyId){
		this.companyId = companyId;
	}

	public int getCompanyId(){
		return companyId;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setCompanyName(String companyName){
		this.companyName = companyName;
	}

	public String getCompanyName(){
		return companyName;
	}

	public void setTimezoneId(int timezoneId){
		this.timezoneId = timezoneId;
	}

	public int getTimezoneId(){
		return timezoneId;
	}

	public void setCompanyEmail(String companyEmail){
		this.companyEmail = companyEmail;
	}

	public String getCompanyEmail(){
		return companyEmail;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setCompanyAddress(String companyAddress){
		this.companyAddress = companyAddress;
	}

	public String getCompanyAddress(){
		return companyAddress;
	}

	@Override
 	public String toString(){
		// Prints the fields in declaration order under their JSON key names and quotes even the
		// numbers. For example, companyId 7 and companyName North give company_id = '7' and later
		// company_name = 'North'. Null Strings print as null.
		return 
			"DataCompany{" + 
			"company_phone = '" + companyPhone + '\'' + 
			",company_type = '" + companyType + '\'' + 
			",settings = '" + settings + '\'' + 
			",company_id = '" + companyId + '\'' + 
			",updated_at = '" + updatedAt + '\'' + 
			",company_name = '" + companyName + '\'' + 
			",timezone_id = '" + timezoneId + '\'' + 
			",company_email = '" + companyEmail + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",company_address = '" + companyAddress + '\'' + 
			"}";
		}
}
