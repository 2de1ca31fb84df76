/*
 * Shows one user's albums as a single list with two sections, created and collected, each under a
 * header row and replaced by a placeholder row when empty. loadAlbums fetches both lists,
 * buildAlbumItems flattens them with type tags, and AlbumListAdapter picks a layout for each tag.
 * When the list belongs to the stored user, it also mirrors created albums into the local
 * AlbumStore and keeps the created-album count in AppPrefs. Album events either reload the list or
 * patch one row in place, and new albums are created through a menu on the created header.
 */
package com.zensatra.wallpaper.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.bean.event.CollectAlbumEvent;
import com.zensatra.wallpaper.bean.event.DeleteAlbumEvent;
import com.zensatra.wallpaper.bean.event.EditAlbumCoverEvent;
import com.zensatra.wallpaper.bean.event.EditAlbumInfoEvent;
import com.zensatra.wallpaper.bean.event.NewAlbumEvent;
import com.zensatra.wallpaper.bean.event.RefreshMediaEvent;
import com.zensatra.wallpaper.bean.model.VideoAlbum;
import com.zensatra.wallpaper.bean.response.NewAlbumRspData;
import com.zensatra.wallpaper.bean.response.UserAlbumListRspBean;
import com.zensatra.wallpaper.db.dao.AlbumStore;
import com.zensatra.wallpaper.network.RequestApi;
import com.zensatra.wallpaper.utils.ActivityNavigator;
import com.zensatra.wallpaper.utils.AppPrefs;
import com.zensatra.wallpaper.utils.PreferenceStore;
import com.zensatra.wallpaper.utils.ToastUtil;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * userId comes from the arguments and decides ownership: only when it equals the stored user name
 * are the count, the local store and the create button touched.
 */
