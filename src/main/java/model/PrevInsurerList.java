/*
 * Gson response model wrapping the "data" array as a list of PrevInsurer entries.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PrevInsurerList extends CommonModel {
	/**
	 * Starts as an empty ArrayList, and setData replaces the reference rather than copying the
	 * list.
	 */
	@SerializedName("data")
	@Expose
	private List<PrevInsurer> data = new ArrayList<PrevInsurer>();

	/**
	 * 
	 * @return The data
	 */
	public List<PrevInsurer> getData() {
		return data;
	}

	/**
	 * 
	 * @param data
	 *            The data
	 */
	public void setData(List<PrevInsurer> data) {
		this.data = data;
	}
}
