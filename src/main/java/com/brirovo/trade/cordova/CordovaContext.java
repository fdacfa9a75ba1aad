/*
 * Wraps an Activity as the Cordova host interface. startActivityForResult goes straight to the
 * activity, and the plugin argument is dropped. Result-callback registration and messages are
 * ignored. Plugins get a cached thread pool for background work.
 */
package com.brirovo.trade.cordova;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

public class CordovaContext extends ContextWrapper implements CordovaInterface
{
    Activity activity;
    /**
     * A cached pool makes threads on demand and reuses idle ones; nothing here shuts it down.
     */
    protected final ExecutorService threadPool = Executors.newCachedThreadPool();

    public CordovaContext(Activity activity)
    {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent,
                                       int requestCode)
    {
        // The plugin is not stored anywhere, and setActivityResultCallback below does nothing with
        // it either.
        activity.startActivityForResult(intent, requestCode);

    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin)
    {
    }

    @Override
    public Activity getActivity()
    {
        return activity;
    }

    @Override
    public Object onMessage(String id, Object data)
    {
        // Every message id gets null back.
        return null;
    }

    @Override
    public ExecutorService getThreadPool()
    {
        return threadPool;
    }

}
