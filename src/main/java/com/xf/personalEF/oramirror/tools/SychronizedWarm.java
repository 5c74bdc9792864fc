/*
 * Sends POST requests to the server with Apache HttpClient and keeps the server session between
 * calls. connectWarm and connectWarmResponse each create a client and hand building and executing
 * the request to connectWarmBackResponse. On status 200 they read the body as ISO-8859-1 and copy
 * the JSESSIONID cookie into the static JSESSIONID and cookie fields. connectWarmBackResponse
 * sends that stored id as a Cookie header on later requests, so a session is reused only after one
 * successful call has filled it in.
 */
package com.xf.personalEF.oramirror.tools;

import com.sina.weibo.sdk.utils.LogUtil;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.finance.transfer.Response;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class SychronizedWarm {

	/**
	 * Set only after a 200 response whose cookie store holds a JSESSIONID; while it is null, no
	 * Cookie header is sent.
	 */
	public static String JSESSIONID;
	public static Cookie cookie;

	private static HttpParams httpParams = null;

	/**
	 * 根据控制层自带的uri处理请求的，次方法通过格式化发送Json String对象发送
	 * 
	 * @param uri
	 *            控制层的地址
	 * @param nvps
	 *            发送的参数
	 * @param sys_json
	 *            注意下，你是方式需提前定义
	 * @return 侟回数据格式化字符串输入
	 * @throws Exception
	 *             可能出异常
	 */
	public static String connectWarm(String uri, List<NameValuePair> nvps,
			Object sys_json) throws Exception {
		// Stays null when the request could not be executed, so callers get null back in that case
		// and must check for it.
		String entity = null;
		DefaultHttpClient httpclient = new DefaultHttpClient();
		HttpResponse temp = connectWarmBackResponse(uri, nvps, sys_json,
				httpclient);
		if (temp == null) {
			return entity;
		}
		int num = temp.getStatusLine().getStatusCode();
		// Any non-200 status, e.g. 500, returns the CONNECTION_EXCEPTION type as a string instead
		// of the body.
		if (num != 200) {
			httpclient.getConnectionManager().shutdown();
			LogUtil.i("sychronizedWarm conn 出错了：", num + uri);
			return ExceptionEnum.CONNECTION_EXCEPTION.getType() + "";
		}
		// The body has to be read here, before closeCilent shuts the connection manager down
		// below.
		entity = EntityUtils.toString(temp.getEntity(), "ISO-8859-1");
		CookieStore cookieStore = httpclient.getCookieStore();
		List<Cookie> list = cookieStore.getCookies();
		// Only the first JSESSIONID cookie is kept; the loop stops at it.
		for (int i = 0; i < list.size(); i++) {
			if ("JSESSIONID".equals(list.get(i).getName())) {
				JSESSIONID = list.get(i).getValue();
				cookie = list.get(i);
				break;
			}
		}
		closeCilent(httpclient);
		return entity;
	}

	public static HttpResponse connectWarmBackResponse(String uri,
			List<NameValuePair> nvps, Object sys_json, HttpClient httpclient)
			throws Exception {
		HttpPost httpPost = new HttpPost(uri);
		// Reuses the session id saved by an earlier successful call.
		if (JSESSIONID != null) {
			httpPost.setHeader("Cookie", "JSESSIONID=" + JSESSIONID);

		}
		if (sys_json != null) {
			JSONArray sys_jsonArray;
			JSONObject sys_jsonobject;
			if (sys_json instanceof JSONArray) {
				sys_jsonArray = (JSONArray) sys_json;
				sys_json = sys_jsonArray;
			} else if (sys_json instanceof JSONObject) {
				sys_jsonobject = (JSONObject) sys_json;
				sys_json = sys_jsonobject;
			}
			// Encodes the JSON text with the platform default charset and rebuilds a string that
			// treats each byte as one ISO-8859-1 character, matching the iso-8859-1 content
			// encoding set below.
			String tmpContStr = new String(sys_json.toString().getBytes(),
					"ISO8859-1");
			StringEntity entity = new StringEntity(tmpContStr);
			entity.setContentType("application/json");
			entity.setContentEncoding("iso-8859-1");
			httpPost.setEntity(entity);
		}
		// A form entity replaces the JSON body when both are given, so the JSON then reaches the
		// server only through the json header added next.
		if (nvps != null) {
			UrlEncodedFormEntity param = new UrlEncodedFormEntity(nvps);
			httpPost.setEntity(param);
		}
		if (sys_json != null) {
			httpPost.setHeader("json", sys_json.toString());
		}
		HttpResponse httpResponse = null;
		// Any failure during execution is swallowed and yields a null response, which both connect
		// methods check for.
		try {
			httpResponse = httpclient.execute(httpPost);
		} catch (Exception e) {
		}
		return httpResponse;
	}

	/**
	 * 根据控制层自带的uri处理请求的，次方法通过格式化发送Json String对象发送
	 * 
	 * @param uri
	 *            控制层的地址
	 * @param nvps
	 *            发送的参数
	 * @param sys_json
	 *            注意下，你是方式需提前定义
	 * @return Respose
	 * @throws Exception
	 *             可能出异常
	 */
	public static Response connectWarmResponse(String uri,
			List<NameValuePair> nvps, Object sys_json) throws Exception {
		String entity = "";
		
		DefaultHttpClient httpclient = new DefaultHttpClient();
		HttpResponse temp = connectWarmBackResponse(uri, nvps, sys_json,
				httpclient);
		Response return_value = new Response();
		// A request that could not run leaves state unset and puts the CONNECTION_EXCEPTION type
		// in value.
		if(temp == null){
			return_value.setValue(ExceptionEnum.CONNECTION_EXCEPTION.getType()+"");
			return return_value;
		}
		int num = temp.getStatusLine().getStatusCode();
		// A non-200 status is stored in both value and state; a 404 gives value "404" and state
		// 404.
		if (num != 200) {
			httpclient.getConnectionManager().shutdown();
			LogUtil.i("sychronizedWarm conn 出错了：", num + uri);
			return_value.setValue(num + "");
			return_value.setState(num);
		} else if (num == 200) {
			entity = EntityUtils.toString(temp.getEntity(), "ISO-8859-1");
			return_value.setValue(entity);
			Header[] headers = temp.getAllHeaders();
			for (Header head : headers) {
				// Only the first header named score is used; a non-numeric value makes
				// Integer.parseInt throw out of this method.
				if (head.getName().equals("score")) {
					return_value.setScore(Integer.parseInt(head.getValue()));
					break;
				}
			}
			CookieStore cookieStore = httpclient.getCookieStore();
			List<Cookie> list = cookieStore.getCookies();
			for (int i = 0; i < list.size(); i++) {
				if ("JSESSIONID".equals(list.get(i).getName())) {
					JSESSIONID = list.get(i).getValue();
					cookie = list.get(i);
					break;
				}
			}
			return_value.setState(num);
			closeCilent(httpclient);
		}
		return return_value;
	}

	public static HttpClient createNewClient() {
		return new DefaultHttpClient();
	}

	/**
	 * Shuts down the client's connection manager, after which that client should not be used for
	 * further requests.
	 */
	public static void closeCilent(HttpClient httpclient) {
		httpclient.getConnectionManager().shutdown();
	}
	/**
	 * Looks for JSESSIONID in a newly created client's cookie store and otherwise returns the
	 * static cookie saved by the last successful request.
	 */
	public static Cookie queryCookie(){
		/**
		 * 拿到cookie
		 */
		DefaultHttpClient httpclient = new DefaultHttpClient();
		CookieStore cookieStore = httpclient.getCookieStore();
		List<Cookie> list = cookieStore.getCookies();
		Cookie cookie = SychronizedWarm.cookie;
		for (int i = 0; i < list.size(); i++) {
			if ("JSESSIONID".equals(list.get(i).getName())) {
				cookie = list.get(i);
				break;
			}
		}
		closeCilent(httpclient);
		return cookie;
	}
}
