/*
 * Gson-mapped pair of previous-insurer id and name, both kept as strings from the JSON keys
 * pre_insurer_id and pre_insurer_name.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrevInsurer {
	/**
	 * Declared as String, so Gson also accepts a JSON number here and stores its text.
	 */
	@SerializedName("pre_insurer_id")
	@Expose
	private String	preInsurerId;
	@SerializedName("pre_insurer_name")
	@Expose
	private String	preInsurerName;


	/**
	 * 
	 * @return
	 *     The preInsurerId
	 */
	public String getPreInsurerId() {
		return preInsurerId;
	}

	/**
	 * 
	 * @param preInsurerId
	 *     The pre_insurer_id
	 */
	public void setPreInsurerId(String preInsurerId) {
		this.preInsurerId = preInsurerId;
	}

	/**
	 * 
	 * @return
	 *     The preInsurerName
	 */
	public String getPreInsurerName() {
		return preInsurerName;
	}

	/**
	 * 
	 * @param preInsurerName
	 *     The pre_insurer_name
	 */
	public void setPreInsurerName(String preInsurerName) {
		this.preInsurerName = preInsurerName;
	}

}
