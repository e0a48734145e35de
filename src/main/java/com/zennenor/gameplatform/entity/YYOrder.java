/*
 * Holds one purchase row of the yyorder table for the annotation-driven DAO, which reads and
 * writes these fields by reflection under their YYCOLUMN names. The full constructor always starts
 * an order as unsynced and leaves _id at 0, so SQLite numbers the row on insert. Amounts and
 * currency are kept as the strings given. Only type and isSync change after creation, and an
 * update then writes them back by key.
 */
package com.zennenor.gameplatform.entity;

import com.zennenor.gameplatform.sql.annotation.YYCOLUMN;
import com.zennenor.gameplatform.sql.annotation.YYID;
import com.zennenor.gameplatform.sql.annotation.YYTABLE;

/**
 * 订单表.
 */
@YYTABLE(name = "yyorder")
public class YYOrder {
	/**
	 * Stays 0 until the row is read back. Insert leaves out a key of 0, and update matches the row
	 * on this value, so updating an object still holding 0 matches no row.
	 */
	@YYCOLUMN(name="_id")
	@YYID
	private int _id;
	@YYCOLUMN(name="orderId")
	private String orderId;
	@YYCOLUMN(name="iapId")
	private String iapId;
	@YYCOLUMN(name="gameId")
	private String gameId;
	@YYCOLUMN(name="currencyAmount")
	private String currencyAmount;
	@YYCOLUMN(name="currencyType")
	private String currencyType;
	@YYCOLUMN(name="virtualCurrencyAmount")
	private String virtualCurrencyAmount;
	@YYCOLUMN(name="paymentType")
	private String paymentType;
	/**0:新创建的订单,1:第三方计费成功的订单*/
	@YYCOLUMN(name="type")
	private int type;
	/**0:未同步,1:已同步*/
	@YYCOLUMN(name="isSync")
	private int isSync;
	
	/**
	 * The DAO builds each row it reads through this no-argument constructor and then fills the
	 * fields, so it must stay.
	 */
	public YYOrder() {
	}
	
	public YYOrder(String orderId, String iapId, String gameId, String currencyAmount, String currencyType,
			String virtualCurrencyAmount, String paymentType, int type) {
		this.orderId = orderId;
		this.iapId = iapId;
		this.gameId = gameId;
		this.currencyAmount = currencyAmount;
		this.currencyType = currencyType;
		this.virtualCurrencyAmount = virtualCurrencyAmount;
		this.paymentType = paymentType;
		this.type = type;
		// A new order always begins as not yet synced with the server.
		this.isSync = 0;
	}
	
	public String getOrderId() {
		return orderId;
	}
	public String getIapId() {
		return iapId;
	}
	public String getGameId() {
		return gameId;
	}
	public String getCurrencyAmount() {
		return currencyAmount;
	}
	public String getCurrencyType() {
		return currencyType;
	}
	public String getVirtualCurrencyAmount() {
		return virtualCurrencyAmount;
	}
	public String getPaymentType() {
		return paymentType;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setIsSync(int isSync) {
		this.isSync = isSync;
	}
	
}
