/*
 * Searches users by the trimmed name typed in and lists the ones found; a tap on a row opens that
 * user's page through ActivityNavigator with the row's user id. onCreate wires the list and the
 * submit button. search() checks the input and calls RequestApi.searchUsers, and its callback
 * either shows the server's message or hands the result list to the adapter. The adapter holds the
 * only copy of the results, so a click reads its user back from the adapter by position.
 */
package com.zensatra.wallpaper.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.bean.model.UserInfo;
import com.zensatra.wallpaper.bean.response.SearchListRspBean;
import com.zensatra.wallpaper.network.RequestApi;
import com.zensatra.wallpaper.utils.ActivityNavigator;
import com.zensatra.wallpaper.utils.ImageUtils;
import com.zensatra.wallpaper.utils.ToastUtil;

import java.util.List;

/**
 * Searches users by name; a tap on one found opens their page.
 */
public class SearchActivity extends BaseActivity {

    /**
     * Read on each submit; the text is trimmed first, so a name of only spaces counts as empty.
     */
    private EditText inputView;
    /**
     * Holds the last search's results; each successful search replaces them rather than appending.
     */
    private UserListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        inputView = (EditText) findViewById(R.id.search_input);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.search_recyclerview);
        adapter = new UserListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter passed in is this screen's UserListAdapter, whose items are
                // UserInfo, so the cast holds.
                UserInfo user = (UserInfo) adapter.getItem(position);
                ActivityNavigator.openUserInfoDetail(SearchActivity.this, user.getUserid());
            }
        });
        findViewById(R.id.search_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        String name = inputView.getText().toString().trim();
        // An empty name stops here with a toast and sends no request.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(getString(R.string.account_search_empty));
            return;
        }
        RequestApi.searchUsers(this, name, new RequestApi.SearchCallback() {
            @Override
            public void onSuccess(SearchListRspBean data) {
                // A body code other than "1" means the search did not go through; the server's own
                // message is shown and the list keeps its old rows.
                if (!"1".equals(data.getBody().getCode())) {
                    ToastUtil.showToast(data.getBody().getMessage());
                    return;
                }
                List<UserInfo> users = data.getBody().getUsers();
                // setNewData runs before the empty check, so a search that finds no one also
                // clears the rows of the previous search.
                adapter.setNewData(users);
                if (users == null || users.isEmpty()) {
                    ToastUtil.showToast(getString(R.string.account_search_none));
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // A failed request shows only the message the request layer passes, and the list
                // keeps its old rows.
                ToastUtil.showToast(msg);
            }
        });
    }

    private class UserListAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

        public UserListAdapter() {
            // Starts with no data; rows come only from setNewData in search().
            super(R.layout.item_search_user, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserInfo user) {
            // Each row shows the user name and the avatar from the small icon path, loaded by
            // ImageUtils.
            helper.setText(R.id.item_search_name, user.getUsername());
            ImageUtils.loadAvatar(SearchActivity.this, user.getSiconpath(), helper.getView(R.id.item_search_avatar));
        }
    }
}
