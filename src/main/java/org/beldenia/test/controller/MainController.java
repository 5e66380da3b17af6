/*
 * Main screen controller. It builds a demo list of 30 users from the username and password it
 * receives, then loads a UserListController into its container with that list under the key
 * userList. A back press only destroys it if it comes within three seconds of the one before.
 */
package org.beldenia.test.controller;

import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import org.beldenia.core.ControllerManager;
import org.beldenia.core.ViewParams;
import org.beldenia.beldenia.R;
import org.beldenia.test.entity.User;

public class MainController extends BaseController {

    @BindView(R.id.user_list_container)
    LinearLayout userListContainer;
    /**
     * Time of the last back press that showed the toast; -1 means there has been none yet.
     */
    private long lastBackTime = -1L;

    @Override
    public int getLayout() {
        return R.layout.main;
    }

    @Override
    public void initView(ViewParams params) {

        String username = (String) params.get("username");
        String password = (String) params.get("password");

        List<User> userList = getUserList(username, password);

        ViewParams userListParam = new ViewParams();
        userListParam.set("userList", userList);
        ControllerManager.load(userListContainer, new UserListController(), userListParam);
    }

    /**
     * Appends the index to each value, so username alice gives alice0 through alice29; a null
     * value becomes null0.
     */
    private List<User> getUserList(String username, String password) {
        List<User> userList = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            User user = new User();
            user.setUsername(username + i);
            user.setPassword(password + i);
            userList.add(user);
        }
        return userList;
    }

    @Override
    public void onBackPressed() {
        long currTime = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the toast. Another at 12000 ms is under 3000 ms later
        // and destroys the controller, while one at 13000 ms shows the toast again and restarts
        // the window.
        if(lastBackTime == -1L || currTime - lastBackTime >= 3000) {
            lastBackTime = currTime;
            Toast.makeText(getView().getContext(), "再次点击退出", Toast.LENGTH_SHORT).show();
        }else{
            ControllerManager.destroy(this);
        }
    }
}
