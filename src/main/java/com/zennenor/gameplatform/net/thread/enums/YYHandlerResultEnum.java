/*
 * Payload kinds for Handler messages; YYRequest puts the key in arg1.
 */
package com.zennenor.gameplatform.net.thread.enums;

public enum YYHandlerResultEnum {
	
	handler_result_img(0),handler_result_string(1),handler_result_map(2);
	
	
	YYHandlerResultEnum(int key){
		this.key = key;
	}
	
	private int key;
	
	public int getKey(){
		return key;
	}
}
