/*
 * Row controller for one user. It shows the username and password strings from its ViewParams in
 * two text views, and tapping the row shows the first controller of the root controller stack
 * through ControllerManager.
 */
package org.beldenia.test.controller;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import org.beldenia.core.ControllerManager;
import org.beldenia.core.ControllerStack;
import org.beldenia.core.ViewParams;
import org.beldenia.beldenia.R;
import org.beldenia.support.PermissionCallback;
import org.beldenia.support.PermissionManager;

public class UserItemController extends BaseController {
    @BindView(R.id.username_text) TextView usernameText;
    @BindView(R.id.password_text) TextView passwordText;

    @Override
    public int getLayout() {
        return R.layout.user_item;
    }

    @Override
    public void initView(ViewParams params) {
        // These keys match the ones UserListController sets in each row's params.
        usernameText.setText((String) params.get("username"));
        passwordText.setText((String) params.get("password"));
    }


    @OnClick(R.id.user_item_layout)
    public void onClick() {
        // Index 0 of the root stack is shown whichever row was tapped.
        ControllerStack stack = ControllerManager.getRootStack();
        ControllerManager.show(stack.get(0));
    }


    private void requestPermisions() {
        String[] permissions = new String[1];

        if (!PermissionManager.hasPermissions(permissions)) {
            PermissionManager.requestPermissions(permissions, new PermissionCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(String[] deniedPermission) {

                }
            });
        }
    }

}
