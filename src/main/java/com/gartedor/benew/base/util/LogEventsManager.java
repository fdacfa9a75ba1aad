/*
 * Forwards analytics calls to the Mixpanel instance held by LogBaseApplication, fetching it again
 * on every call. Callers get the single instance through getInstance, then track plain events,
 * events with properties, or timed events. For a timed event, startTimingEvent and a later
 * endTimingEvent with the same id produce one tracked event. identify ties later events and the
 * people profile to the user's benewId. Exceptions from the Mixpanel calls are swallowed in every
 * method except sendAllEvents.
 */
package com.gartedor.benew.base.util;

import android.text.TextUtils;

import com.gartedor.benew.app.LogBaseApplication;
import com.gartedor.benew.base.data.UserDTO;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONObject;

/*
 * Description :    封装MixPanel功能
 */
public class LogEventsManager {

	private static LogEventsManager mInstance;
	
	private LogEventsManager(){
		
	}
	
	/**
	 * Lazily creates the instance on the first call and returns that same instance afterwards.
	 */
	public static LogEventsManager getInstance(){
		if(mInstance ==null){
			mInstance = new LogEventsManager();
		}
		
		return mInstance;		
	}
	/**
	 * 发送数据的方法
	 * @param tag    mixPanel  的 ID 
	 * @param props
	 */
	public void addEvents(String tag, JSONObject props) {
		// props must be non-null: toString() runs outside the try, so a null object throws to the
		// caller.
		if (!TextUtils.isEmpty(props.toString()))
			try {
				LogBaseApplication.getInstance().getMixpanelAPI().track(tag, props);
			} catch (Exception e) {
			}
	}
	
	//外部调用的时候调用的接口  计时开始的地方  
	public void startTimingEvent(String event_id ) {
		if (!TextUtils.isEmpty(event_id))
			try {
				LogBaseApplication.getInstance().getMixpanelAPI().timeEvent(event_id);
			} catch (Exception e) {
			}
	}

	// 外部调用的时候调用的接口  计时结束的地方  
	public void endTimingEvent(String event_id) {
		if (!TextUtils.isEmpty(event_id))
			try {
				LogBaseApplication.getInstance().getMixpanelAPI().track(event_id);
			} catch (Exception e) {
			}

	}


	// 外部调用的时候调用的接口 发送所有之前埋点阶段产生的数据
	public void sendAllEvents() {
		// Unlike the other methods here, a failure from flush is not caught.
		LogBaseApplication.getInstance().getMixpanelAPI().flush();
	}


	public void addEvent(String event_id) {
		if (!TextUtils.isEmpty(event_id))
			try {
				LogBaseApplication.getInstance().getMixpanelAPI().track(event_id);
			} catch (Exception e) {
			}
	}

	// 登录后把之后的事件和用户资料归到该用户名下
	public void identify(UserDTO userDTO) {
		// userDTO must be non-null because it is read outside the try; an empty benewId skips
		// identification, and then no profile properties are set.
		if (!TextUtils.isEmpty(userDTO.benewId))
			try {
				MixpanelAPI mixpanelAPI = LogBaseApplication.getInstance().getMixpanelAPI();
				mixpanelAPI.identify(userDTO.benewId);
				mixpanelAPI.getPeople().identify(userDTO.benewId);
				JSONObject props = new JSONObject();
				props.put("mobile", userDTO.mobile);
				props.put("nickname", userDTO.nickname);
				props.put("wm", userDTO.wm);
				mixpanelAPI.getPeople().set(props);
			} catch (Exception e) {
			}
	}
}
