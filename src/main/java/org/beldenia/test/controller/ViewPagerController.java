/*
 * Pager controller that fills a ViewPager through BeldeniaPageAdapter. The controllers are a
 * login, a main and a user list controller, and the list of ViewParams is built in the same order,
 * each holding the keys its controller reads in initView.
 */
package org.beldenia.test.controller;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import org.beldenia.core.ViewController;
import org.beldenia.core.ViewParams;
import org.beldenia.beldenia.R;
import org.beldenia.support.BeldeniaPageAdapter;
import org.beldenia.test.entity.User;

public class ViewPagerController extends BaseController {


    @BindView(R.id.controller_pager)
    ViewPager controllerPager;

    @Override
    protected int getLayout() {
        return R.layout.view_pager;
    }


    @Override
    public void initView(ViewParams params) {
        List<ViewController> controllers = new ArrayList<>();
        controllers.add(new LoginController());
        controllers.add(new MainController());
        controllers.add(new UserListController());

        List<User> users = new ArrayList<>();
        users.add(new User());

        List<ViewParams> viewParams = new ArrayList<>();
        // The login controller reads no params, so it gets an empty ViewParams. The main
        // controller reads username and password, and the user list gets a single
        // default-constructed User under userList.
        viewParams.add(new ViewParams());
        viewParams.add(new ViewParams("username", "demo_user", "password", "example_password"));
        viewParams.add(new ViewParams("userList", users));

        controllerPager.setAdapter(new BeldeniaPageAdapter(controllers, viewParams));
    }
}
