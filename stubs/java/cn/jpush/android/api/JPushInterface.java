// Stand-in for JPush's push SDK (cn.jpush.android.api, not served by any registry). A plain push
// service: start-up and debug switches do nothing, no message ever arrives, and an alias request is
// answered with success for the alias given. The constants carry the SDK's action and extra names.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_ACTIVITY_OPENDED = "cn.jpush.android.intent.ACTIVITY_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        // Answers at once on the calling thread with code 0; the JPush SDK answers asynchronously.
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }
}
