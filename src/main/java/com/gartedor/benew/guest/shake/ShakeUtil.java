/*
 * Wraps the context's vibrator service: startVibrato plays its fixed pattern once, and
 * cancelVibrato stops any vibration in progress.
 */
package com.gartedor.benew.guest.shake;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

public class ShakeUtil
{
	private Context mContext;
	private Vibrator mVibrator;
	
	public ShakeUtil(Context context){
        mContext = context;
        // The service is fetched once here and reused by both vibration calls.
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }
	
	public void startVibrato()
	{
		//第一个参数为振动模式：等待500ms,振动200ms,等待500ms,振动200ms
		//第二个参数为重复的索引位置，-1 表示不重复
        mVibrator.vibrate(new long[]{500, 200, 500, 200},-1);
	}
    
    private void startSound(){
    	MediaPlayer player = MediaPlayer.create(mContext, 0);
    	player.setLooping(false);
    	player.start();//播放
    }
	
	public void cancelVibrato()
	{
		mVibrator.cancel();
	}
	
}
