/*
 * Builds and shows a list dialog with a fixed heading and info icon, and tapping an entry passes
 * that entry's string to the caller's SelectDialogListener; the dialog then closes, as AlertDialog
 * list items do.
 */
package com.zenritia.puzzle.lucky.free.utile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 类描述：列表选择弹出窗口
 */
public class MyAlertDialog {

    /**
     * 弹出列表选择对话框
     * @param context
     * @param title 未使用
     * @param items 选项
     * @param listener 监听
     */
    public static void setDialog(Context context, String title, String[] items,
                                 final SelectDialogListener listener){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("在附近查找：");
        builder.setIcon(android.R.drawable.ic_menu_info_details);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's index into the same items array given to setItems, so
                // it is always in range.
                String item = items[which];
                // A null listener would throw NullPointerException here, at tap time rather than
                // when the dialog is built.
                listener.setOnselected(item);
            }
        });
        builder.create().show();
    }

    //回调接口
    public interface SelectDialogListener{
        void setOnselected(String title);
    }
}
