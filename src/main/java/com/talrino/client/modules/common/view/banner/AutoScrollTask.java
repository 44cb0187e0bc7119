package com.talrino.client.modules.common.view.banner;

class AutoScrollTask implements Runnable {
	final HotFocusView hotFocusView;
	
	AutoScrollTask(HotFocusView hotFocusView){
		this.hotFocusView = hotFocusView;
	}
	
	@Override
	public void run() {
		
		if(hotFocusView.stopped) return;
		
		if (hotFocusView.autoPlay) {
			// Moves the pager forward one page.
			// Wraps back to the first page after the last one.
			int item = hotFocusView.viewPager.getCurrentItem() + 1;
			int count = hotFocusView.viewPager.getAdapter() != null ? hotFocusView.viewPager.getAdapter().getCount() : 0;
			if (count > 0) item %= count;
			hotFocusView.viewPager.setCurrentItem(item);
			
			// Reposts itself only while auto play is on. Otherwise the chain ends until it is
			// scheduled again.
			hotFocusView.handler.postDelayed(this, HotFocusView.AUTO_SCROLL_INTERVAL);
		}
	}
}
