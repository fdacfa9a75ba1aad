/*
 * Version record parsed from the server's JSON by Gson, then passed to UpdateService as a
 * Serializable intent extra.
 */
package com.gartedor.benew.base.update;

import java.io.Serializable;

public class VersionDTO implements Serializable
{

    public int versionCode = 0;
    public String versionName = null;
    public String url = null;
    public String client = null;
    public String versionDesc = null;
    public boolean isForce = false;
}
