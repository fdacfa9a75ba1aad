/*
 * Keeps one shared Volley RequestQueue, created on first request from HttpClient's context.
 */
package com.brirovo.trade.net;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyManager {
	private RequestQueue requestQueue;
	private static VolleyManager instance;

	/**
	 * Synchronized so concurrent first calls cannot create two managers.
	 */
	public static synchronized VolleyManager getInstance() {
		if (instance == null) {
			instance = new VolleyManager();
		}
		return instance;
	}

	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(HttpClient.getInstance().getContext());
		}
		return requestQueue;
	}
}
