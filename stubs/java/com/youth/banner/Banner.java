package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * Stand-in for the banner view of com.youth.banner 1.4, which is not served in that API: shows each
 * item through the ImageLoader, one page at a time, and turns the pages by itself every three
 * seconds until stopAutoPlay().
 */
public class Banner extends FrameLayout {
	private ImageLoader mLoader;
	private int mCurrent;
	private final Runnable mTurn = new Runnable() {
		@Override
		public void run() {
			showPage(mCurrent + 1);
			postDelayed(this, 3000);
		}
	};

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Banner setImageLoader(ImageLoader loader) {
		mLoader = loader;
		return this;
	}

	public Banner update(List<?> items) {
		removeAllViews();
		for (Object item : items) {
			ImageView view = new ImageView(getContext());
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			mLoader.displayImage(getContext(), item, view);
			addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		showPage(0);
		removeCallbacks(mTurn);
		postDelayed(mTurn, 3000);
		return this;
	}

	private void showPage(int page) {
		mCurrent = getChildCount() == 0 ? 0 : page % getChildCount();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(i == mCurrent ? View.VISIBLE : View.GONE);
		}
	}

	public void stopAutoPlay() {
		removeCallbacks(mTurn);
	}
}
