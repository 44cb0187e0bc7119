/*
 * Combines a row of equal-width tab labels on top with a CtmViewPager below whose swiping can be
 * switched off, and keeps the selected tab in step with the page that is shown. init builds both
 * children in code and gives the row id 1000 so the pager can be placed BELOW it. initTab makes
 * one TextView per title and uses the index as the view id, so a click maps straight to a page
 * index; lastTextView tracks the single selected tab. initPage installs the pages through the
 * inner ViewPagerAdapter. Swiping does not update the tabs here by itself; onTabChanged does that
 * when called, for example from a listener passed to setOnPageChangeListener.
 */
package com.eltelio.frame.custom;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class CtmTabPageView extends RelativeLayout {
	/**
	 * 自定义菜单栏+轮播图
	 */
    private LayoutInflater inflater;
    private Context context;
    private LinearLayout topLayout;
    private CtmViewPager ctmViewPager;
    /**
     * Number of titles from the last initTab call, or 0 when none were given.
     */
    private int TAB_NUM = 0;
    /**
     * Tab labels in index order, appended to by each initTab call; onTabChanged indexes into this
     * list.
     */
    private ArrayList<TextView> textViewList = new ArrayList<TextView>();
    private ArrayList<View> vesselList = new ArrayList<View>();
    /**
     * The tab currently shown as selected, or null before any tab exists.
     */
    private TextView lastTextView = null;
    
    public CtmTabPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    public CtmTabPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public CtmTabPageView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 初始化控件
     * @param context
     */
    private void init(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // 初始化 topMenuLayout
        topLayout = new LinearLayout(context); //初始化LinearLayout
        // The pager's BELOW rule further down refers to this id, so the two must match.
        topLayout.setId(1000); //设置在布局对象id，一个随便的数字
        LayoutParams RLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); //设置一个位置布局参数
        RLp.addRule(RelativeLayout.LEFT_OF, -1); // int verb, int anchor
        RLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1); // 设置布局与父容器对齐
        topLayout.setLayoutParams(RLp); //设置LinearLayout对象对应的is加入到布局参数空间
        this.addView(topLayout);
        //初始化CtmViewPager
        ctmViewPager = new CtmViewPager(context); //初始化CtmViewPager，支持滑动控制
        LayoutParams RLp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT); //设置一个位置布局参数
        ctmViewPager.setLayoutParams(RLp1);
        // The rule still takes effect after setLayoutParams because the pager holds this same
        // params object.
        RLp1.addRule(RelativeLayout.BELOW, topLayout.getId()); //设置在此布局在top布局下面
        this.addView(ctmViewPager); //添加到父容器里
    }
   
    /**
     * 初始化菜单栏的内容
     * @param tabStrs
     * @param textColor
     * @param textSize
     * @param background
     */
    public void initTab(String[] tabStrs, int textColor, int textSize, int background) {
        // A null array gives zero tabs, and the loop is skipped.
        this.TAB_NUM = tabStrs != null ? tabStrs.length : 0;
        if (tabStrs != null && TAB_NUM > 0) {
	        for (int i = 0; i < TAB_NUM; i++) {
	        	// Width MATCH_PARENT with weight 1 in the default horizontal LinearLayout splits
	        	// the row equally; for example, 3 tabs on a 720 px row get 240 px each.
	        	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,1.0f);
	        	TextView tv = new TextView(context);
	        	// The id equals the tab index, and the click listener passes it to setCurrentItem,
	        	// so tab order must match page order.
	        	tv.setId(i);
	        	tv.setLayoutParams(layoutParams);
	        	tv.setPadding(10, 10, 10, 10); //左 上 右 下
	        	tv.setText(tabStrs[i]);
	        	tv.setTextColor(textColor);
	        	tv.setTextSize(textSize);
	        	tv.setGravity(Gravity.CENTER);
	        	tv.setBackgroundResource(background);
	        	tv.setOnClickListener(new MyOnClickListener());
	        	// The first tab starts selected, matching the pager's initial page 0.
	        	if (i == 0) {
	        		tv.setSelected(true);
	        		lastTextView = tv;
	        	}
	        	topLayout.addView(tv);
	        	textViewList.add(tv);
	        }
        }
    }
    
	/**
	 * 设置Tab栏位View控件顺序
	 *
	 * @param v
	 *
	 */
	public void setTabView(View v) {
		// Appended after any tabs already in the row, so call order decides position.
		topLayout.addView(v);
	}
    
    /**
     * 添加滑动图片内容
     */
    public void initPage(ArrayList<View> listviews, boolean flag) {
        // Clears the pager's children before the new adapter is set, so views from the old adapter
        // are not left attached.
        ctmViewPager.removeAllViews();
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(listviews);
        ctmViewPager.setAdapter(viewPagerAdapter);
        // With false the pager ignores touch, so pages change only through setCurrentItem.
        ctmViewPager.setScanScroll(flag);
    }
    
    /**
     * 滑动后的事件
     * @param listener
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    	ctmViewPager.setOnPageChangeListener(listener);
    }
    
    /**
     * 设置菜单栏位置
     * @param index
     */
    public void onTabChanged(int index) { 
    	// Throws IndexOutOfBoundsException unless index is below the number of tabs created.
    	TextView selectTab = textViewList.get(index);
        // Skips deselecting when the same tab is chosen again, so that tab stays selected.
        if (lastTextView != null && lastTextView != selectTab) { 
            lastTextView.setSelected(false);
        }
        ctmViewPager.setCurrentItem(index);
        selectTab.setSelected(true);
        lastTextView = selectTab;
    }
    
    /**
     * 菜单栏事件响应
     */
    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) { 
        	// Same selection swap as onTabChanged, with the clicked view becoming the only
        	// selected tab.
        	if (lastTextView != null && lastTextView != view) {
        		lastTextView.setSelected(false);
        	}
            view.setSelected(true);
            // The view id is the tab index assigned in initTab.
            ctmViewPager.setCurrentItem(view.getId());
            lastTextView = (TextView)view;
        }
    }
    
    /**
	 * ViewPager Adapter
	 *
	 */
	public class ViewPagerAdapter extends PagerAdapter {

		/**
		 * Held by reference, so later edits to the caller's list change what getCount and the item
		 * methods see.
		 */
		private ArrayList<View> vessel;

		public ViewPagerAdapter(ArrayList<View> viewList) {
			this.vessel = viewList;
		}

		/**
		 * Removes the view for that position; instantiateItem returns the view itself as the page
		 * key, so isViewFromObject can compare by identity.
		 */
		@Override
		public void destroyItem(View paramView, int paramInt, Object paramObject) {
			((ViewPager) paramView).removeView(this.vessel.get(paramInt));
		}

		@Override
		public void finishUpdate(View paramView) {}

		@Override
		public int getCount() {
			return vessel.size();
		}

		/**
		 * Adds the page view to the pager and returns that same view as the key for the position.
		 */
		@Override
		public Object instantiateItem(View paramView, int paramInt) {
			((ViewPager) paramView).addView(this.vessel.get(paramInt), 0);
			return vessel.get(paramInt);
		}

		@Override
		public boolean isViewFromObject(View paramView, Object paramObject) {
			return paramView == (paramObject);
		}

		@Override
		public void restoreState(Parcelable paramParcelable, ClassLoader paramClassLoader) {}

		/**
		 * Saves no state, so restoreState has nothing to read back.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View paramView) {}

	}
}
