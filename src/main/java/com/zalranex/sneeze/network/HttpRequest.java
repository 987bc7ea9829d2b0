/*
 * Blocking HTTP helpers: requestNet fetches a URL with GET and parses the body into a given class
 * with Gson, and getPostResponse sends a map as a UTF-8 form and returns the body text. Both treat
 * only status 200 as success and throw otherwise, and both close the response stream before
 * returning.
 */
package com.zalranex.sneeze.network;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * App 内部使用的http client.
 */
public class HttpRequest {

	/**
	 * @param api_url
	 *            the url to request with GET
	 * @param clazz
	 *            the class the JSON response is parsed into
	 * @return Result
	 * @throws Exception
	 */
	public static <T> T requestNet(String api_url,
			Class<T> clazz) throws Exception {
		String responseResult = getResponse(api_url);
		return json2Obj(responseResult, clazz);
	}


	public static String getResponse(String api_url) throws Exception {

		try {
			URL url = new URL(api_url);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE6.0; Windows NT 5.1; SV1)");
			conn.setConnectTimeout(40000);
			conn.setRequestMethod("GET");
			// Any status other than 200 throws with the code in the message. Only the connect
			// timeout is set here, at 40 seconds.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream inputStream = conn.getInputStream();
				try {
					// The stream is closed in finally even when reading it throws.
					return inputStream2String(inputStream);
				} finally {
					inputStream.close();
				}
			} else {
				throw new Exception("网络请求失败：" + conn.getResponseCode());
			}
		} catch (Exception e) {
			throw e;
		}
	}

	public static String getPostResponse(Map<String, String> paramsMap, String httpPath) throws Exception {
		HttpPost mHttpPost = new HttpPost(httpPath);
		// A null map sends the POST with no body.
		if(paramsMap != null){
			ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
			
			Iterator<String> iterator = paramsMap.keySet().iterator();
			StringBuffer buffer = new StringBuffer("?");
			while(iterator.hasNext()){
				String key = iterator.next();
				// Appending an empty string turns a null value into the text null.
				nvps.add(new BasicNameValuePair(key, paramsMap.get(key) + ""));
				buffer.append(key).append("=").append(paramsMap.get(key)).append("&");
			}
			mHttpPost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
		}
        
        BasicHttpParams httpParameters = new BasicHttpParams();
        
        HttpConnectionParams.setConnectionTimeout(httpParameters, 60 * 1000);
        // 设置一分钟
        HttpConnectionParams.setSoTimeout(httpParameters, 1000 * 60);
        DefaultHttpClient mHttpClient = new DefaultHttpClient(httpParameters );// 创建HttpClient实例
        try {
            HttpResponse httpResponse = mHttpClient.execute(mHttpPost);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                HttpEntity httpEntity = httpResponse.getEntity();
                InputStream instream = httpEntity.getContent();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(instream, "UTF-8"));
                try {
                    String line;
                    StringBuffer sb = new StringBuffer();
                    // readLine drops line breaks, so a multi-line body comes back joined into one
                    // line.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    return sb.toString();
                } finally {
                    reader.close();
                }
            }
            // Any status other than 200 ends here with an IOException that carries no message.
            throw new IOException();
        } finally {
            // Runs on every path, so each call's client and its connections are released after
            // use.
            mHttpClient.getConnectionManager().shutdown();
        }
	}

	/**
	 * 将json 转为 实体类
	 * 
	 * @param json
	 * @param clazz
	 * @return
	 */
	public static <T> T json2Obj(String json, Class<T> clazz) {
		// Builds a new Gson on each call and maps JSON fields onto clazz by field name.
		Gson mGson = new Gson();
		return mGson.fromJson(json, clazz);
	}

	public static String inputStream2String(InputStream is) throws Exception {
		// ByteArrayOutputStream 可变字节数组实现
		ByteArrayOutputStream baos;
		try {
			baos = new ByteArrayOutputStream();
			int len = 0;
			// Reads one byte per call until -1, and toString then decodes the bytes with the
			// platform default charset.
			while ((len = is.read()) != -1) {
				baos.write(len);
			}
			return baos.toString();
		} catch (Exception e) {
			// Any read failure is reported as this fixed-message exception.
			throw new Exception("数据解析异常");
		}
	}

}
