/*
 * Turns a server response's action field into a reaction the user sees: a toast with the server's
 * message, the login screen, or the blocked-user screen. getInstance lazily creates one shared
 * helper, and action takes the calling activity along with the response and branches on
 * ret_action.
 */
package com.selmeno.core.net;

import android.app.Activity;
import android.text.TextUtils;

import com.selmeno.core.net.response.BaseResponseData;
import com.zenreren.libcommon.utils.JkLogUtils;
import com.zenreren.libcommon.utils.JkToastUtils;

import app.helper.Navigator;

public class NetActionHelper {
    private  static NetActionHelper instance=null;

    public static NetActionHelper getInstance() {
        if(instance==null){
            instance=new NetActionHelper();
        }
        return instance;
    }

    public void action(Activity activity, BaseResponseData responseData){
        // A null or empty ret_action means no action was given, so only a toast is shown: msg_desc
        // if present, otherwise a generic failure message.
        if(TextUtils.isEmpty(responseData.getRet_action())){
            //有错误提示就显示错误提示
            if(TextUtils.isEmpty(responseData.getMsg_desc())){
                JkToastUtils.showCenterToast("获取数据失败...");
            }else {
                JkToastUtils.showCenterToast(""+responseData.getMsg_desc());
            }
        }else {
            // The known values are "fenghao", "login" and "toast"; any other non-empty value
            // behaves exactly like "toast".
            switch (responseData.getRet_action()){
                case "fenghao":
                    try {
                        // A finishing activity cannot host a new screen, so that case launches
                        // from the application context; exceptions from either launch are printed
                        // and swallowed.
                        if(!activity.isFinishing()) {
                            //界面正常
                            JkLogUtils.i("TAG","act not finish");
                            Navigator.getInstance().openBlackUser(activity);
                        }else {
                            //界面 已经退出
                            JkLogUtils.i("TAG","act finish");
                            Navigator.getInstance().openBlackUserFromContext(activity.getApplicationContext());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "login":
                    // Unlike the "fenghao" case, this path has no check on whether the activity is
                    // finishing.
                    Navigator.getInstance().openLogin(activity);
                    break;
                case "toast":
                    JkToastUtils.showCenterToast(""+responseData.getMsg_desc());
                    break;
                default:
                    JkToastUtils.showCenterToast(""+responseData.getMsg_desc());
            }
        }


    }
}