public class MyAlbumFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * Created in initRecyclerView before the first load, since the load callback writes to it.
     */
    private AlbumStore albumStore;
    private String userId;
    private AlbumListAdapter adapter;

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    // Item types: 0 created-albums title, 1 album, 2 collected-albums title, 3/4 empty placeholders
    private List<VideoAlbum> buildAlbumItems(List<VideoAlbum> myAlbumList, List<VideoAlbum> collectAlbums) {
        // A null created list, or another user's, leaves the stored count unchanged; an empty one
        // records 0.
        if (myAlbumList != null && userId.equals(PreferenceStore.getUserName()))
            AppPrefs.setCreateAlbumNum(myAlbumList.size());
        // Example: two created albums and no collected ones give five rows: title 0, both albums,
        // title 2, then placeholder 4. Server albums are added as received, so their own item type
        // picks their layout.
        List<VideoAlbum> items = new ArrayList<>();

        VideoAlbum createTitle = new VideoAlbum();
        createTitle.setItemType(0);
        items.add(createTitle);

        if (myAlbumList == null || myAlbumList.size() == 0) {
            VideoAlbum createAlbumEmpty = new VideoAlbum();
            createAlbumEmpty.setItemType(3);
            items.add(createAlbumEmpty);
        } else {
            items.addAll(myAlbumList);
        }

        VideoAlbum collectTitle = new VideoAlbum();
        collectTitle.setItemType(2);
        items.add(collectTitle);

        if (collectAlbums == null || collectAlbums.size() == 0) {
            VideoAlbum collectAlbumEmpty = new VideoAlbum();
            collectAlbumEmpty.setItemType(4);
            items.add(collectAlbumEmpty);
        } else {
            items.addAll(collectAlbums);
        }
        return items;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires creation through newInstance, which stores the id under this same key.
        userId = getArguments().getString("userId");
        recyclerView = (RecyclerView) view.findViewById(R.id.mine_recyclerview);
        initRecyclerView();

    }

    private void initRecyclerView() {
        albumStore = new AlbumStore(getActivity());
        adapter = new AlbumListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is attached, so the response can replace its data.
        loadAlbums();
    }

    public static MyAlbumFragment newInstance(String userId) {
        MyAlbumFragment fragment = new MyAlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void createAlbum(String albumName) {
        // Creates the album with an empty description; the server's message is shown whatever the
        // result code.
        RequestApi.createAlbum(getActivity(), albumName, "", new RequestApi.NewAlbumCallback() {

            @Override
            public void onFailure(int statusCode, String message) {

            }

            @Override
            public void onSuccess(NewAlbumRspData result) {
                ToastUtil.showToast(result.getBody().getMessage());
                if ("1".equals(result.getBody().getCode())) {
                    // Only code "1" counts as success. The local count goes up by one at once, and
                    // for the user's own list the reload then replaces it with the server's list
                    // size.
                    AppPrefs.setCreateAlbumNum(AppPrefs.getCreateAlbumNum() + 1);
                    loadAlbums();
                }
            }
        });
    }

    private void loadAlbums() {
        RequestApi.getUserAlbums(getActivity(), userId, new RequestApi.UserAlbumsCallback() {
            @Override
            public void onFailure(int statusCode, String message) {
            }

            @Override
            public void onSuccess(UserAlbumListRspBean data) {
                // A code other than "1", or a failure, leaves the shown list and the store as they
                // were.
                if ("1".equals(data.getBody().getCode())) {
                    List<VideoAlbum> myAlbumList = data.getBody().getMyAlbumList();
                    List<VideoAlbum> collectAlbumList = data.getBody().getCollectAlbumList();
                    adapter.setNewData(buildAlbumItems(myAlbumList, collectAlbumList));
                    if (userId.equals(PreferenceStore.getUserName())) {
                        // For the stored user, the store is emptied and refilled with created
                        // albums only; a null or empty list leaves it empty, and collected albums
                        // are never stored.
                        albumStore.clearAll();
                        if (myAlbumList != null && myAlbumList.size() > 0) {
                            for (VideoAlbum album : myAlbumList) {
                                albumStore.insert(album);
                            }
                        }
                    }
                }
            }
        });
    }

    private void showCreateMenu() {
        new MaterialDialog.Builder(getActivity())
                .items(R.array.create_album)
                .backgroundColorRes(R.color.white)
                .itemsColor(getResources().getColor(R.color.nomralblack))
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Only the first menu entry does anything; when logged out it opens login
                        // instead of the name dialog.
                        if (position == 0) {
                            if (PreferenceStore.isLoggedIn()) {
                                showNameInputDialog();
                            } else {
                                ActivityNavigator.openLogin(getActivity());
                            }
                        }
                    }
                })
                .show();
    }

    private void showNameInputDialog() {
        new MaterialDialog.Builder(getActivity())
                .title(getResources().getString(R.string.create_new_album))
                .titleColorRes(R.color.nomralblack)
                .backgroundColorRes(R.color.white)
                .contentColorRes(R.color.nomralblack)
                .input(getResources().getString(R.string.input_album_name), "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // Only an empty input is rejected, with a toast; whitespace-only names
                        // pass this check and are sent.
                        if (!TextUtils.isEmpty(input)) {
                            createAlbum(String.valueOf(input));
                        } else {
                            ToastUtil.showToast("名称不能为空");
                        }
                    }
                })
                .widgetColor(getResources().getColor(R.color.nomralblack))
                .show();
    }

    /**
     * New, deleted and collected albums all trigger a full reload rather than a local edit.
     */
    @Subscribe
    public void onNewAlbumEvent(NewAlbumEvent event) {
        loadAlbums();
    }

    @Subscribe
    public void onRefreshMediaEvent(RefreshMediaEvent event) {

    }

    @Subscribe
    public void onDeleteAlbumEvent(DeleteAlbumEvent event) {
        loadAlbums();
        // In the logged-in user's own list the count drops at once, before the reload answers; a
        // successful reload then replaces it with the server's list size.
        if (userId.equals(PreferenceStore.getUserName()))
            AppPrefs.setCreateAlbumNum(AppPrefs.getCreateAlbumNum() - 1);
    }

    @Subscribe
    public void onCollectAlbumEvent(CollectAlbumEvent event) {
        loadAlbums();
    }

    @Subscribe
    public void onEditAlbumCoverEvent(EditAlbumCoverEvent event) {
        // Patches the first row with the same album id and redraws the whole list; no request is
        // made, so the server copy isn't touched here.
        for (VideoAlbum album : adapter.getData()) {
            if (event.getAlbumId().equals(album.getAlbumId())) {
                album.setCoverImg(event.getCoverImg());
                album.setThumbUrl(event.getThumbUrl());
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Subscribe
    public void onEditAlbumInfoEvent(EditAlbumInfoEvent event) {
        // Same in-place patch as the cover handler, for name and description.
        for (VideoAlbum album : adapter.getData()) {
            if (event.getAlbumId().equals(album.getAlbumId())) {
                album.setAlbumName(event.getAlbumName());
                album.setAlbumDesc(event.getAlbumDesc());
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    class AlbumListAdapter extends BaseMultiItemQuickAdapter<VideoAlbum, BaseViewHolder> {

        /**
         * Starts with no data until the first load; the type-to-layout map matches
         * buildAlbumItems, and types 2, 3 and 4 bind nothing in convert.
         */
        public AlbumListAdapter() {
            super(null);
            addItemType(1, R.layout.item_myalbum_list);
            addItemType(0, R.layout.item_mine_create_title);
            addItemType(2, R.layout.item_mine_collect_title);
            addItemType(3, R.layout.item_create_album_empty);
            addItemType(4, R.layout.item_collect_album_empty);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoAlbum item) {
            if (item.getItemType() == 1) {
                helper.setText(R.id.item_album_title, item.getAlbumName());
                // Shows the video count, a space, then the unit string.
                helper.setText(R.id.item_album_videonums, item.getVideoNums() + " " + getResources().getString(R.string.video_unit));
                // An empty thumbnail URL falls back to the default album icon, which also replaces
                // an image left behind by a recycled row.
                if (!TextUtils.isEmpty(item.getThumbUrl())) {
                    Glide.with(getActivity())
                            .load(item.getThumbUrl())
                            .into((ImageView) helper.getView(R.id.item_album_img));
                } else {
                    helper.setImageResource(R.id.item_album_img, R.mipmap.default_album_icon);
                }

                // A new listener is made on each bind and replaces the old one, so a tap always
                // opens the album the row currently shows.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.item_album_layout:
                                ActivityNavigator.openVideoAlbumDetail(getActivity(), item);
                                break;
                        }
                    }
                };

                helper.getView(R.id.item_album_layout).setOnClickListener(listener);
            } else if (item.getItemType() == 0) {
                // The create button is visible only on the stored user's own list, so other users'
                // pages don't offer the create menu.
                helper.setVisible(R.id.main_create_title_more,
                        userId.equals(PreferenceStore.getUserName()));

                helper.getView(R.id.main_create_title_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCreateMenu();
                    }
                });
            }
        }
    }
}
