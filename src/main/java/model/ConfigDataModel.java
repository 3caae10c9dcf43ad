/*
 * Gson response model carrying a single ConfigData object read from the JSON key "result".
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfigDataModel extends CommonModel {

	/**
	 * Stays null when the response has no "result" key.
	 */
	@SerializedName("result")
	@Expose
	private ConfigData result;

	/**
	 * 
	 * @return The result
	 */
	public ConfigData getResult() {
		return result;
	}

	/**
	 * 
	 * @param result
	 *            The result
	 */
	public void setResult(ConfigData result) {
		this.result = result;
	}
}
