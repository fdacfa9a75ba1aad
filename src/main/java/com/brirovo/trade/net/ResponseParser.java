/*
 * Turns an ApiRequest's JSON data into a string map or a typed list. It reads only
 * ANSWERS[0].ANS_COMM_DATA and only when the code is 0, and any failure yields null instead of an
 * exception.
 */
package com.brirovo.trade.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseParser {
	
	/**
	 * Returns null when the data is not JSON or the path is missing; the exception is swallowed.
	 */
	private static JSONArray getDataArray(String data){
		JSONArray arr = null;
		try{
			JSONObject json = new JSONObject(data);
			arr = json.getJSONArray("ANSWERS")
					.getJSONObject(0)
					.getJSONArray("ANS_COMM_DATA");
		}catch(Exception e){
			;
		}
		return arr;
	}
	
	/**
	 * Only the array's first object is used: [{"A":"1"},{"B":"2"}] gives {A=1}. A non-zero code or
	 * an empty array gives null.
	 */
	public static HashMap<String, String> parseToMap(ApiRequest response){
		HashMap<String, String> result = null;
		if(response.getCode() != 0)
			return result;
		
		JSONArray arr = getDataArray(response.getData());
		if(arr != null){
			try{
				if(arr.length() > 0){
					JSONObject obj = arr.getJSONObject(0);
					TypeReference<HashMap<String, String>> type = 
							new TypeReference<HashMap<String, String>>(){};
					result = JSON.parseObject(obj.toString(), type);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Converts every element with fastjson into clazz; an empty array gives null rather than an
	 * empty list.
	 */
	public static <T> List<T> parseToList(ApiRequest response, Class<T> clazz){
		List<T> result = null;
		if(response.getCode() == 0){
			JSONArray arr = getDataArray(response.getData());
			if(arr != null){
				try{
					if(arr.length() > 0){
						result = JSON.parseArray(arr.toString(), clazz);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		return result;
	}
}
