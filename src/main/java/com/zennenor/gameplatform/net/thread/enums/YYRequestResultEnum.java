/*
 * Outcome codes: key is the string YYRequestProxy returns in place of a body, realValue becomes
 * the Handler message what, and message becomes its obj.
 */
package com.zennenor.gameplatform.net.thread.enums;

public enum YYRequestResultEnum {

	connect_error("0",0,"网络请求异常"),
	connect_timeout("1",1,"网络请求超时"),
	connect_limit("2",2,"网络数据丢失"),
	connect_normal("100",100,"链接正常");
	
	
	
	YYRequestResultEnum(String key,int realValue,String message){
		this.key = key;
		this.realValue = realValue;
		this.message = message;
	}
	
	private String key;
	
	private int realValue;
	private String message;
	
	public String getKey(){
		return key;
	}
	
	public int getRealValue(){
		return realValue;
	}
	
	public String getMessage()
	{
		return message;
	}
}
