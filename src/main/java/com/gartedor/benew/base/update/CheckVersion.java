/*
 * Fetches the server's latest version record with a blocking HTTP call and parses it with Gson. It
 * hands the record back only when its versionCode is higher than the installed app's. Because the
 * call blocks, checkUpdate must run off the main thread; UpdateAsyncTask calls it from
 * doInBackground.
 */
package com.gartedor.benew.base.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.gartedor.benew.base.util.http.HttpUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class CheckVersion
{

    private int getCurrentVersionCode(Context context)
    {
        // Stays 0 if the package lookup fails, so any positive server versionCode then counts as
        // newer.
        int curVersion = 0;
        try
        {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            curVersion = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e)
        {
        }

        return curVersion;
    }


    private VersionDTO getVersion()
    {
        Call call = HttpUtils.getInstance().getHttpClient().newCall(
                HttpUtils
                        .getInstance()
                        .getRequest(
                                "https://m.vendor.example/app-server/basis/version"));

        VersionDTO dto = null;
        try
        {
            Response response = call.execute();
            String body = response.body().string();
            try
            {

                // A malformed body is swallowed and leaves dto null, the same result as a network
                // failure.
                dto = new Gson().fromJson(body,
                        VersionDTO.class);
            } catch (Exception e)
            {
            }
        } catch (IOException e)
        {
            dto = null;
        }

        return dto;
    }

    public VersionDTO checkUpdate(Context context)
    {
        VersionDTO versionDTO = getVersion();
        // For example, server code 12 against installed 12 gives null; only 13 or higher is
        // returned.
        if (versionDTO == null
                || versionDTO.versionCode <= getCurrentVersionCode(context))
        {
            versionDTO = null;
        }

        return versionDTO;
    }

}
