/*
 * Plain holder for a customer name, a commission string and an isMe flag, with no JSON
 * annotations.
 */
package model;

public class DetailItem {

	String	customer_name;
	String	customer_commission;
	/**
	 * Fields are package-private, and isMe stays 0 until setMe is called.
	 */
	int		isMe	= 0;

	public String getCustomer_name() {
		return customer_name;
	}

	public void setCustomer_name(String customer_name) {
		this.customer_name = customer_name;
	}

	public String getCustomer_commission() {
		return customer_commission;
	}

	public void setCustomer_commission(String customer_commission) {
		this.customer_commission = customer_commission;
	}

	public void setMe(int isMe) {
		this.isMe = isMe;
	}
	
	public int getIsMe()
	{
		return isMe;
	}

}
