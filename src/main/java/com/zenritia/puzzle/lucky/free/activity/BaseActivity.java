/*
 * Base for activities that choose their layout by naming convention and then share helpers for
 * toasts, error logging, navigation and empty-field checks. onCreate sets the layout first, then
 * creates the one reusable Toast, then calls init, so a subclass that overrides init can already
 * find views and show toasts.
 */
package com.zenritia.puzzle.lucky.free.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.Locale;

public abstract class BaseActivity extends FragmentActivity {

    Toast toast;
    View headerView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLayout();
        toast = Toast.makeText(this,"", Toast.LENGTH_SHORT);
        init();

    }

    public void init() {
    }

    private void initLayout() {
        //生成布局名字

        String simpleName = getClass().getSimpleName();
        // Takes the class name up to "Activity" and lower-cases it, e.g. AboutActivity gives
        // activity_about; a class name without "Activity" makes indexOf return -1 and substring
        // throw.
        String layoutName = "activity_" + simpleName.substring(0, simpleName.indexOf("Activity")).toLowerCase(Locale.US);


        //获取布局文件
        int identifier = getResources().getIdentifier(layoutName, "layout",  getPackageName());

        // getIdentifier returns 0 when no layout of that name exists, and the subclass then
        // supplies the content view itself.
        if (identifier != 0) {
            setContentView(identifier);
        }else{
            setMyContentView();
        }

    }

    public abstract void setMyContentView();

    public void toast(String msg) {
        // Null or empty messages show nothing; the single Toast is reused, so a new message
        // replaces the text of the current one.
        if (!TextUtils.isEmpty(msg)) {
            toast.setText(msg);
            toast.show();
        }

    }

    public void log(String msg) {
        Log.e("aaaa","" + msg);
    }

    public void log(int errorCode,String errorMessage) {
        log("错误信息：" + errorCode + ":" + errorMessage);
    }

    public void toastAndLog(String msg,String logMessage) {
        toast(msg);
        log(logMessage);
    }

    public void toastAndLog(String msg,int errorCode,String errorMessage) {
        toast(msg);
        log(errorCode,errorMessage);
    }

    public void jumpTo(Class<?> clazz,boolean isFinish) {
        Intent mIntent = new Intent(this,clazz);
        startActivity(mIntent);
        if (isFinish) {
            finish();
        }
    }

    public void jumpTo(Intent mIntent,boolean isFinish) {
        startActivity(mIntent);
        if (isFinish) {
            finish();
        }
    }

    /**
     * Stops at the first empty field, sets the error only on that field and returns true; returns
     * false when every field is filled or none are passed.
     */
    public boolean isEmpty(EditText ...editText) {
        boolean result = false;
        for (EditText t : editText) {
            if (TextUtils.isEmpty(t.getText().toString())) {
                t.setError("请输入完整！");
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
