/*
 * Switches one screen area between four children inflated from ctm_load_status_container: a
 * network error view, a data error view, a loading view and a content frame. Each show method
 * makes one child visible, hides the other three and makes the container itself visible; hideAll
 * hides everything. The data error view is reused for the error, no-data and empty-cart states,
 * and its image, message and retry button are refilled on each call. Exceptions inside these
 * methods are caught and dropped, leaving visibility as far as it got.
 */
package com.talrino.client.custom.loadstatus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.talrino.client.R;
import com.eltelio.frame.util.NetworkUtil;

public class LoadStatusContainer extends RelativeLayout {
	public LoadStatusContainer(Context context) {
		super(context);
		init(context);
	}

	public LoadStatusContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadStatusContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private boolean initialized = false;

	private void init(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.ctm_load_status_container, this,
				true);
		netErrorView = (NetErrorView) rootView.findViewById(R.id.netErrorView);
		dataErrorView = (DataErrorView) rootView
				.findViewById(R.id.dataErrorView);
		loadingView = (LoadingView) rootView.findViewById(R.id.loadingView);

		contentContainer = (FrameLayout) rootView.findViewById(R.id.container);

		// Runs while retryListener is still null, so starting offline shows a retry button that
		// does nothing when tapped. The network state is checked only here and in later
		// showNetworkError calls.
		showNetworkError();
	}

	private NetErrorView netErrorView;

	private DataErrorView dataErrorView;
	private LoadingView loadingView;
	private FrameLayout contentContainer;
	private LayoutInflater inflater;
	private View rootView;

	private BaseErrorView.OnRetryListener retryListener;

	/**
	 * An empty text keeps the image label as it was, and a null or empty message leaves the
	 * previous message shown.
	 */
	public void showDataError(int resourceId, String text, String message) {
		dataErrorView.showImage(resourceId, text);
		dataErrorView.setMsg(message);
	}

	/**
	 * Sets the listener before the text. Both calls also make the retry button visible.
	 */
	public void showRetryError(String retryText, String retryType,
			final BaseErrorView.OnRetryListener listener) {
		dataErrorView.setRetryAction(retryType, listener);
		setRetryText(retryText);
	}

	public void setRetryText(String text) {
		dataErrorView.setRetryButtonText(text);
	}

	/**
	 * 出错
	 * 
	 * @param listener
	 */
	private void showErrorWithRetry(final BaseErrorView.OnRetryListener listener) {
		try {
			netErrorView.setVisibility(View.GONE);
			dataErrorView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			contentContainer.setVisibility(View.GONE);
			this.setVisibility(View.VISIBLE);

			showDataError(R.drawable.error_view_ic_dataerror, "", "出错了...");
			showRetryError("重新加载", "", listener);
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * 自定义出错
	 * 
	 * @param listener
	 */
	public void showCustomError(String errorDesc, String btnDesc,
			final BaseErrorView.OnRetryListener listener) {
		try {
			netErrorView.setVisibility(View.GONE);
			dataErrorView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			contentContainer.setVisibility(View.GONE);
			this.setVisibility(View.VISIBLE);

			showDataError(R.drawable.error_view_ic_dataerror, "", errorDesc);
			showRetryError(btnDesc, "", listener);
		} catch (Exception e) {
		}
	}

	/**
	 * Null is ignored, so an earlier listener is kept. The stored listener is used only by
	 * showNetworkError, not by the other error methods.
	 */
	public void setBtnClickListener(final BaseErrorView.OnRetryListener listener) {
		if (null != listener) {
			retryListener = listener;
		}
	}

	/**
	 * 没有网络的时候显示(确保listener不为空)
	 */
	public void showNetworkError() {
		try {
			// When the network is available nothing changes, and every child keeps its current
			// visibility.
			if (!NetworkUtil.isNetworkAvailable()) {
				netErrorView.setVisibility(View.VISIBLE);
				netErrorView.setRetryText("重新加载");
				// Re-registers the current retryListener on every call, so a listener set after
				// construction reaches the button here.
				netErrorView.setRetryListener("error_network", retryListener);
				dataErrorView.setVisibility(View.GONE);
				loadingView.setVisibility(View.GONE);
				contentContainer.setVisibility(View.GONE);
				this.setVisibility(View.VISIBLE);
			}
				
			} catch (Exception ex) {
		}
	}

	

	public void showLoading() {
		try{
			
		netErrorView.setVisibility(View.GONE);
		dataErrorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		contentContainer.setVisibility(View.GONE);
		this.setVisibility(View.VISIBLE);
		}catch (Exception e) {
			
		}
	}

	/**
	 * Only the image and message change. A retry button shown by an earlier retry state stays
	 * visible with its old listener.
	 */
	public void showNoData() {
		try{
			netErrorView.setVisibility(View.GONE);
			dataErrorView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			contentContainer.setVisibility(View.GONE);
			this.setVisibility(View.VISIBLE);
			
			showDataError(R.drawable.error_view_ic_nodata, "", "没有相关数据...");
			
		}catch (Exception e) {
			
		}
	}
	
	public void showNoDataWithRetry(final BaseErrorView.OnRetryListener listener) {
		try {
			netErrorView.setVisibility(View.GONE);
			dataErrorView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			contentContainer.setVisibility(View.GONE);
			this.setVisibility(View.VISIBLE);

			showDataError(R.drawable.error_view_ic_nodata, "", "没有相关数据...");
			showRetryError("重新加载", "", listener);
		} catch (Exception e) {
		}
		
	}

	/**
	 * Same layout as the no-data state, but with the empty-cart image, a two-line message and its
	 * own button text.
	 */
	public void showEmptyCart(final BaseErrorView.OnRetryListener listener) {
		try {
			netErrorView.setVisibility(View.GONE);
			dataErrorView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			contentContainer.setVisibility(View.GONE);
			this.setVisibility(View.VISIBLE);

			showDataError(R.drawable.error_view_ic_shopcart_nodata, "",
					"购物车还是空的\n去挑几件中意的产品吧");
			showRetryError("开始购物", "", listener);
		} catch (Exception e) {
		}

	}

	/**
	 * Only this one-argument overload is redirected: it clears contentContainer and puts the view
	 * in it, so a second call replaces the first. The other addView overloads still add to this
	 * layout directly.
	 */
	@Override
	public void addView(View view) {
		contentContainer.removeAllViews();
		contentContainer.addView(view);
	}

	/* 显示容纳的view */
	public void showContent() {
		try {
			
			netErrorView.setVisibility(View.GONE);
			dataErrorView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			contentContainer.setVisibility(View.VISIBLE);
			this.setVisibility(View.VISIBLE);
		}catch (Exception e) {
		}

	}

	/*
	 * 隐藏本控件
	 */
	public void hideAll() {
		try{
			netErrorView.setVisibility(View.GONE);
			dataErrorView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			contentContainer.setVisibility(View.GONE);
			this.setVisibility(View.GONE);
		}catch (Exception e) {
			
		}
	}

}
