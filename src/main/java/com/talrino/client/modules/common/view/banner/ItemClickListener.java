/*
 * Opens the tapped banner's target. It does nothing without network (checkNetwork shows a toast)
 * or banner data; otherwise it passes dataType, condition and imgUrl to the fragment returned by
 * SqMainActivity.clear(), if any.
 */
package com.talrino.client.modules.common.view.banner;

import android.view.View;

import com.talrino.client.SqMainActivity;
import com.talrino.client.modules.tahome.TabHomeFragment;

class ItemClickListener implements View.OnClickListener {
	final BannerItemView itemView;
	
	ItemClickListener(BannerItemView itemView){
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		if (!itemView.checkNetwork()) {
			return;
		}
		
		if(itemView.data == null){
			return;
		}
		
		TabHomeFragment fragment = SqMainActivity.clear();
		if(fragment != null){
		    fragment.startTypedActivity(itemView.data.dataType, itemView.data.condition, itemView.data.imgUrl);
		}
	}
}
