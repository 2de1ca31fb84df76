/*
 * Shows a three-column grid of categories fetched from the server; each square cell loads a cover
 * image, shows a category name, and opens that category's detail screen when tapped. The adapter
 * starts empty and is filled only when the request returns with code "1".
 */
package com.zensatra.wallpaper.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.bean.model.ClassificationBean;
import com.zensatra.wallpaper.bean.response.ClassificationListRspData;
import com.zensatra.wallpaper.network.RequestApi;
import com.zensatra.wallpaper.utils.ActivityNavigator;
import com.zensatra.wallpaper.utils.ImageUtils;

public class ClassificationFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private ClassificationAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_classification, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.classification_rv);
        // Three columns; this must match the divisor used for itemWidth so the cells fill the row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new ClassificationAdapter();
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is attached, so setNewData in the callback lands on a list
        // already bound to the view.
        loadClassifications();
    }

    private void loadClassifications() {
        RequestApi.getClassifications(getActivity(), new RequestApi.ClassificationCallback() {
            @Override
            public void onSuccess(ClassificationListRspData response) {
                // Any other code, or a failure, leaves the grid as it was, which is empty on first
                // load.
                if ("1".equals(response.getBody().getCode())) {
                    adapter.setNewData(response.getBody().getClassificationBeans());
                }
            }

            @Override
            public void onFailure(int statusCode, String des) {

            }
        });
    }

    class ClassificationAdapter extends BaseQuickAdapter<ClassificationBean, BaseViewHolder> {
        private int itemWidth;

        public ClassificationAdapter() {
            super(R.layout.item_classification, null);
            // Width per cell is the screen width minus the dimen_32 spacing, split three ways with
            // integer division; e.g. a 1080 px screen with 96 px spacing gives (1080 - 96) / 3 =
            // 328 px.
            itemWidth = (ImageUtils.getScreenWidth(getActivity()) - getResources().getDimensionPixelSize(R.dimen.dimen_32)) / 3;
        }

        @Override
        protected void convert(BaseViewHolder helper, final ClassificationBean item) {
            RelativeLayout item_class_layout = helper.getView(R.id.item_class_layout);
            ViewGroup.LayoutParams layoutParams = item_class_layout.getLayoutParams();
            // Height is set to the width so every cell is square whatever the item layout says.
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
            item_class_layout.setLayoutParams(layoutParams);

            ImageView item_class_img = helper.getView(R.id.item_class_img);
            Glide.with(mContext).load(item.getCoverUrl()).into(item_class_img);
            // The label comes from the category id through ImageUtils, not from a name held in the
            // bean.
            helper.setText(R.id.item_class_name, ImageUtils.getCategoryName(mContext, item.getClassificationId()));
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new listener is set on each bind, so a recycled row opens the category it
                    // now shows.
                    ActivityNavigator.openClassificationDetail(mContext, item.getClassificationId());
                }
            });
        }
    }
}
