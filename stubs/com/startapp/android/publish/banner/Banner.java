package com.startapp.android.publish.banner;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for StartApp's banner (no ad network is reached): a view 50 dp high that draws
 * nothing and only marks when it is asked to show.
 */
public class Banner extends View {
	private boolean bannerShown;

	public Banner(Activity activity) {
		super(activity);
	}

	public void showBanner() {
		bannerShown = true;
	}

	public boolean isBannerShown() {
		return bannerShown;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (50 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}
}
