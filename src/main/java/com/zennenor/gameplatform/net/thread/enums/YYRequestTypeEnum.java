/*
 * Request methods; YYTaskThread.run compares these keys with its requestType field.
 */
package com.zennenor.gameplatform.net.thread.enums;

public enum YYRequestTypeEnum {
	requestGet(0),requestPost(1);
	
	
	YYRequestTypeEnum(int key){
		this.key = key;
	}
	
	private int key;
	
	public int getKey(){
		return key;
	}	
}
