package com.zennenor.gameplatform.net.decode;

import android.graphics.Bitmap;

import java.io.InputStream;

/**
 * Decoding hook for responses. YYTaskThread calls only readStringForString, and it passes either
 * the raw body or a result key from YYRequestProxy.
 */
public interface YYCodeRead {
	
	/**
	 * 解析 Byte[] 到String
	 * @param bytes
	 * @return
	 */
	public String readByteForString(byte[] bytes);
	
	/**
	 * 解析 输入流转String
	 * @param stream
	 * @return
	 */
	public String readInputStreamForString(InputStream stream);
	
	/**
	 * 解析 Byte[] 到 Bitmap
	 * @param bytes
	 * @return
	 */
	public Bitmap readByteForBitmap(byte[] bytes);
	
	/**
	 * 解析 输入流转Bitmap
	 * @param stream
	 * @return
	 */
	public Bitmap readInputStreamForBitmap(InputStream stream);
	
	/**
	 * 解析 String到String
	 * @param result
	 * @return
	 */
	public String readStringForString(String result);
	
}
