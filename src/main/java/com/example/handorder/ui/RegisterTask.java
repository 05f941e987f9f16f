/*
 * Registers a user in the background. doInBackground posts RegisterActivity's phone, password and
 * invited phone as a form, and onPostExecute shows the outcome on the UI thread. A null reply
 * shows a failure toast. On code "success" the password is returned to the caller with result code
 * 1004 and the screen closes.
 */
package com.example.handorder.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.example.handorder.bean.LoginBean;
import com.example.handorder.http.HttpFormPoster;
import com.example.handorder.http.ResponseParser;

import java.util.HashMap;
import java.util.Map;

class RegisterTask extends AsyncTask<Void,Void,String> {
    final RegisterActivity activity;

    RegisterTask(RegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * Called only from doInBackground, so the view fields are read off the UI thread.
     */
    protected String register(Void... params) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("mobile", activity.phone);
        param.put("userPwd", activity.passwordEdit.getText().toString());
        param.put("invitedPhone", activity.invitedEdit.getText().toString());
        return HttpFormPoster.postForm("http://server.example/api/user/reg", param);
    }

    /**
     * Any reply that is not null is parsed, and its message is shown as a toast whether or not the
     * code is success.
     */
    protected void showRegisterResult(String json) {
        super.onPostExecute(json);
        Log.d("log", "注册信息" + json);
        if (json == null) {
            Toast.makeText(activity, "注册失败", Toast.LENGTH_SHORT).show();
        } else {
            LoginBean loginBean = ResponseParser.parseLoginResponse(json);
            Toast.makeText(activity, loginBean.getMsg(), Toast.LENGTH_SHORT).show();
            if ("success".equals(loginBean.getCode())) {
                Intent intent = new Intent();
                intent.putExtra("pwd",activity.passwordEdit.getText().toString());
                  activity.setResult(1004,intent);
                  activity.finish();
            }

        }
    }
    @Override
    protected String doInBackground(Void... params) {
        //调用请求接口
        return register(params);
    }
    @Override
    protected void onPostExecute(String json) {
        showRegisterResult(json);
    }

}
