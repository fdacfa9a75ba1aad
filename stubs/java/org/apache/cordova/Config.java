// Stand-in for Apache Cordova 3 (org.apache.cordova; the npm cordova-android framework cannot build here).
// The app's res/xml/config.xml: <feature name="Service"><param name="android-package"
// value="plugin class"/></feature> names the plugins pages may call, <access origin=".."/> the
// hosts pages may be loaded from ("*" for any).
package org.apache.cordova;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Config {

    private static final String TAG = "CordovaConfig";

    private static final Map<String, String> pluginClasses = new HashMap<String, String>();
    private static final List<String[]> whiteList = new ArrayList<String[]>();

    /**
     * Reads config.xml, looked up first in the activity's own package, then in the app's.
     */
    public static synchronized void init(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("config", "xml", activity.getClass().getPackage().getName());
        if (id == 0) {
            id = res.getIdentifier("config", "xml", activity.getPackageName());
        }
        if (id == 0) {
            Log.e(TAG, "res/xml/config.xml is missing");
            return;
        }
        pluginClasses.clear();
        whiteList.clear();
        XmlResourceParser xml = res.getXml(id);
        try {
            String service = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                // Only feature, param and access tags are read; Cordova's Config also reads
                // preference and content tags, which are skipped here.
                String tag = xml.getName();
                if (tag.equals("feature")) {
                    service = xml.getAttributeValue(null, "name");
                } else if (tag.equals("param") && service != null
                        && "android-package".equals(xml.getAttributeValue(null, "name"))) {
                    pluginClasses.put(service, xml.getAttributeValue(null, "value"));
                } else if (tag.equals("access")) {
                    addWhiteListEntry(xml.getAttributeValue(null, "origin"),
                            "true".equals(xml.getAttributeValue(null, "subdomains")));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "config.xml cannot be read", e);
        } finally {
            xml.close();
        }
    }

    /**
     * origin: "*", or a host with an optional scheme ("http://www.example.com"); subdomains also
     * lets in every host under it.
     */
    public static synchronized void addWhiteListEntry(String origin, boolean subdomains) {
        if (origin == null) {
            return;
        }
        // A wildcard inside a host, as in "*.example.com", is kept as text and matches nothing,
        // unlike Cordova's pattern-based white list; only "*" on its own lets in any host.
        String host = origin.contains("://") ? Uri.parse(origin).getHost() : origin;
        whiteList.add(new String[]{host, String.valueOf(subdomains)});
    }

    /** Whether a web address may be loaded: always for non-web schemes, else by the white list. */
    static synchronized boolean isUrlWhiteListed(String url) {
        Uri uri = Uri.parse(url);
        if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
            return true;
        }
        String host = uri.getHost();
        for (String[] entry : whiteList) {
            if (entry[0].equals("*") || entry[0].equalsIgnoreCase(host)
                    || (Boolean.parseBoolean(entry[1]) && host != null
                    && host.toLowerCase().endsWith("." + entry[0].toLowerCase()))) {
                return true;
            }
        }
        return false;
    }

    /** The plugin class config.xml names for a service, or null. */
    static synchronized String getPluginClass(String service) {
        return pluginClasses.get(service);
    }
}
