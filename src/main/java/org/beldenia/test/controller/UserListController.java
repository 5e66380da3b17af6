/*
 * Shows users in a vertical, non-reversed RecyclerView. It takes the list of User under the key
 * userList and turns each User into a ViewParams holding its username and password. It then hands
 * those, with the UserItemController class, to BeldeniaRVAdapter.
 */
package org.beldenia.test.controller;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.beldenia.core.ViewParams;
import org.beldenia.beldenia.R;
import org.beldenia.support.BeldeniaRVAdapter;
import org.beldenia.test.entity.User;

public class UserListController extends BaseController {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    public int getLayout() {
        return R.layout.user_list;
    }

    @Override
    public void initView(ViewParams params) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getView().getContext(), LinearLayoutManager.VERTICAL, false));

        // The element type in this cast is unchecked, so a list holding something other than User
        // fails only when an element reaches apply. One ViewParams is built per user, in list
        // order.
        List<ViewParams> userListParam = ((List<User>)params.get("userList")).stream().map(new Function<User, ViewParams>() {
            @Override
            public ViewParams apply(User user) {
                ViewParams param = new ViewParams();
                param.set("username", user.getUsername());
                param.set("password", user.getPassword());
                return param;
            }
        }).collect(Collectors.toList());

        recyclerView.setAdapter(new BeldeniaRVAdapter(UserItemController.class, userListParam));
    }

}
