/*
 * Lists the real currencies a payment can use; each has an int key and the code string that
 * OrderCreate both stores in the local order and sends as currencyType.
 */
package com.zennenor.gameplatform.entity;

/**
 * 真实货币类型枚举.
 */
public enum YYCurrencyTypeEnum {
	/**
	 * 人民币.
	 */
	currency_CNY(0,"CNY"),
	/**
	 * 美元.
	 */
	currency_USD(1,"USD"),
	/**
	 * 欧元.
	 */
	currency_EUR(2,"EUR");
	
	
	private int key;
	/**
	 * 存入本地数据库并上报服务器的值.
	 */
	private String realValue;

	/**
	 * 真实货币类型枚举.
	 * 
	 */
	 YYCurrencyTypeEnum(int key, String realValue) {
		this.key = key;
		this.realValue = realValue;
	}

	/**
	 * @return the key
	 */
	public int getKey() {
		return key;
	}

	/**
	 * @return the realValue
	 */
	public String getRealValue() {
		return realValue;
	}

	
	
	
}
