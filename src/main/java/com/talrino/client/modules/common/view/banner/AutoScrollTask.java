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
			int item = hotFocusView.viewPager.getCurrentItem() + 1;
			hotFocusView.viewPager.setCurrentItem(item);
			
			// Reposts itself only while auto play is on. Otherwise the chain ends until it is
			// scheduled again.
			hotFocusView.handler.postDelayed(this, HotFocusView.AUTO_SCROLL_INTERVAL);
		}
	}
}
