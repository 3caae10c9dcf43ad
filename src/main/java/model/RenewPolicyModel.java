/*
 * Gson response model holding a case id, lowest and highest IDV and OD values with their slider
 * slab strings, and a list of RenewPolicyDetailItem entries read from the JSON key "data". It
 * implements Serializable, and because RenewPolicyDetailItem does too, the list of items can
 * travel with it through Java serialization.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RenewPolicyModel extends CommonModel implements Serializable {
	@SerializedName("insuranceCaseId")
	@Expose
	private String insuranceCaseId;

	/**
	 * All bounds are Strings, so callers must parse them before doing arithmetic with them.
	 */
	@SerializedName("lowest_idv")
	@Expose
	private String lowestIdv;
	@SerializedName("highest_idv")
	@Expose
	private String highestIdv;
	@SerializedName("idv_slider_slab")
	@Expose
	private String idvSliderSlab;

	@SerializedName("lowest_od")
	@Expose
	private String lowestOd;
	@SerializedName("highest_od")
	@Expose
	private String highestOd;
	@SerializedName("od_slider_slab")
	@Expose
	private String odSliderSlab;

	/**
	 * The field name differs from the JSON key "data". getData and setData are its accessors, and
	 * the empty initial list covers a response without that key.
	 */
	@SerializedName("data")
	@Expose
	private List<RenewPolicyDetailItem> renewPolicyDetailItemList = new ArrayList<RenewPolicyDetailItem>();

	public String getInsuranceCaseId() {
		return insuranceCaseId;
	}

	public void setInsuranceCaseId(String insuranceCaseId) {
		this.insuranceCaseId = insuranceCaseId;
	}

	public String getLowestIdv() {
		return lowestIdv;
	}

	public void setLowestIdv(String lowestIdv) {
		this.lowestIdv = lowestIdv;
	}

	public String getHighestIdv() {
		return highestIdv;
	}

	public void setHighestIdv(String highestIdv) {
		this.highestIdv = highestIdv;
	}

	
	public String getIdvSliderSlab() {
		return idvSliderSlab;
	}

	public void setIdvSliderSlab(String idvSliderSlab) {
		this.idvSliderSlab = idvSliderSlab;
	}

	public String getLowestOd() {
		return lowestOd;
	}

	public void setLowestOd(String lowestOd) {
		this.lowestOd = lowestOd;
	}

	public String getHighestOd() {
		return highestOd;
	}

	public void setHighestOd(String highestOd) {
		this.highestOd = highestOd;
	}
	public String getOdSliderSlab() {
		return odSliderSlab;
	}

	public void setOdSliderSlab(String odSliderSlab) {
		this.odSliderSlab = odSliderSlab;
	}


	/**
	 * Returns the live list, so changes made through it alter this model.
	 */
	public List<RenewPolicyDetailItem> getData() {
		return renewPolicyDetailItemList;
	}

	public void setData(List<RenewPolicyDetailItem> data) {
		this.renewPolicyDetailItemList = data;
	}

}
