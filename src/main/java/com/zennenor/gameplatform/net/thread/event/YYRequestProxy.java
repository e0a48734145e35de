/*
 * Performs blocking HTTP POST or GET calls with the Apache client and collapses every outcome into
 * one string. That string is the response body on status 200, or a YYRequestResultEnum key on
 * failure, which YYRequest.distribute later tells apart. Each call builds its own
 * DefaultHttpClient.
 */
package com.zennenor.gameplatform.net.thread.event;

import com.zennenor.gameplatform.net.thread.enums.YYRequestResultEnum;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class YYRequestProxy {

	public static String requestPostForString(String url, Map<String, String> map) {
		String result = "";
		try {
			HttpPost httpRequest = new HttpPost(url);
			
			List<BasicNameValuePair> p_para = new ArrayList<BasicNameValuePair>();
			// A null or empty map posts an empty form.
			if (map != null && map.size() > 0) {
				for (Map.Entry<String, String> en_obj : map.entrySet()) {
					p_para.add(new BasicNameValuePair(en_obj.getKey()
							.toString(), en_obj.getValue().toString()));
				}
			}
			
			// Form fields are URL-encoded as UTF-8; each key and value must be non-null, since
			// toString is called on them.
			UrlEncodedFormEntity p_entity = new UrlEncodedFormEntity(p_para,
					"utf-8");
			
			httpRequest.setEntity(p_entity);
			
			DefaultHttpClient httpClient = new DefaultHttpClient();
			// Allows five seconds to connect and ten seconds of read inactivity. A connect timeout
			// maps to "1", while a read timeout throws SocketTimeoutException, which is not a
			// ConnectTimeoutException, and so ends as "0".
			httpClient.getParams().setIntParameter(
					HttpConnectionParams.CONNECTION_TIMEOUT, 5000);
			httpClient.getParams().setIntParameter(
					HttpConnectionParams.SO_TIMEOUT, 10000);
			
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// EntityUtils decodes with the charset from the response content type, falling
				// back to the library default.
				result = EntityUtils.toString(httpResponse.getEntity());
			}

			// A null or short body, or the empty result from a non-200 reply, becomes
			// connect_limit. A failed request keeps the key that its catch below sets.
			if (result == null) {
				result = YYRequestResultEnum.connect_limit.getKey();
			} else if (result.length() < 5) {
				result = YYRequestResultEnum.connect_limit.getKey();
			}
		} catch (ConnectTimeoutException ex) {
			// Caught ahead of the general Exception so that connect timeouts keep their own key.
			result = YYRequestResultEnum.connect_timeout.getKey();
		} catch (Exception ex) {
			ex.printStackTrace();
			result = YYRequestResultEnum.connect_error.getKey();
		}

		return result;
	}
	
	/**
	 * Unlike the POST form, the map must be non-null here because size is called on it; an empty
	 * map sends the bare url.
	 */
	public static String requestGetForString(String url, Map<String, String> map) {
		String result = "";
		try {
			if(map.size()> 0){
				url = url + "?";
			}
			
			int index = 0;
			
			// Builds the query in map iteration order. For example, {a=1, b=2} gives url?a=1&b=2,
			// and values are URL-encoded as UTF-8, as the POST form is.
			for (Map.Entry<String, String> map_obj : map.entrySet()) {
				if(index != 0){
					url = url + "&";
				}
				// Only values are encoded; keys are appended as given.
				url = url+map_obj.getKey()+"="+URLEncoder.encode(map_obj.getValue(), "utf-8");
				index ++;
			}
			
			
			HttpGet get = new HttpGet(url);
			
			DefaultHttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setIntParameter(
					HttpConnectionParams.CONNECTION_TIMEOUT, 5000);
			httpClient.getParams().setIntParameter(
					HttpConnectionParams.SO_TIMEOUT, 10000);
			
			HttpResponse httpResponse = httpClient.execute(get);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(httpResponse.getEntity());
			}

			if (result == null) {
				result = YYRequestResultEnum.connect_limit.getKey();
			} else if (result.length() < 5) {
				result = YYRequestResultEnum.connect_limit.getKey();
			}
		} catch (ConnectTimeoutException ex) {
			result = YYRequestResultEnum.connect_timeout.getKey();
		} catch (Exception ex) {
			ex.printStackTrace();
			result = YYRequestResultEnum.connect_error.getKey();
		}

		return result;
	}
	

}
