/*
 * Login screen controller. When the login button is tapped, it reads both text fields, trims them
 * and starts MainController with them under the keys username and password.
 */
package org.beldenia.test.controller;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import org.beldenia.core.ControllerManager;
import org.beldenia.core.ViewParams;
import org.beldenia.beldenia.R;

public class LoginController extends BaseController {
    @BindView(R.id.username_edit) EditText usernameEdit;
    @BindView(R.id.password_edit) EditText passwordEdit;

    @Override
    public int getLayout() {
        return R.layout.login;
    }

    @Override
    public void initView(ViewParams params) {

    }


    @OnClick(R.id.login_button)
    public void login() {
        String username = usernameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();

        ViewParams viewParams = new ViewParams();
        viewParams.set("username", username);
        viewParams.set("password", password);
        ControllerManager.start(new MainController(), viewParams);
    }
}
