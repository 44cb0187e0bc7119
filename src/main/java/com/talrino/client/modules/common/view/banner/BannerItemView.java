/*
 * Shows one banner page as a full-size image loaded from the banner's imgUrl, and hands taps on
 * that image to ItemClickListener. HotFocusView creates one per banner, calls setData and
 * setIndex, and gives it to the pager. ItemClickListener reads the data field and calls
 * checkNetwork on this view.
 */
package com.talrino.client.modules.common.view.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talrino.client.R;
import com.talrino.client.api.model.BannerInfo;
import com.eltelio.frame.image.DisplayOptions;
import com.eltelio.frame.image.ImageManager2;
import com.eltelio.frame.util.NetworkUtil;

/**
 * Single banner page showing one image
 */
public class BannerItemView extends RelativeLayout {

	Context context = null;
	private LayoutInflater inflater = null;
	private ImageView imageView;

	private int index = -2;

	BannerInfo data;

    /**
     * While the image loads, the default background drawable is shown, and loaded images are
     * cached both in memory and on disk.
     */
    private DisplayOptions imageOptions = new DisplayOptions.Builder().setLoadingRes(R.drawable.iv_bg_default).setCacheInMemory(true).setCacheOnDisc(true).build2();

	public BannerItemView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView(){
		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.view_hot_focus_item, this, true);
		imageView = (ImageView) view.findViewById(R.id.foucs_bg);
		imageView.setOnClickListener(new ItemClickListener(this));
	}

	public void setData(BannerInfo info){
		data = info;
		// A null info still goes through ImageManager2, with a null URL, so the view is rebound
		// instead of keeping the previous image.
		ImageManager2.display(data != null ? data.imgUrl : null, imageView, imageOptions);
	}

	public void setIndex(int index){
		this.index = index;
	}

	/**
	 * The toast is a side effect of the check, so callers only need to stop on false and need not
	 * report the failure themselves.
	 */
	public boolean checkNetwork() {
		boolean result = NetworkUtil.isNetworkAvailable(context);
		if (!result) {
			Toast.makeText(context, R.string.error_net_unavailable, Toast.LENGTH_SHORT).show();
		}
		return result;
	}
}
