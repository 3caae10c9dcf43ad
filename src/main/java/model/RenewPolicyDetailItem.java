/*
 * Gson-mapped quote line for one insurer and broker: identifiers and names, IDV value and limits,
 * own-damage components and discounts, add-on and third-party charges, tax, net premium,
 * commission splits, and min/max OD discount. Every field is a String holding exactly what the
 * JSON sent, so any amount or percentage must be parsed before arithmetic, and a key missing from
 * the response leaves its field null. Implementing Serializable lets instances pass through Java
 * serialization, which works because every field is a String.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RenewPolicyDetailItem implements Serializable {

	/**
	 * Broker and insurer identity fields below are plain strings copied from the response, and
	 * none is validated here.
	 */
	@SerializedName("broker_id")
	@Expose
	private String	brokerId;

	@SerializedName("broker_name")
	@Expose
	private String	brokerName;

	@SerializedName("insurer_id")
	@Expose
	private String	insurerId;

	@SerializedName("insurer_name")
	@Expose
	private String	insurerName;

	/**
	 * Held separately from insurerName. The class does not derive one from the other, so both come
	 * from the JSON.
	 */
	@SerializedName("insurer_name_trimmed")
	@Expose
	private String	insurerNameTrimmed;

	@SerializedName("cheque_in_favour")
	@Expose
	private String	chequeInFavour;

	/**
	 * Kept as whatever string the server sends, and nothing here loads or checks it.
	 */
	@SerializedName("insurer_logo")
	@Expose
	private String	insurerLogo;

	@SerializedName("quote_number")
	@Expose
	private String	quoteNumber;

	/**
	 * idv, min_idv and max_idv are independent strings. Nothing here keeps idv inside the min and
	 * max range, so a caller that adjusts it must check the bounds itself.
	 */
	@SerializedName("idv")
	@Expose
	private String	idv;

	@SerializedName("min_idv")
	@Expose
	private String	minIdv;

	@SerializedName("max_idv")
	@Expose
	private String	maxIdv;

	/**
	 * The Java field keeps the snake_case name, but its accessors are getOdBasic and setOdBasic.
	 */
	@SerializedName("od_basic")
	@Expose
	private String	od_basic;

	/**
	 * These two keys are camelCase in the JSON, unlike most others. The annotation strings must
	 * match the server exactly, or the values stay null.
	 */
	@SerializedName("ncbPer")
	@Expose
	private String	ncbPer;

	@SerializedName("ncbAmount")
	@Expose
	private String	ncbAmount;

	/**
	 * Discount and discounted premium are separate strings, and setting one does not update the
	 * other.
	 */
	@SerializedName("od_discount")
	@Expose
	private String	odDiscount;

	@SerializedName("od_dis_premium")
	@Expose
	private String	odDisPremium;

	/**
	 * CNG and accessory items come as value/premium pairs whose premium keys are spelled
	 * "premimum". That spelling is part of the JSON contract, so correcting it in an annotation
	 * would stop the field from being filled.
	 */
	@SerializedName("cng_value")
	@Expose
	private String	cngValue;

	@SerializedName("cng_premimum")
	@Expose
	private String	cngPremimum;

	@SerializedName("elec_accessories_value")
	@Expose
	private String								elecAccessoriesValue;

	@SerializedName("elec_accessories_premimum")
	@Expose
	private String								elecAccessoriesPremimum;

	@SerializedName("non_elec_accessories_value")
	@Expose
	private String								nonElecAccessoriesValue;

	@SerializedName("non_elec_accessories_premimum")
	@Expose
	private String								nonElecAccessoriesPremimum;

	/**
	 * Other OD and TP premiums sit beside the summary fields, and this class stores them without
	 * summing.
	 */
	@SerializedName("other_od_premimum")
	@Expose
	private String								otherOdPremimum;

	@SerializedName("other_tp_premimum")
	@Expose
	private String								otherTpPremimum;

	/**
	 * final_od is read as sent and is not recomputed from the OD parts above.
	 */
	@SerializedName("final_od")
	@Expose
	private String								finalOd;

	/**
	 * Driver, CNG and passenger charges feed no computation here, and each is stored
	 * independently.
	 */
	@SerializedName("owner_driver")
	@Expose
	private String								ownerDriver;

	@SerializedName("paid_driver")
	@Expose
	private String								paidDriver;

	@SerializedName("cng_tp_charges")
	@Expose
	private String								cngTpCharges;

	@SerializedName("passenger_charges")
	@Expose
	private String								passengerCharges;

	/**
	 * Another camelCase key among snake_case ones, so renaming the annotation would break the
	 * mapping.
	 */
	@SerializedName("thirdParty")
	@Expose
	private String								thirdParty;

	/**
	 * total_tp is not recomputed from the TP parts above and reflects the server's value.
	 */
	@SerializedName("total_tp")
	@Expose
	private String								totalTp;

	/**
	 * Distinct from service_tax_amt below, and each key fills only its own field.
	 */
	@SerializedName("service_tax")
	@Expose
	private String								serviceTax;
	
	@SerializedName("service_tax_amt")
	@Expose
	private String								serviceTaxAmt;
	
	/**
	 * net_premimum uses the same spelling as the add-on keys and must keep it to match the JSON.
	 */
	@SerializedName("net_premimum")
	@Expose
	private String								netPremimum;



	/**
	 * Three commission splits, each a percentage string paired with an amount string. No code here
	 * checks that the amount matches the percentage of any premium.
	 */
	@SerializedName("commission_by_insurance_per")
	@Expose
	private String								commissionByInsurancePer;
	@SerializedName("commission_by_insurance")
	@Expose
	private String								commissionByInsurance;
	@SerializedName("commission_by_gaadi_per")
	@Expose
	private String								commissionByGaadiPer;
	@SerializedName("commission_by_gaadi")
	@Expose
	private String								commissionByGaadi;
	@SerializedName("user_commission_per")
	@Expose
	private String								userCommissionPer;
	@SerializedName("user_commission")
	@Expose
	private String								userCommission;

	/**
	 * Voluntary deductible and zero_dep fields stay null when the quote omits them.
	 */
	@SerializedName("voluntary_deductible_premium")
	@Expose
	private String								voluntaryDeductiblePremium;
	@SerializedName("zero_dep_premium")
	@Expose
	private String								zeroDepPremium;
	@SerializedName("zero_dep_type")
	@Expose
	private String								zeroDepType;


	/**
	 * OD discount bounds are held independently of od_discount, and nothing here clamps the
	 * discount to them.
	 */
	@SerializedName("min_od_discount")
	@Expose
	private String	minOdDiscount;

	@SerializedName("max_od_discount")
	@Expose
	private String	maxOdDiscount;
	
	/**
	 * Accessors below are plain reads and writes with no parsing, trimming or null checks, so a
	 * setter called with null clears the field.
	 */
	public String getBrokerId() {
		return brokerId;
	}
	public void setBrokerId(String brokerId) {
		this.brokerId = brokerId;
	}

	public String getBrokerName() {
		return brokerName;
	}
	public void setBrokerName(String brokerName) {
		this.brokerName = brokerName;
	}
	public String getInsurerId() {
		return insurerId;
	}
	public void setInsurerId(String insurerId) {
		this.insurerId = insurerId;
	}
	public String getInsurerName() {
		return insurerName;
	}
	public void setInsurerName(String insurerName) {
		this.insurerName = insurerName;
	}
	public String getInsurerNameTrimmed() {
		return insurerNameTrimmed;
	}
	public void setInsurerNameTrimmed(String insurerNameTrimmed) {
		this.insurerNameTrimmed = insurerNameTrimmed;
	}
	public String getChequeInFavour() {
		return chequeInFavour;
	}
	public void setChequeInFavour(String chequeInFavour) {
		this.chequeInFavour = chequeInFavour;
	}
	public String getInsurerLogo() {
		return insurerLogo;
	}
	public void setInsurerLogo(String insurerLogo) {
		this.insurerLogo = insurerLogo;
	}
	public String getQuoteNumber() {
		return quoteNumber;
	}
	public void setQuoteNumber(String quoteNumber) {
		this.quoteNumber = quoteNumber;
	}
	/**
	 * Returns the raw string, so callers comparing it with min or max IDV must parse all three
	 * first.
	 */
	public String getIdv() {
		return idv;
	}
	public void setIdv(String idv) {
		this.idv = idv;
	}
	public String getMinIdv() {
		return minIdv;
	}
	public void setMinIdv(String minIdv) {
		this.minIdv = minIdv;
	}
	public String getMaxIdv() {
		return maxIdv;
	}
	public void setMaxIdv(String maxIdv) {
		this.maxIdv = maxIdv;
	}
	/**
	 * The accessor name differs from the field od_basic, but both refer to the same JSON key.
	 */
	public String getOdBasic() {
		return od_basic;
	}
	public void setOdBasic(String od_basic) {
		this.od_basic = od_basic;
	}
	public String getNcbPer() {
		return ncbPer;
	}
	public void setNcbPer(String ncbPer) {
		this.ncbPer = ncbPer;
	}
	public String getNcbAmount() {
		return ncbAmount;
	}
	public void setNcbAmount(String ncbAmount) {
		this.ncbAmount = ncbAmount;
	}
	public String getOdDiscount() {
		return odDiscount;
	}
	public void setOdDiscount(String odDiscount) {
		this.odDiscount = odDiscount;
	}
	public String getOdDisPremium() {
		return odDisPremium;
	}
	public void setOdDisPremium(String odDisPremium) {
		this.odDisPremium = odDisPremium;
	}
	public String getCngValue() {
		return cngValue;
	}
	public void setCngValue(String cngValue) {
		this.cngValue = cngValue;
	}
	public String getCngPremimum() {
		return cngPremimum;
	}
	public void setCngPremimum(String cngPremimum) {
		this.cngPremimum = cngPremimum;
	}
	public String getElecAccessoriesValue() {
		return elecAccessoriesValue;
	}
	public void setElecAccessoriesValue(String elecAccessoriesValue) {
		this.elecAccessoriesValue = elecAccessoriesValue;
	}
	public String getElecAccessoriesPremimum() {
		return elecAccessoriesPremimum;
	}
	public void setElecAccessoriesPremimum(String elecAccessoriesPremimum) {
		this.elecAccessoriesPremimum = elecAccessoriesPremimum;
	}
	public String getNonElecAccessoriesValue() {
		return nonElecAccessoriesValue;
	}
	public void setNonElecAccessoriesValue(String nonElecAccessoriesValue) {
		this.nonElecAccessoriesValue = nonElecAccessoriesValue;
	}
	public String getNonElecAccessoriesPremimum() {
		return nonElecAccessoriesPremimum;
	}
	public void setNonElecAccessoriesPremimum(String nonElecAccessoriesPremimum) {
		this.nonElecAccessoriesPremimum = nonElecAccessoriesPremimum;
	}
	public String getOtherOdPremimum() {
		return otherOdPremimum;
	}
	public void setOtherOdPremimum(String otherOdPremimum) {
		this.otherOdPremimum = otherOdPremimum;
	}
	public String getOtherTpPremimum() {
		return otherTpPremimum;
	}
	public void setOtherTpPremimum(String otherTpPremimum) {
		this.otherTpPremimum = otherTpPremimum;
	}
	public String getFinalOd() {
		return finalOd;
	}
	public void setFinalOd(String finalOd) {
		this.finalOd = finalOd;
	}
	public String getOwnerDriver() {
		return ownerDriver;
	}
	public void setOwnerDriver(String ownerDriver) {
		this.ownerDriver = ownerDriver;
	}
	public String getPaidDriver() {
		return paidDriver;
	}
	public void setPaidDriver(String paidDriver) {
		this.paidDriver = paidDriver;
	}
	public String getCngTpCharges() {
		return cngTpCharges;
	}
	public void setCngTpCharges(String cngTpCharges) {
		this.cngTpCharges = cngTpCharges;
	}
	public String getPassengerCharges() {
		return passengerCharges;
	}
	public void setPassengerCharges(String passengerCharges) {
		this.passengerCharges = passengerCharges;
	}
	public String getThirdParty() {
		return thirdParty;
	}
	public void setThirdParty(String thirdParty) {
		this.thirdParty = thirdParty;
	}
	public String getTotalTp() {
		return totalTp;
	}
	public void setTotalTp(String totalTp) {
		this.totalTp = totalTp;
	}
	public String getServiceTaxAmt() {
		return serviceTaxAmt;
	}
	public void setServiceTaxAmt(String serviceTaxAmt) {
		this.serviceTaxAmt = serviceTaxAmt;
	}
	public String getServiceTax() {
		return serviceTax;
	}
	public void setServiceTax(String serviceTax) {
		this.serviceTax = serviceTax;
	}
	/**
	 * Returns net_premimum exactly as received, and no total is computed from the component
	 * fields.
	 */
	public String getNetPremimum() {
		return netPremimum;
	}
	public void setNetPremimum(String netPremimum) {
		this.netPremimum = netPremimum;
	}
	public String getCommissionByInsurancePer() {
		return commissionByInsurancePer;
	}
	public void setCommissionByInsurancePer(String commissionByInsurancePer) {
		this.commissionByInsurancePer = commissionByInsurancePer;
	}
	public String getCommissionByInsurance() {
		return commissionByInsurance;
	}
	public void setCommissionByInsurance(String commissionByInsurance) {
		this.commissionByInsurance = commissionByInsurance;
	}
	public String getCommissionByGaadiPer() {
		return commissionByGaadiPer;
	}
	public void setCommissionByGaadiPer(String commissionByGaadiPer) {
		this.commissionByGaadiPer = commissionByGaadiPer;
	}
	/**
	 * Commission getters return the strings as received, so any sum or percentage check belongs to
	 * the caller.
	 */
	public String getCommissionByGaadi() {
		return commissionByGaadi;
	}
	public void setCommissionByGaadi(String commissionByGaadi) {
		this.commissionByGaadi = commissionByGaadi;
	}
	public String getUserCommissionPer() {
		return userCommissionPer;
	}
	public void setUserCommissionPer(String userCommissionPer) {
		this.userCommissionPer = userCommissionPer;
	}
	public String getUserCommission() {
		return userCommission;
	}
	public void setUserCommission(String userCommission) {
		this.userCommission = userCommission;
	}
	public String getZeroDepPremium() {
		return zeroDepPremium;
	}
	public void setZeroDepPremium(String zeroDepPremium) {
		this.zeroDepPremium = zeroDepPremium;
	}
	public void setZeroDepType(String zeroDepType) {
		this.zeroDepType = zeroDepType;
	}
	public String getZeroDepType() {
		return zeroDepType;
	}

	public String getVoluntaryDeductiblePremium() {
		return voluntaryDeductiblePremium;
	}

	public void setVoluntaryDeductiblePremium(String voluntaryDeductiblePremium) {
		this.voluntaryDeductiblePremium = voluntaryDeductiblePremium;
	}

	/**
	 * Min and max OD discount getters return null when the response omitted these keys.
	 */
	public String getMinOdDiscount() {
		return minOdDiscount;
	}

	public void setMinOdDiscount(String minOdDiscount) {
		this.minOdDiscount = minOdDiscount;
	}

	public String getMaxOdDiscount() {
		return maxOdDiscount;
	}

	public void setMaxOdDiscount(String maxOdDiscount) {
		this.maxOdDiscount = maxOdDiscount;
	}

}
