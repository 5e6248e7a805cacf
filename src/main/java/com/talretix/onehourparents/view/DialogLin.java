package com.talretix.onehourparents.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

/**
 * Prompt dialogs: a title, a message, an optional input line and one or two buttons.
 */
public class DialogLin {

    /** Number of buttons: ont = only "确定", two = "确定" and "取消". */
    public enum BtnCount {
        ont, two
    }

    /**
     * @param withInput  shows an input line; its text is what onOk receives (else the message)
     * @param cancelable whether back dismisses the dialog
     */
    public static void showDialog(Context context, String title, final String message, boolean withInput,
                                  boolean cancelable, BtnCount btnCount,
                                  final NiftyDialogBuilder.OnNiftyDialogCallBack callBack) {
        final EditText input = withInput ? new EditText(context) : null;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onOk(input != null ? input.getText().toString().trim() : message);
                    }
                });
        if (input != null) {
            builder.setView(input);
        }
        if (btnCount == BtnCount.two) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callBack.onCancel();
                }
            });
        }
        builder.show();
    }
}
