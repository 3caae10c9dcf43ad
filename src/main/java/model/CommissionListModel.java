/*
 * Gson response model that maps the JSON key "result" onto a list of UserCommission entries,
 * alongside whatever CommonModel contributes.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CommissionListModel extends CommonModel {
	/**
	 * Starts as an empty list, so a response without "result" still yields a non-null list.
	 */
	@SerializedName("result")
	@Expose
	private List<UserCommission> result = new ArrayList<UserCommission>();

	/**
	 * 
	 * @return The result
	 */
	public List<UserCommission> getResult() {
		return result;
	}

	/**
	 * 
	 * @param result
	 *            The result
	 */
	public void setResult(List<UserCommission> result) {
		this.result = result;
	}
}
