package com.zensatra.wallpaper.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.zensatra.wallpaper.R;

/**
 * The load-more footer of the app's paged grids: a spinner while loading, a tap-to-retry line on
 * failure and an end line when there are no more pages.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
