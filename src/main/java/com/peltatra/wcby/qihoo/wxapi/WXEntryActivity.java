/*
 * Passes its launch intent to the 360 Matrix SDK with function_code 2070, then finishes at once.
 */
package com.peltatra.wcby.qihoo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

/**
 * 将收到的Intent交给360 Matrix SDK处理后立即关闭
 */
public class WXEntryActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so these calls come before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // 读取extra失败时直接关闭
        try {
            // Reading an extra unparcels the bundle, so an intent whose extras cannot be read
            // throws here and the activity closes.
            intent.getStringExtra("try");
        } catch (Throwable e) {
            finish();
            return;
        }

        intent.putExtra("function_code", 2070);
        Matrix.execute(this, intent, null);
        this.finish();
    }
}
