// Stand-in for the ZXing camera scanner screen (com.zxing.activity.CaptureActivity, copied from the ZXing
// Android demo; not a published artifact). There is no camera here: the "scanned" text is the launch
// intent's extra "scan_text", else the Java system property "scan.text". With a text the screen finishes
// at once with RESULT_OK and the text in the extra "result"; without one it finishes with RESULT_CANCELED.
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra("scan_text");
        if (text == null) {
            text = System.getProperty("scan.text");
        }
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra("result", text));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
