// Stand-in for XBanner's XBanner: a ViewPager banner that inflates one page per model from the
// given layout, hands each page to the caller's XBannerAdapter to fill, reports taps through
// OnItemClickListener, and turns pages by itself when auto-play is on.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends RelativeLayout {

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private static final int AUTO_PLAY_TIME = 5000;

    private ViewPager mViewPager;
    private List<?> mModels = new ArrayList<>();
    private int mLayoutResId;
    private boolean mIsAutoPlay = true;
    private boolean mIsClipChildrenMode;
    private OnItemClickListener mOnItemClickListener;
    private XBannerAdapter mAdapter;

    private final Runnable mAutoSwitchTask = new Runnable() {
        @Override
        public void run() {
            if (mViewPager != null && mModels.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mModels.size(), true);
                postDelayed(this, AUTO_PLAY_TIME);
            }
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Layout attributes are not read here, unlike the library, so XML settings such as its
     * auto-play flag and interval have no effect. Auto-play stays on, with 5 s between pages,
     * unless setAutoPlayAble(false) is called.
     */
    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        mIsAutoPlay = autoPlayAble;
        if (!autoPlayAble) {
            stopAutoPlay();
        }
    }

    /** Shows a strip of the neighbouring pages at both sides of the current one. */
    public void setIsClipChildrenMode(boolean isClipChildrenMode) {
        mIsClipChildrenMode = isClipChildrenMode;
    }

    /** Transformer.Default, the only effect offered, is the ViewPager's own plain slide. */
    public void setPageTransformer(Transformer transformer) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
    }

    public void setBannerData(@LayoutRes int layoutResId, List<?> models) {
        mLayoutResId = layoutResId;
        mModels = models == null ? new ArrayList<>() : models;
        stopAutoPlay();
        initViewPager();
        startAutoPlay();
    }

    private void initViewPager() {
        if (mViewPager != null) {
            removeView(mViewPager);
        }
        // No indicator dots are added, unlike the library, which draws them over the pages by
        // default.
        mViewPager = new ViewPager(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (mIsClipChildrenMode) {
            setClipChildren(false);
            mViewPager.setClipChildren(false);
            int sideMargin = dp2px(30);
            layoutParams.leftMargin = sideMargin;
            layoutParams.rightMargin = sideMargin;
            mViewPager.setPageMargin(dp2px(10));
            mViewPager.setOffscreenPageLimit(2);
        }
        addView(mViewPager, 0, layoutParams);
        mViewPager.setAdapter(new BannerPagerAdapter());
    }

    private void startAutoPlay() {
        stopAutoPlay();
        if (mIsAutoPlay && mModels.size() > 1) {
            postDelayed(mAutoSwitchTask, AUTO_PLAY_TIME);
        }
    }

    private void stopAutoPlay() {
        removeCallbacks(mAutoSwitchTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoPlay();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoPlay();
    }

    private int dp2px(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count is exactly the number of models, so swiping by hand stops at the first and
            // last page, whereas the library loops through the models without end. Only the
            // auto-play task wraps, sliding back from the last page to the first.
            return mModels.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final View page = LayoutInflater.from(getContext()).inflate(mLayoutResId, container, false);
            final Object model = mModels.get(position);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(XBanner.this, model, page, position);
                    }
                }
            });
            if (mAdapter != null) {
                mAdapter.loadBanner(XBanner.this, model, page, position);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
