/*
 * Finds an IPv4 address for this device. It prefers the address reported by the IP service at
 * QHTConfig.IP_URL and falls back to the first non-loopback IPv4 address on a local network
 * interface. On the remote path, a non-200 status, a code other than "0", malformed JSON or any
 * exception each leave the empty string, which triggers the fallback. getRealIP makes a blocking
 * HTTP call.
 */
package com.brirovo.trade.model;

import com.brirovo.trade.QHTConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;

import org.json.JSONObject;

public class NetHelper {

    public static String getRealIP() {
        // 调接口得到真实的ip地址
        String ip = "";
        try {
            // 调用接口
            URL url = new URL(QHTConfig.IP_URL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setUseCaches(false);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();

                // 接收返回值
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder sb = new StringBuilder();
                String line;
                // Lines are joined back together with newlines so the whole body parses as one
                // JSON document.
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                JSONObject json = new JSONObject(sb.toString());
                // Expects a body shaped like {"code":"0","data":{"ip":...}}. A missing key throws
                // JSONException, which the catch below turns into the fallback.
                if (json.getString("code").equals("0")) {
                    ip = json.getJSONObject("data").getString("ip");
                } else {
                    ip = "";
                }
            } else {
                ip = "";
            }
        } catch (Exception e) {
            ip = "";
        }

        if (ip.equals("")) {
            ip = getIP();
        }
        return ip;
    }

    public static String getIP() {
        try {
            // Returns the first match in enumeration order. On a device with several interfaces,
            // the result therefore depends on that order.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException ex) {
        }
        // Reached when no non-loopback IPv4 address exists or enumerating the interfaces throws
        // SocketException.
        return "";
    }
}
