package com.zalranex.sneeze.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class JsonDecoder {
	
	/**
	 * json转java
	 * @param result
	 * @param t
	 * @return
	 */
	public static <T> T jsonToObject(String result,Type t){
		// A new Gson on every call; pass a full generic Type for parameterized results.
		Gson gson = new Gson();
		return gson.fromJson(result,t);
	}
	
	/**
	 * java转json
	 * @param obj
	 * @return
	 */
	public static String objectToJson(Object obj){
		Gson gson = new Gson();
		return gson.toJson(obj);
	}
	
	/**
	 * 初步解析json得到需要的数据
	 * @param result
	 * @param resultName
	 * @return
	 */
	public static String jsonGetValue(String result,String resultName){
		// Returns null if result is not a JSON object or lacks the key. getString turns a
		// non-string value into its text.
		try {
			JSONObject jsonObject = new JSONObject(result);
			return jsonObject.getString(resultName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  null;
	}
	
}
