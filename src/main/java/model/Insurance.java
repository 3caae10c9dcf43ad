package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One insurance row from the server; each field is bound to the snake_case JSON key given in its
 * annotation.
 */
public class Insurance {

	@SerializedName("agent_name")
	@Expose
	private String agentName;
	/**
	 * Numeric ids and flags are boxed Integers, so a missing key leaves them null, and unboxing
	 * one into an int throws.
	 */
	@SerializedName("policy_id")
	@Expose
	private Integer policyId;
	@SerializedName("make")
	@Expose
	private String make;
	@SerializedName("model")
	@Expose
	private String model;
	@SerializedName("variant")
	@Expose
	private String variant;
	@SerializedName("fuel_type")
	@Expose
	private String fuelType;
	@SerializedName("reg_no")
	@Expose
	private String regNo;
	/**
	 * Kept as an Integer rather than a boolean, so it reads whatever number the server sends.
	 */
	@SerializedName("is_booked")
	@Expose
	private Integer isBooked;
	/**
	 * Dates arrive as raw strings and are not parsed here.
	 */
	@SerializedName("added")
	@Expose
	private String added;
	
	@SerializedName("insurance_id")
	@Expose
	private Integer insuranceId;
	/**
	 * Amounts are Strings, so callers must parse them before doing arithmetic, and blank or
	 * non-numeric text will fail there.
	 */
	@SerializedName("cheque_amnt")
	@Expose
	private String chequeAmnt;
	@SerializedName("status_update_date")
	@Expose
	private String statusUpdateDate;
	@SerializedName("policy_number")
	@Expose
	private String policyNumber;
	
	@SerializedName("new_policy_doc")
	@Expose
	private String newPolicyDoc;
	@SerializedName("policy_type")
	@Expose
	private String policyType;
	@SerializedName("cancel_msg")
	@Expose
	private String cancelMsg;
	
	/**
	 * Like the cheque amount, commission stays as server text.
	 */
	@SerializedName("commission")
	@Expose
	private String commission;

	
	/**
	 * 
	 * @return
	 *     The agentName
	 */
	public String getAgentName() {
		return agentName;
	}

	/**
	 * 
	 * @param agentName
	 *     The agent_name
	 */
	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}


	/**
	 * 
	 * @return
	 *     The policyId
	 */
	public Integer getPolicyId() {
		return policyId;
	}

	/**
	 * 
	 * @param policyId
	 *     The policy_id
	 */
	public void setPolicyId(Integer policyId) {
		this.policyId = policyId;
	}

	/**
	 * 
	 * @return
	 *     The make
	 */
	public String getMake() {
		return make;
	}

	/**
	 * 
	 * @param make
	 *     The make
	 */
	public void setMake(String make) {
		this.make = make;
	}

	/**
	 * 
	 * @return
	 *     The model
	 */
	public String getModel() {
		return model;
	}

	/**
	 * 
	 * @param model
	 *     The model
	 */
	public void setModel(String model) {
		this.model = model;
	}

	/**
	 * 
	 * @return
	 *     The variant
	 */
	public String getVariant() {
		return variant;
	}

	/**
	 * 
	 * @param variant
	 *     The variant
	 */
	public void setVariant(String variant) {
		this.variant = variant;
	}

	/**
	 * 
	 * @return
	 *     The fuelType
	 */
	public String getFuelType() {
		return fuelType;
	}

	/**
	 * 
	 * @param fuelType
	 *     The fuel_type
	 */
	public void setFuelType(String fuelType) {
		this.fuelType = fuelType;
	}

	/**
	 * 
	 * @return
	 *     The regNo
	 */
	public String getRegNo() {
		return regNo;
	}

	/**
	 * 
	 * @param regNo
	 *     The reg_no
	 */
	public void setRegNo(String regNo) {
		this.regNo = regNo;
	}

	/**
	 * 
	 * @return
	 *     The isBooked
	 */
	public Integer getIsBooked() {
		return isBooked;
	}

	/**
	 * 
	 * @param isBooked
	 *     The is_booked
	 */
	public void setIsBooked(Integer isBooked) {
		this.isBooked = isBooked;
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
	/**
	 * 
	 * @return
	 *     The insuranceId
	 */
	public Integer getInsuranceId() {
		return insuranceId;
	}

	/**
	 * 
	 * @param insuranceId
	 *     The insurance_id
	 */
	public void setInsuranceId(Integer insuranceId) {
		this.insuranceId = insuranceId;
	}

	/**
	 * 
	 * @return
	 *     The chequeAmnt
	 */
	public String getChequeAmnt() {
		return chequeAmnt;
	}

	/**
	 * 
	 * @param chequeAmnt
	 *     The cheque_amnt
	 */
	public void setChequeAmnt(String chequeAmnt) {
		this.chequeAmnt = chequeAmnt;
	}

	/**
	 * 
	 * @return
	 *     The statusUpdateDate
	 */
	public String getStatusUpdateDate() {
		return statusUpdateDate;
	}

	/**
	 * 
	 * @param statusUpdateDate
	 *     The status_update_date
	 */
	public void setStatusUpdateDate(String statusUpdateDate) {
		this.statusUpdateDate = statusUpdateDate;
	}
	/**
	 * 
	 * @return
	 *     The policyNumber
	 */
	public String getPolicyNumber() {
		return policyNumber;
	}

	/**
	 * 
	 * @param policyNumber
	 *     The policy_number
	 */
	public void setPolicyNumber(String policyNumber) {
		this.policyNumber = policyNumber;
	}
	/**
	 * 
	 * @return
	 *     The newPolicyDoc
	 */
	public String getNewPolicyDoc() {
		return newPolicyDoc;
	}

	/**
	 * 
	 * @param newPolicyDoc
	 *     The new_policy_doc
	 */
	public void setNewPolicyDoc(String newPolicyDoc) {
		this.newPolicyDoc = newPolicyDoc;
	}

	/**
	 * 
	 * @return
	 *     The policyType
	 */
	public String getPolicyType() {
		return policyType;
	}

	/**
	 * 
	 * @param policyType
	 *     The policy_type
	 */
	public void setPolicyType(String policyType) {
		this.policyType = policyType;
	}

	/**
	 * 
	 * @return
	 *     The cancelMsg
	 */
	public String getCancelMsg() {
		return cancelMsg;
	}

	/**
	 * 
	 * @param cancelMsg
	 *     The cancel_msg
	 */
	public void setCancelMsg(String cancelMsg) {
		this.cancelMsg = cancelMsg;
	}
	
	/**
	 * 
	 * @return
	 *     The commission
	 */
	public String getCommission() {
		return commission;
	}

	/**
	 * 
	 * @param commission
	 *     The commission
	 */
	public void setCommission(String commission) {
		this.commission = commission;
	}

}
