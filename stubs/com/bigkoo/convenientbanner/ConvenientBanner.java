// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner.ConvenientBanner), which Maven Central does
// not serve: a ViewPager banner whose pages come from Holders, with a row of indicator dots and optional
// turning to the next page (wrapping to the first) every few seconds.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout pointGroup;
    private CBViewHolderCreator holderCreator;
    private List<T> datas;
    private int[] indicatorIds;
    private long turningTime;
    private boolean turning;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (turning && datas != null && datas.size() > 0) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % datas.size());
                postDelayed(turnTask, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointGroup = new LinearLayout(context);
        pointGroup.setOrientation(LinearLayout.HORIZONTAL);
        addView(pointGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints();
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.datas = datas;
        viewPager.setAdapter(new BannerAdapter());
        if (indicatorIds != null) {
            setPageIndicator(indicatorIds);
        }
        return this;
    }

    /** Two drawables: a page's dot, and the dot of the page shown. */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorId) {
        indicatorIds = pageIndicatorId;
        pointGroup.removeAllViews();
        int count = datas == null ? 0 : datas.size();
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(5, 0, 5, 10);
            pointGroup.addView(point);
        }
        updatePoints();
        return this;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        pointGroup.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ConvenientBanner startTurning(long autoTurningTime) {
        stopTurning();
        turning = true;
        turningTime = autoTurningTime;
        postDelayed(turnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    private void updatePoints() {
        if (indicatorIds == null) {
            return;
        }
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < pointGroup.getChildCount(); i++) {
            ((ImageView) pointGroup.getChildAt(i)).setImageResource(indicatorIds[i == current ? 1 : 0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, datas.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
