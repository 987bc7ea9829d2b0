/*
 * A ListView with a pull-to-refresh header and a load-more footer, driven by a small state machine
 * over mHeadState. onTouchEvent follows a drag that starts with the header at the top. It moves
 * the header by half the drag, switching between PULL_TO_REFRESH and RELEASE_TO_REFRESH, and on
 * release either starts REFRESHING or hides the header again. Loading more starts from a footer
 * tap or, with auto load on, from idle scrolling at the end. Refresh and load-more block each
 * other until the owner calls onRefreshComplete or onLoadMoreComplete.
 */
package com.zalranex.sneeze.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalranex.sneeze.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A ListView with a pull-to-refresh header row and a load-more footer. Dragging the header fully
 * into view and releasing refreshes; at the end of the list, scrolling (with auto load more) or a
 * tap on the footer loads more.
 */
public class SingleLayoutListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	/**
	 * DONE hides the header, the two pull states follow the finger, and REFRESHING holds the
	 * header open until onRefreshComplete.
	 */
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	/** The header moves one pixel for every RATIO pixels dragged. */
	private static final int RATIO = 2;

	private View mHeadView;
	private View mArrowImageView;
	private ProgressBar mHeadProgressBar;
	private TextView mTipsTextView;
	private TextView mLastUpdatedTextView;
	/**
	 * Measured once in the constructor; a top padding of minus this value hides the header, and a
	 * pull this far (after RATIO) arms the refresh.
	 */
	private int mHeadContentHeight;

	private View mFootView;
	private ProgressBar mFootProgressBar;
	private TextView mEndLoadTipsTextView;

	private int mHeadState = DONE;
	private boolean mIsLoadingMore;
	/**
	 * mIsRecord is true while a drag is being followed from mStartY, the y at which following
	 * began.
	 */
	private boolean mIsRecord;
	private int mStartY;

	private boolean mCanRefresh = true;
	private boolean mCanLoadMore = true;
	private boolean mIsAutoLoadMore;

	private OnRefreshListener mRefreshListener;
	private OnLoadMoreListener mLoadMoreListener;

	public SingleLayoutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeadView = inflater.inflate(R.layout.pull_to_refresh_head, this, false);
		mArrowImageView = mHeadView.findViewById(R.id.head_arrowImageView);
		mHeadProgressBar = (ProgressBar) mHeadView.findViewById(R.id.head_progressBar);
		mTipsTextView = (TextView) mHeadView.findViewById(R.id.head_tipsTextView);
		mLastUpdatedTextView = (TextView) mHeadView.findViewById(R.id.head_lastUpdatedTextView);
		// The header has not been laid out yet, so it is measured unbounded to get its natural
		// height before it is hidden.
		mHeadView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeadContentHeight = mHeadView.getMeasuredHeight();
		// Passing false makes the header row unselectable, so taps on it do not reach the list's
		// item click listener.
		addHeaderView(mHeadView, null, false);

		mFootView = inflater.inflate(R.layout.pull_to_refresh_load_more, this, false);
		mFootProgressBar = (ProgressBar) mFootView.findViewById(R.id.pull_to_refresh_progress);
		mEndLoadTipsTextView = (TextView) mFootView.findViewById(R.id.load_more);
		mFootView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		// Added unselectable, so only the footer's own click listener handles its taps.
		addFooterView(mFootView, null, false);

		setOnScrollListener(this);
		// The start state is DONE, which sets the negative padding that hides the header until it
		// is pulled.
		changeHeaderViewByState();
		showEndLoadTips(R.string.p2refresh_end_click_load_more);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mRefreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		mLoadMoreListener = listener;
	}

	public void setCanRefresh(boolean canRefresh) {
		mCanRefresh = canRefresh;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		mCanLoadMore = canLoadMore;
	}

	public void setAutoLoadMore(boolean autoLoadMore) {
		mIsAutoLoadMore = autoLoadMore;
	}

	public View getFooterView() {
		return mFootView;
	}

	public TextView getHeadTipsTextView() {
		return mTipsTextView;
	}

	public TextView getHeadLastUpdateTextView() {
		return mLastUpdatedTextView;
	}

	public TextView getFooterEndLoadTipsTextView() {
		return mEndLoadTipsTextView;
	}

	/**
	 * Shows the header refreshing and asks the listener for new data, as a full pull would.
	 */
	public void pull2RefreshManually() {
		if (mCanRefresh && mHeadState != REFRESHING && !mIsLoadingMore) {
			mHeadState = REFRESHING;
			changeHeaderViewByState();
			onRefresh();
		}
	}

	public void onRefreshComplete() {
		// Closes the header and stamps the current time on it; the owner calls this when its
		// refresh is done.
		mHeadState = DONE;
		mLastUpdatedTextView.setText(getResources().getString(R.string.p2refresh_refresh_lasttime)
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
		changeHeaderViewByState();
	}

	public void onLoadMoreComplete() {
		// Clears the flag that loadMore and onTouchEvent check, so both loading more and pulling
		// work again.
		mIsLoadingMore = false;
		mFootProgressBar.setVisibility(View.GONE);
		showEndLoadTips(R.string.p2refresh_end_click_load_more);
	}

	private void onRefresh() {
		if (mRefreshListener != null) {
			mRefreshListener.onRefresh();
		}
	}

	private void loadMore() {
		// Nothing happens while a load is running, while a refresh is running, when loading more
		// is turned off or when there is no listener.
		if (mCanLoadMore && mLoadMoreListener != null && !mIsLoadingMore && mHeadState != REFRESHING) {
			mIsLoadingMore = true;
			mFootProgressBar.setVisibility(View.VISIBLE);
			showEndLoadTips(R.string.p2refresh_doing_end_refresh);
			mLoadMoreListener.onLoadMore();
		}
	}

	private void showEndLoadTips(int resId) {
		mEndLoadTipsTextView.setText(resId);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mIsAutoLoadMore && scrollState == SCROLL_STATE_IDLE
				&& getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While a refresh or load-more is running, touches go straight to the list and no new pull
		// starts.
		if (mCanRefresh && mHeadState != REFRESHING && !mIsLoadingMore) {
			int y = (int) ev.getY();
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startRecord(y);
					break;
				case MotionEvent.ACTION_MOVE:
					// Also called on move, so a drag that began lower in the list starts being
					// followed once the list reaches the top, from that point.
					startRecord(y);
					if (mIsRecord) {
						// With a header 100 px high, a 150 px drag gives an offset of 75, which
						// means PULL_TO_REFRESH and a padding of -25. A 200 px drag gives 100,
						// which means RELEASE_TO_REFRESH and a padding of 0.
						int offset = (y - mStartY) / RATIO;
						if (offset > 0) {
							mHeadState = offset >= mHeadContentHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
							changeHeaderViewByState();
							mHeadView.setPadding(0, offset - mHeadContentHeight, 0, 0);
							setSelection(0);
							// The event is consumed so the list does not scroll while the header
							// is being pulled.
							return true;
						}
						// Dragging back up to or above the start point hides the header again, and
						// the event reaches the list as an ordinary scroll.
						mHeadState = DONE;
						changeHeaderViewByState();
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mIsRecord = false;
					if (mHeadState != DONE) {
						// A pull ends here, so the list must not take its release as a tap.
						ev.setAction(MotionEvent.ACTION_CANCEL);
					}
					// Only a release with the header fully shown starts a refresh; a shorter pull
					// just closes it.
					if (mHeadState == RELEASE_TO_REFRESH) {
						mHeadState = REFRESHING;
						changeHeaderViewByState();
						onRefresh();
					} else if (mHeadState == PULL_TO_REFRESH) {
						mHeadState = DONE;
						changeHeaderViewByState();
					}
					break;
			}
		}
		return super.onTouchEvent(ev);
	}

	/** A drag is followed only when it starts with the header row at the top. */
	private void startRecord(int y) {
		if (!mIsRecord && getFirstVisiblePosition() == 0) {
			mIsRecord = true;
			mStartY = y;
		}
	}

	private void changeHeaderViewByState() {
		switch (mHeadState) {
			case PULL_TO_REFRESH:
			case RELEASE_TO_REFRESH:
				mArrowImageView.setVisibility(View.VISIBLE);
				mHeadProgressBar.setVisibility(View.GONE);
				mTipsTextView.setText(mHeadState == PULL_TO_REFRESH ? R.string.p2refresh_pull_to_refresh
						: R.string.p2refresh_release_refresh);
				break;
			case REFRESHING:
				// A padding of 0 keeps the whole header showing while the refresh runs.
				mHeadView.setPadding(0, 0, 0, 0);
				mArrowImageView.setVisibility(View.GONE);
				mHeadProgressBar.setVisibility(View.VISIBLE);
				mTipsTextView.setText(R.string.p2refresh_doing_head_refresh);
				break;
			default:
				mHeadView.setPadding(0, -mHeadContentHeight, 0, 0);
				mHeadProgressBar.setVisibility(View.GONE);
				mArrowImageView.setVisibility(View.VISIBLE);
				mTipsTextView.setText(R.string.p2refresh_pull_to_refresh);
				break;
		}
	}
}
