/*
 * Screen for cancelling the user's account. The cancel button goes on only if the agreement
 * checkbox is ticked, and tapping the agreement text opens the unsubscribe agreement page in a web
 * view. Cancelling opens an SMS verification screen for a result under request code 1024, and
 * onActivityResult checks for that same code. When that screen returns RESULT_OK with an int extra
 * "result" equal to 1, the user is logged out and, after 1.5 seconds, the login screen opens with
 * the old task cleared.
 */
package com.selmeno.core.ui.zhuxiao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.button.MaterialButton;
import com.selmeno.core.R;
import com.selmeno.core.activity.LoginActivity;
import com.selmeno.core.base.BaseActivity;
import com.selmeno.core.net.AppUrl;
import com.zenreren.libcommon.utils.JkToastUtils;

import app.helper.Navigator;
import app.helper.UserManager;

/**
 * app用户注销
 */
public final class ZhuXiaoActivity extends BaseActivity implements View.OnClickListener {

  public LinearLayout navBackView;
  public TextView navTitleView;

  public AppCompatCheckBox zhuXiaoCheckBox;
  public TextView zhuXiaoXieYiView;
  public MaterialButton zhuXiaoButton;

  @Override public int onLayoutView() {
    return R.layout.activity_zhu_xiao_user;
  }

  @Override public void onCreateAfter(Bundle savedInstanceState) {
    initStatusBar(android.R.color.transparent);

    navBackView = findViewById(R.id.ll_backLayout);
    navTitleView = findViewById(R.id.tv_tool_bar_title);

    navBackView.setVisibility(View.VISIBLE);
    navTitleView.setText("账号注销");
    navBackView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });

    zhuXiaoCheckBox = findViewById(R.id.cb_zhuxiao);
    zhuXiaoXieYiView = findViewById(R.id.tv_zhuxiao_xieyi);
    zhuXiaoButton = findViewById(R.id.btn_zhuxiao);

    zhuXiaoXieYiView.setOnClickListener(this);
    zhuXiaoButton.setOnClickListener(this);

  }

  @Override public void onClick(View view) {

    // A null view maps to -1, which matches neither id, so the click is ignored.
    int viewId = view != null ? view.getId() : -1;
    if (viewId == R.id.tv_zhuxiao_xieyi) {
      //打开web 协议
      String url = AppUrl.getHOST() + "/agreement/unsubscribe";
      Navigator.getInstance().openDoWebView(this, url);
    } else if (viewId == R.id.btn_zhuxiao) {
      //注销账号
      cancelAccount();
    }
  }


  public final void cancelAccount() {
    // If the agreement is not ticked, a toast asks the user to agree first and no verification
    // screen opens.
    if (!zhuXiaoCheckBox.isChecked()) {
      JkToastUtils.showCenterToast("请先同意注销协议");
      return;
    }
    //短信验证

    Navigator.getInstance().openZhuXiaoSmsVerForResult(this, 1024);
  }


  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == 1024) {
      if (resultCode == RESULT_OK && data != null) {
        // A missing extra reads as 0, so only an explicit 1 counts as success; any other value
        // leaves the user logged in.
        int result = data.getIntExtra("result", 0);
        if (result == 1) {
          JkToastUtils.showCenterToast("注销成功,即将退出app");
          //短信验证注销成功
          UserManager.getInstance().logout();

          //等待1.5s，跳登录页面
          Handler handler = new Handler();
          // A Handler built without a looper uses the current thread's looper, here the main
          // thread, so the Runnable runs on the UI thread 1500 ms later.
          handler.postDelayed(new Runnable() {
            @Override public void run() {
              Intent intent = new Intent(ZhuXiaoActivity.this, LoginActivity.class);
              // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back cannot return
              // to screens from the logged-out session.
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
              startActivity(intent);
              finish();
            }
          }, 1500);

        }
      }
    }
  }
}
