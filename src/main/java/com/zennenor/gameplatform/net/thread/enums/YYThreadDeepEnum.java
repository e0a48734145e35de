/*
 * Thread depth levels as ints; YYTaskThread starts every thread at deepSimple.
 */
package com.zennenor.gameplatform.net.thread.enums;

public enum YYThreadDeepEnum {
	
	deepImpromptu(0),deepSimple(1),deepUnshakeable(2);
	
	
	YYThreadDeepEnum(int key){
		this.key = key;
	}
	
	private int key;
	
	public int getKey(){
		return key;
	}
}
