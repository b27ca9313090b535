package com.ixvitor.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {
    public static void showMyToast(Context context, String msg, int duration) {
        // The duration argument is ignored; this toast always uses LENGTH_LONG.
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG );
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showLongToast(Context context, String messageStr) {
        Toast.makeText(context, messageStr, Toast.LENGTH_LONG).show();
    }

    /**
     @param context 上下文
     @param messageStr 要显示的信息
     通用的使用灰色长条形式的toast,显示在界面中央
     */

    @SuppressLint("WrongConstant")
    public static void showShortToast(Context context, String messageStr
    ) {
        // The application context keeps the toast from holding on to an Activity.
        Context mContext = context.getApplicationContext();
        Toast toast = Toast.makeText(mContext, messageStr, Toast.LENGTH_SHORT);
        // Looks up the platform's internal id for the toast text view; on devices where it is
        // absent the lookup returns 0, and a text toast from Android 11 on has no view; the null
        // check then skips centring.
        int toastMessage_id = Resources.getSystem().getIdentifier( "message","id", "android");
        //获取toastView下的text字段信息
        TextView toastMessage = toast.getView() == null ? null : (TextView) toast.getView().findViewById(toastMessage_id);
        if (toastMessage != null){
            //设置toast显示的内容为居中
            toastMessage.setGravity(Gravity.CENTER);
        }
        //设置toast提示框显示的位置为居中
        toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
        //显示出设置好样式的toast
        toast.show();
    }
}
