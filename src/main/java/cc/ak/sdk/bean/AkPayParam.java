/*
 * Mutable holder for one payment request, filled through setters before it is passed to
 * IPayPlugin.pay. HttpUtil.pay reads only cpBill, price and extension, and sends price as a
 * decimal string, so 600 goes out as "600". The other fields are only stored here.
 */
package cc.ak.sdk.bean;

public class AkPayParam {
	/**
	 * Left null until something sets it; XiaomiSDKTest expects the pay flow to fill it and to
	 * report the same value as orderNo in the result.
	 */
	private String orderID;
	private String cpBill;
	private int price;
	private String extension;
	private String vip;
	private int roleLevel;
	private String roleName;
	private String roleId;
	private String serverName;

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getCpBill() {
		return cpBill;
	}

	public void setCpBill(String cpBill) {
		this.cpBill = cpBill;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}
