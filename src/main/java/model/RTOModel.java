package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Extends CommonModel, so one object carries both the response base fields and a single RTO
 * record.
 */
public class RTOModel extends CommonModel {
	/**
	 * All fields are Strings, the id included, exactly as the server sends them.
	 */
	@SerializedName("rto_id")
	@Expose
	private String	rtoId;
	@SerializedName("rto_code")
	@Expose
	private String	rtoCode;
	/**
	 * Maps the "fox_rto" key as it stands.
	 */
	@SerializedName("fox_rto")
	@Expose
	private String	foxRto;

	@SerializedName("state")
	@Expose
	private String	state;
	
	@SerializedName("rto_desc")
	@Expose
	private String	rtoDesc;
	@SerializedName("zone")
	@Expose
	private String	zone;
	/**
	 * Raw string timestamp; it is not parsed.
	 */
	@SerializedName("added")
	@Expose
	private String	added;

	/**
	 * 
	 * @return
	 *     The rtoId
	 */
	public String getRtoId() {
		return rtoId;
	}

	/**
	 * 
	 * @param rtoId
	 *     The rto_id
	 */
	public void setRtoId(String rtoId) {
		this.rtoId = rtoId;
	}

	/**
	 * 
	 * @return
	 *     The rtoCode
	 */
	public String getRtoCode() {
		return rtoCode;
	}

	/**
	 * 
	 * @param rtoCode
	 *     The rto_code
	 */
	public void setRtoCode(String rtoCode) {
		this.rtoCode = rtoCode;
	}

	/**
	 * 
	 * @return
	 *     The foxRto
	 */
	public String getFoxRto() {
		return foxRto;
	}

	/**
	 * 
	 * @param foxRto
	 *     The fox_rto
	 */
	public void setFoxRto(String foxRto) {
		this.foxRto = foxRto;
	}

	/**
	 * 
	 * @return
	 *     The state
	 */
	public String getState() {
		return state;
	}

	/**
	 * 
	 * @param state
	 *     The state
	 */
	public void setState(String state) {
		this.state = state;
	}

	/**
	 * 
	 * @return
	 *     The rtoDesc
	 */
	public String getRtoDesc() {
		return rtoDesc;
	}

	/**
	 * 
	 * @param rtoDesc
	 *     The rto_desc
	 */
	public void setRtoDesc(String rtoDesc) {
		this.rtoDesc = rtoDesc;
	}

	/**
	 * 
	 * @return
	 *     The zone
	 */
	public String getZone() {
		return zone;
	}

	/**
	 * 
	 * @param zone
	 *     The zone
	 */
	public void setZone(String zone) {
		this.zone = zone;
	}

	/**
	 * 
	 * @return
	 *     The added
	 */
	public String getAdded() {
		return added;
	}

	/**
	 * 
	 * @param added
	 *     The added
	 */
	public void setAdded(String added) {
		this.added = added;
	}
}
