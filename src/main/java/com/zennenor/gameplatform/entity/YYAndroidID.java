/*
 * Holds the single device row the SDK keeps in table yyandroidid: the Android ID, channel, version
 * code, package name and the server-assigned user id. YYAndroid.init creates it with _id 1 and
 * user id 0. RegisterOrLogin later overwrites userId, and every request reads its fields from this
 * row.
 */
package com.zennenor.gameplatform.entity;

import com.zennenor.gameplatform.sql.annotation.YYCOLUMN;
import com.zennenor.gameplatform.sql.annotation.YYID;
import com.zennenor.gameplatform.sql.annotation.YYTABLE;

/**
 * 手机唯一标识表.
 */
@YYTABLE(name = "yyandroidid")
public class YYAndroidID {
	@YYCOLUMN(name="_id")
	@YYID
	private int _id;
	@YYCOLUMN(name="androidId")
	private String androidId;
	@YYCOLUMN(name="channelCode")
	private String channelCode;
	/**
	 * The annotation, not the field name, sets the column, so SQL on this table must use the
	 * column name "vesionCode".
	 */
	@YYCOLUMN(name="vesionCode")
	private String versionCode;
	@YYCOLUMN(name="gameId")
	private String gameId;
	@YYCOLUMN(name="userId")
	private int userId;
	
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public String getAndroidId() {
		return androidId;
	}
	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	
	public String getChannelCode() {
		return channelCode;
	}
	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}
	public String getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
	public String getGameId() {
		return gameId;
	}
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	
	
}
