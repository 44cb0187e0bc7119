/*
 * Banner carousel: fetchBanners asks ApiService for a list, BannerListCallback feeds it to
 * setData, and populateItems builds at most MAX_DOTS item views, resets the dot indicator and the
 * adapter, and starts auto-scrolling. AutoScrollTask advances the pager every AUTO_SCROLL_INTERVAL
 * ms through the shared handler. Each page change updates the indicator and restarts the timer,
 * and TouchListener flips autoPlay while the user touches. The stopped, autoPlay, handler and
 * viewPager fields are package-visible so those helper classes can share them. onMeasure sizes the
 * view from the screen width, so setSizeRatio should be called before layout.
 */
package com.talrino.client.modules.common.view.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.talrino.client.R;
import com.talrino.client.api.ApiConfig;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.BannerInfo;
import com.talrino.client.custom.loadstatus.InnerLoadingView;
import com.talrino.client.util.DeviceUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HotFocusView extends RelativeLayout {
	/**
	 * Caps both the number of pages and the number of dots: with 12 banners only the first 10 are
	 * shown.
	 */
	final static int MAX_DOTS = 10;
	final static int SCROLL_DURATION = 500;
	final static int AUTO_SCROLL_INTERVAL = 5000;

	final static String TAG = HotFocusView.class.getSimpleName();

	private InnerLoadingView loadingView;

	private Context mContext = null;
	private LayoutInflater inflater = null;
	private ArrayList<BannerInfo> bannerList = null;

	/**
	 * Zero until setSizeRatio is called, which makes the measured height 0.
	 */
	private float heightRatio;//宽高比
	private int horizontalMargin;

	ViewPager viewPager;
	DocIndicator indicator;
	private BannerAdapter adapter;
	/**
	 * While true, neither scheduleAutoScroll nor AutoScrollTask posts or advances anything.
	 */
	boolean stopped = false;

	boolean autoPlay = true;
	boolean touchable = true;

	private List<View> itemViews = new ArrayList<View>();

	/**
	 * All auto-scroll tasks are posted to this one handler, so removeCallbacksAndMessages(null)
	 * cancels every pending advance.
	 */
	Handler handler = new Handler();


	public HotFocusView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public HotFocusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public HotFocusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	public void initView() {
		inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.view_hot_foucs, this, true);

		loadingView = (InnerLoadingView) view.findViewById(R.id.inner_loadding);
		loadingView.showLoading();

		viewPager = (ViewPager) view.findViewById(R.id.foucs_pager);
		viewPager.setOnPageChangeListener(pageChangeListener);
		indicator = (DocIndicator) view.findViewById(R.id.indicator);
		// Before any data arrives, the indicator is collapsed and hidden.
		indicator.setTotal(0); // default
		indicator.setVisibility(View.GONE);

		adapter = new BannerAdapter();
		viewPager.setAdapter(adapter);

		viewPager.setOffscreenPageLimit(1);
		viewPager.setOnTouchListener(new TouchListener(this));
	}

    /**
     * 关键看它的宽高距离的占比
     * @param heightRatio
     * @param horizontalMargin
     */
	public void setSizeRatio(float heightRatio, int horizontalMargin){
		this.heightRatio = heightRatio;
        this.horizontalMargin = horizontalMargin;

	}



    public void loadBanners(String dataType, String condition){
        fetchBanners(dataType,condition);
    }

	/**
	 * 强制填充
	 */
	private void populateItems(){
		if (bannerList != null ){
			int count;
			if(bannerList.size() > MAX_DOTS){
				count = MAX_DOTS;
			} else {
				count = bannerList.size();
			}

			// reset the indicators
			indicator.setTotal(count);
			indicator.setVisibility(View.VISIBLE);

			// populate the item list
			itemViews.clear();
			for(int i=0; i<count; i++){
				BannerItemView view = new BannerItemView(mContext);
				view.setData(bannerList.get(i));
				view.setIndex(i);
				itemViews.add(view);
			}

			// Clearing the pager's children, with getItemPosition returning POSITION_NONE, makes
			// notifyDataSetChanged rebuild every page from the new itemViews.
			viewPager.removeAllViews();
			adapter.setCount(count);
			adapter.notifyDataSetChanged();

			scheduleAutoScroll();	// bootstrap
		}
	}

	public void fetchBanners(String dataType, String condition) {
        if(ApiConfig.enabled) {
            ApiService.getInstance().fetchBanners(0, dataType, condition, new BannerListCallback(this));
        }
	}

	public void setData(ArrayList<BannerInfo> bannerList){
		this.bannerList = bannerList;
		// A null or empty list still replaces bannerList, but the old pages stay and the loading
		// view keeps showing.
		if(this.bannerList != null && this.bannerList.size() != 0){
			populateItems();
			loadingView.hide();
		}
	}

	@SuppressLint("HandlerLeak")
	final void scheduleAutoScroll() {
		if(stopped) return;

		if (autoPlay) {
			// Cancelling first keeps at most one pending advance; without it, each page change
			// would add another timer and the scrolling would speed up.
			handler.removeCallbacksAndMessages(null);
			handler.postDelayed(new AutoScrollTask(this), AUTO_SCROLL_INTERVAL);
		}
	}

	public void stopAutoScroll(){
		handler.removeCallbacksAndMessages(null);
	}

	private void setScollDuration(int duration){
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);

			FocusScroller scroller = new FocusScroller(viewPager.getContext(), new AccelerateInterpolator());
			field.set(viewPager, scroller);

			scroller.setDuration(duration);
		} catch (Exception e) {}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
        float screenWidth = DeviceUtils.getScreenWidth(mContext);
        DeviceUtils.getScreenHeight(mContext);
        // Width is the screen width minus the margin, and height is the full screen width times
        // the ratio. For example, a 1080 px screen with a 40 px margin and ratio 0.4 gives 1040 x
        // 432, both forced EXACTLY on the children.
        int measureWidth = (int) screenWidth - horizontalMargin;
		int measuredHeight = (int)(screenWidth * heightRatio);
		super.onMeasure(MeasureSpec.makeMeasureSpec(
				measureWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(measuredHeight,
						MeasureSpec.EXACTLY));
	}

	public class BannerAdapter extends PagerAdapter {

		private int count = 0;

		public void setCount(int count) {
			this.count = count;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = null;
			try {
				// The position is mapped onto itemViews by modulo. An empty list throws
				// ArithmeticException, which is caught, and null is returned.
				int pos = position % itemViews.size();
				view = itemViews.get(pos);
				if (view.getParent() != null) {
					container.removeView(view);
				}
				container.addView(view, 0);
			} catch (Exception e) {
				e.printStackTrace();
				view = null;
			}
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// With three or fewer views, pages stay attached to the pager; instantiateItem
			// detaches a view from its old parent before adding it again.
			if (itemViews.size() > 3) {
				int pos = position % itemViews.size();
				container.removeView(itemViews.get(pos));
			}
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}

	public class FocusScroller extends Scroller {

		/**
		 * startScroll ignores the duration the caller passes and always uses this field, which is
		 * 1500 ms unless setDuration changes it.
		 */
		private int duration = 1500;

		public FocusScroller(Context context) {
			super(context);
		}

		public FocusScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy,
				int duration) {
			super.startScroll(startX, startY, dx, dy, this.duration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, this.duration);
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}

		public int getScrollDuration() {
			return this.duration;
		}
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// compute item position
			int pos = 0;
			// The guard avoids a division by zero before any items exist.
			if (itemViews.size() > 0) {
				pos = position % itemViews.size();
			}
			indicator.setCurrent(pos);

			if (autoPlay){
				scheduleAutoScroll();
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

}
