/*
 * Integer keys for four executor kinds, named after the java.util.concurrent.Executors factory
 * methods.
 */
package com.zennenor.gameplatform.net.thread.enums;

public enum YYThreadPoolEnum {
	
	newFixedThreadPool(0),newCachedThreadPool(1),newSingleThreadExecutor(2),newScheduledThreadPool(3);
	
	
	YYThreadPoolEnum(int key){
		this.key = key;
	}
	
	private int key;
	
	public int getKey(){
		return key;
	}
	
}
