/*
 * Gson response model for four counters read from JSON: booked, cancelled and unbooked as Integer,
 * and totalCommission as Float.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsuranceCaseModel extends CommonModel {

	/**
	 * Boxed types stay null when a key is missing, so unboxing them into int or float throws
	 * NullPointerException.
	 */
	@SerializedName("booked")
	@Expose
	private Integer booked;
	@SerializedName("cancelled")
	@Expose
	private Integer cancelled;
	/**
	 * Unlike most keys this one is camelCase. The annotation string must match the JSON exactly,
	 * and the value is held at float precision.
	 */
	@SerializedName("totalCommission")
	@Expose
	private Float totalCommission;
	@SerializedName("unbooked")
	@Expose
	private Integer unbooked;

	/**
	 * 
	 * @return The unbooked
	 */
	public Integer getUnbooked() {
		return unbooked;
	}

	/**
	 * 
	 * @param unbooked
	 */
	public void setUnbooked(Integer unbooked) {
		this.unbooked = unbooked;
	}



	/**
	 * 
	 * @return The booked
	 */
	public Integer getBooked() {
		return booked;
	}

	/**
	 * 
	 * @param booked
	 */
	public void setBooked(Integer booked) {
		this.booked = booked;
	}

	/**
	 * 
	 * @return The cancelled
	 */
	public Integer getCancelled() {
		return cancelled;
	}

	/**
	 * 
	 * @param cancelled
	 */
	public void setCancelled(Integer cancelled) {
		this.cancelled = cancelled;
	}

	/**
	 * 
	 * @return The totalCommission
	 */
	public Float getTotalCommission() {
		return totalCommission;
	}

	/**
	 * 
	 * @param totalCommission
	 */
	public void setTotalCommission(Float totalCommission) {
		this.totalCommission = totalCommission;
	}

}
