/*
 * Gson response model that reads the JSON array under "data" into a list of Insurer objects.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InsurerList extends CommonModel {
	/**
	 * Initialized empty, so an absent "data" key still gives a non-null list.
	 */
	@SerializedName("data")
	@Expose
	private List<Insurer> data = new ArrayList<Insurer>();

	/**
	 * 
	 * @return The data
	 */
	public List<Insurer> getData() {
		return data;
	}

	/**
	 * 
	 * @param data
	 *            The data
	 */
	public void setData(List<Insurer> data) {
		this.data = data;
	}

}
