/*
 * Shows either the user agreement or the privacy policy, picking the title and a string resource
 * from the int extra TYPE. jumpToXieyiActivity builds the launching intent for callers.
 */
package com.zenritia.puzzle.lucky.free.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenritia.puzzle.lucky.free.R;

public class XieyiActivity extends Activity {
    public static final String TYPE = "type";
    public static final int TYPE_XIEYI = 0;
    public static final int TYPE_YINSI = 1;
    private TextView mTitleTv;
    private TextView mContentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        mTitleTv = findViewById(R.id.tv_titleall_morenews);
        mContentTv = findViewById(R.id.contentTv);
        // A missing extra defaults to TYPE_XIEYI. Any value other than TYPE_XIEYI, not only
        // TYPE_YINSI, shows the privacy policy.
        int intExtra = getIntent().getIntExtra(TYPE, TYPE_XIEYI);
        if (intExtra == TYPE_XIEYI) {
            mTitleTv.setText("用户服务协议");
            mContentTv.setText(getString(R.string.yonghuxieyi));

        }else {
            mTitleTv.setText("隐私政策");
            mContentTv.setText(getString(R.string.yinsizhengce));
        }
    }
    /**
     * Acts like the back key, which closes this screen and returns to the activity that launched
     * it.
     */
    public void doClick(View view) {
        onBackPressed();
    }

    public static void jumpToXieyiActivity(Context context, int type) {
        Intent intent = new Intent(context, XieyiActivity.class);
        intent.putExtra(TYPE,type);
        context.startActivity(intent);
    }
}
