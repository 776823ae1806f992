/*
 * Shows one of two bundled text documents with a matching title, chosen by the integer type extra
 * that startXieyi puts on the intent.
 */
package com.zenritia.find.subway.free.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenritia.puzzle.lucky.free.R;

public class XieyiActivity extends Activity {

    private TextView titleView;
    private TextView contentView;

    public static void startXieyi(Context context, int type) {
        Intent intent = new Intent(context, XieyiActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Acts the same as the back button.
     */
    public void doClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        titleView = findViewById(R.id.tv_titleall_morenews);
        contentView = findViewById(R.id.contentTv);

        int type = getIntent().getIntExtra("type", 0);
        // Type 0, which is also the default when the extra is missing, selects the user agreement;
        // any other value selects the privacy policy.
        if (type == 0) {
            titleView.setText("用户服务协议");
            contentView.setText(getString(R.string.yonghuxieyi));
        } else {
            titleView.setText("隐私政策");
            contentView.setText(getString(R.string.yinsizhengce));
        }
    }
}
