/*
 * Base for the app's fragments: subclasses opt into EventBus registration for the span from
 * onCreate to onDestroy, get one reusable progress dialog, and receive pull-to-refresh gestures
 * through onRefresh when their layout contains common_refresh.
 */
package com.zensatra.wallpaper.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.zensatra.wallpaper.R;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {
    /**
     * Created lazily on the first showProgress and reused afterwards, so repeated calls only
     * change the message.
     */
    private ProgressDialog progressDialog;
    protected SwipeRefreshLayout refreshLayout;

    /**
     * Read in both onCreate and onDestroy; an override must return the same value each time so
     * every register is paired with an unregister.
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    protected void showProgress(String message) {
        // Nothing is shown while the host activity is finishing.
        if (!getActivity().isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getActivity());
            }
            progressDialog.setMessage(message);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    protected void hideProgress() {
        // Does nothing when showProgress was never called.
        if (null!=progressDialog){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Optional: layouts without common_refresh get no pull-to-refresh, and onRefresh is then
        // never called. Subclasses must call super first so this field is set.
        refreshLayout = view.findViewById(R.id.common_refresh);

        if (refreshLayout != null) {
            refreshLayout.setColorSchemeColors(getResources().getColor(R.color.gray), getResources().getColor(R.color.gray_white), getResources().getColor(R.color.gray));
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Forwards the gesture to the overridable hook; the refresh spinner keeps
                    // turning until a subclass stops it through refreshLayout.
                    BaseFragment.this.onRefresh();
                }
            });
        }
    }

    /**
     * 继承此方法，处理刷新事件
     */
    protected void onRefresh() {
    }
}
