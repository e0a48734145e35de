/*
 * Task goals; YYTaskThread.run fetches and dispatches a result only for objective_result.
 */
package com.zennenor.gameplatform.net.thread.enums;

public enum YYThreadObjectiveEnum {
	
	objective_result(0),objective_img(1);
	
	
	YYThreadObjectiveEnum(int key){
		this.key = key;
	}
	
	private int key;
	
	public int getKey(){
		return key;
	}
}
