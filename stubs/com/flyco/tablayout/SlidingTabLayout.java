// Stand-in for FlycoTabLayout's SlidingTabLayout: a scrollable strip of tab titles taken from a
// ViewPager's adapter, with an indicator under the current tab; tapping a tab turns the pager.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlidingTabLayout extends HorizontalScrollView {

    // Dark on light: the app's tab strips sit on light backgrounds and set no colours of their own.
    private static final int TEXT_SELECT_COLOR = Color.parseColor("#333333");
    private static final int TEXT_UNSELECT_COLOR = Color.parseColor("#999999");

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mCurrentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes from the layout are not read here, unlike the library, which reads its tl_
     * settings for colours, indicator and text. Those settings therefore have no effect, and every
     * strip looks the same.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(TEXT_SELECT_COLOR);
    }

    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        mViewPager = vp;
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The indicator moves only when a page is selected. The library also follows
                // onPageScrolled, so there it slides along with the swipe; here it jumps once the
                // swipe settles.
                mCurrentTab = position;
                updateTabSelection();
            }
        });
        mCurrentTab = vp.getCurrentItem();
        mTabsContainer.removeAllViews();
        int count = vp.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = vp.getAdapter().getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = dp2px(20);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        updateTabSelection();
    }

    private void updateTabSelection() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == mCurrentTab ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
        }
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current != null) {
            smoothScrollTo(current.getLeft() - (getWidth() - current.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current == null) {
            return;
        }
        int indicatorHeight = dp2px(2);
        int indicatorWidth = dp2px(20);
        int left = current.getLeft() + (current.getWidth() - indicatorWidth) / 2;
        int bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(left, bottom - indicatorHeight, left + indicatorWidth, bottom, mIndicatorPaint);
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
