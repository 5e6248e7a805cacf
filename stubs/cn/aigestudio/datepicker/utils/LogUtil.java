// Stand-in for aigestudio DatePicker's cn.aigestudio.datepicker.utils.LogUtil, which Maven Central does not
// serve: logs at info level through android.util.Log.
package cn.aigestudio.datepicker.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
