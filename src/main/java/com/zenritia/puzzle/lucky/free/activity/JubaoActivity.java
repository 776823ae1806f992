/*
 * Report screen that turns three fixed check boxes and an optional free-text field into a message
 * body and hands it to a mail app. The qita box only shows or hides the text field. On send,
 * youhai, xujia and feifa each add their own line when checked, any typed text is appended, and
 * openMail builds a mailto intent with subject and body.
 */
package com.zenritia.puzzle.lucky.free.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenritia.puzzle.lucky.free.R;

public class JubaoActivity extends AppCompatActivity {

    private CheckBox youhai;
    private CheckBox xujia;
    private CheckBox feifa;
    private CheckBox qita;
    private EditText qitaed;
    private TextView fasong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jubao);


        findViewById(R.id.iv_back_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        youhai = findViewById(R.id.bushiheCB);
        xujia = findViewById(R.id.yaoyan);
        feifa = findViewById(R.id.feifa);
        qita = findViewById(R.id.qita);
        qitaed = findViewById(R.id.qitaed);
        fasong = findViewById(R.id.fasong);

        qitaed.setHint("请输入举报的内容");

        qita.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Hiding the field does not clear it, and the send handler reads the field
                // whatever the state of this box.
                qitaed.setVisibility(isChecked?View.VISIBLE:View.GONE);
            }
        });

        fasong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked and no text, the body stays empty and the mail app still
                // opens.
                String content = "";
                if (youhai.isChecked()) {
                    content+="软件含有不适合未成年人阅读的内容；\n";
                }

                if (xujia.isChecked()) {
                    content+="软件含有谣言，虚假信息；\n";
                }

                if (feifa.isChecked()) {
                    content+="软件含有非法信息；\n";
                }

                // Typed text is appended after the fixed lines with no trailing newline, even when
                // qita has since been unchecked.
                if (qitaed.getText() != null && qitaed.getText().toString() != null && qitaed.getText().toString().length()>0) {
                    content+=qitaed.getText().toString();
                }

                openMail(content);
            }
        });
    }
    private void openMail(String content) {
        Uri uri = Uri.parse("mailto:report@mail.example");
        // ACTION_SENDTO with a mailto URI limits the candidates to apps that handle mailto links,
        // and the chooser lets the user pick one each time.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, "举报");//邮件标题
        intent.putExtra(Intent.EXTRA_TEXT, content);//邮件内容

        Intent.createChooser(intent, "举报");

        startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
    }

    public static void jumpToJubaoActivity(Context context) {
        Intent mIntent = new Intent(context,JubaoActivity.class);
        context.startActivity(mIntent);
    }
}
