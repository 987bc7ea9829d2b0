/*
 * Shows a tab of articles fetched page by page from a web endpoint, with pull-to-refresh and
 * load-more, and opens a tapped article in a WebView overlay on top of the list. The list
 * listeners set the shared state to 1 or 2 and call getData, whose callback replaces or extends
 * articles, records pager and ends the matching list animation according to state. Tapping a row
 * inflates the overlay the first time, loads the article and turns sharing on; back or the
 * overlay's own back control hides it and turns sharing off. Theme and text size are reapplied to
 * the list, and to the overlay once it is inflated, on resume and on mode changes.
 */
package com.zalranex.sneeze.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.zalranex.sneeze.HomeActivity;
import com.zalranex.sneeze.R;
import com.zalranex.sneeze.UserInfoActivity;
import com.zalranex.sneeze.adapter.LeHuoAdapter;
import com.zalranex.sneeze.entry.Article;
import com.zalranex.sneeze.entry.Base;
import com.zalranex.sneeze.entry.ConfigUtils;
import com.zalranex.sneeze.entry.EnableShareEntry;
import com.zalranex.sneeze.http.LoadDatahandler;
import com.zalranex.sneeze.http.MyAsyncHttpResponseHandler;
import com.zalranex.sneeze.http.MyHttpClient;
import com.zalranex.sneeze.utils.ArticleInterface;
import com.zalranex.sneeze.utils.Timber;
import com.zalranex.sneeze.utils.Tool;
import com.zalranex.sneeze.widget.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

public class LeHuoPagerFrament extends TabPagerBaseFragment {

	private LeHuoAdapter adapter;

	@InjectView(R.id.mSLListView)
	protected SingleLayoutListView mListView;
	@InjectView(R.id.commonTopBar)
	protected RelativeLayout mLayout_title;
	@InjectView(R.id.leftIV)
	protected ImageView iv_user;
	@InjectView(R.id.titleTV)
	protected TextView tv_title;
	@InjectView(R.id.menuIV)
	protected ImageView menuIV;
	@InjectView(R.id.viewStub)
	ViewStub viewStub;
	/**
	 * Rows shown by the adapter, in server order; page 1 replaces this list and later pages append
	 * to it.
	 */
	private List<Article> articles = new ArrayList<Article>();
	/**
	 * Last page that returned rows, starting at 1; load-more asks for pager + 1 unless the list is
	 * empty.
	 */
	private int pager = 1;

	/**
	 * True from view creation until the first visible refresh, so a new view always refreshes once
	 * even when articles already holds rows.
	 */
	private boolean init;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		init = true;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public int getFragmentLayout() {
		return R.layout.fragment_tab_pager_lehuo;
	}

	@Override
	public void init() {
		tv_title.setText("乐活");
		menuIV.setVisibility(View.GONE);

		adapter = new LeHuoAdapter(articles, context);
		mListView.setAdapter(adapter);

	}

	@Override
	public void initPageViewListener() {

		mListView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// state tells onFinish which list animation to end: 1 for refresh, 2 for
				// load-more.
				state = 1;
				getData(1);
			}
		});
		mListView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				state = 2;

				// With a limit of 10 per page, three successful pages reach 30 rows; from then on
				// load-more fetches nothing, shows a toast after 800 ms, ends the loading footer
				// and sets state back to 0.
				if (articles.size() >= 30) {
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							context.showToast(getString(R.string.toast_no_more_label));
							mListView.onLoadMoreComplete();
							state = 0;
						}
					}, 800);
				} else {
					// An empty list means nothing has loaded yet, so load-more starts at page 1;
					// otherwise with pager 2 it asks for page 3.
					if (articles.isEmpty()) {
						getData(1);
					} else {
						getData(pager + 1);
					}
				}
			}
		});
		mListView.setCanLoadMore(true);
		mListView.setCanRefresh(true);
		mListView.setAutoLoadMore(true);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the list view's header takes position 0
				int index = position - 1;
				Article article = articles.get(index);
				loadDetails(article, index);
				// Kept so setShareEnable can offer sharing again while the overlay stays open.
				tempESE = new EnableShareEntry(EnableShareEntry.ContentType.LEHUO, article.getLink(), article.getDescription(), article.getTitle(), article.getImgurl());
				((HomeActivity) context).setShared(true, tempESE);
			}
		});
		// A tab marked visible before its view existed loads now.
		if (getUserVisibleHint()) {
			setUserVisibleHint(true);
		}
	}

	/**
	 * Set on every row tap and not cleared on hide; setShareEnable checks overlay visibility
	 * before using it.
	 */
	EnableShareEntry tempESE;
	/**
	 * Overlay views, all null until showDetailsView first inflates the stub; loadRes4Mode,
	 * changeTextSize and changeDayNightMode check for that before touching them.
	 */
	View detailsLayout, commonTopBarLayout, backLayout, backIV;
	TextView titleTV;
	WebView detailsWebView;
	ProgressBar detailsLoadPB;

	/**
	 * Shows the overlay, configures the WebView and installs new chrome and page clients on every
	 * call, replacing those set for the previous article, then loads the URL held in the article's
	 * description. index is not used here.
	 */
	private void loadDetails(Article article, int index) {
		showDetailsView();
		WebSettings webSettings = detailsWebView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		final ArticleInterface articleInterface = new ArticleInterface(context);
		// Host of the first page, captured so later navigations can be compared with it; null when
		// the description is null.
		final String articleHost = article.getDescription() == null ? null
				: Uri.parse(article.getDescription()).getHost();
		// Exposes ArticleInterface to page scripts under the name imagelistner for the first page;
		// navigation below decides whether it stays.
		detailsWebView.addJavascriptInterface(articleInterface,
				"imagelistner");
		detailsWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				detailsLoadPB.setProgress(newProgress);
				// Theme and text size are reapplied at every progress step, not only when the page
				// finishes.
				Tool.setWebTextAttr(view);
				Tool.setWebTextSize(view);
			}
		});
		detailsWebView.setWebViewClient(new WebViewClient() {
			@Override
			@SuppressLint("SetJavaScriptEnabled")
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				detailsLoadPB.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				detailsLoadPB.setVisibility(View.GONE);
				Tool.addImageClickListner(view);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Keeps the script interface only while navigation stays on the article's host; a
				// link to any other host, or a URL without a host, removes it before loading.
				if (isArticleHost(url, articleHost)) {
					view.addJavascriptInterface(articleInterface, "imagelistner");
				} else {
					view.removeJavascriptInterface("imagelistner");
				}
				// Loads the link in this same WebView and returns true, so navigation stays inside
				// the overlay.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load instead of proceeding.
				handler.cancel();
			}
		});
		detailsWebView.loadUrl(article.getDescription());
	}

	/**
	 * Returns true only when both arguments are non-null and url's host equals articleHost
	 * ignoring case; a host differing only in capitals matches, while a URL that parses with no
	 * host gives false.
	 */
	public static boolean isArticleHost(String url, String articleHost) {
		if (url == null || articleHost == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase(articleHost);
	}

	private void showDetailsView() {
		// A ViewStub can be inflated only once, so the overlay views are looked up and wired on
		// the first call and reused afterwards.
		if (detailsLayout == null) {
			detailsLayout = viewStub.inflate();
			commonTopBarLayout = detailsLayout.findViewById(R.id.commonTopBar);
			// The overlay's own back control, distinct from the list header's leftIVLayout that
			// opens the user page.
			backLayout = detailsLayout.findViewById(R.id.leftIVLayout);
			backIV = detailsLayout.findViewById(R.id.leftIV);
			titleTV = (TextView) detailsLayout.findViewById(R.id.titleTV);
			detailsWebView = (WebView) detailsLayout.findViewById(R.id.detailsWV);
			detailsLoadPB = (ProgressBar) detailsLayout.findViewById(R.id.detailsLoadPB);
			backLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					hideDetailsView();
				}
			});
			// swallow clicks so they don't reach the list underneath
			detailsLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
		}
		detailsLayout.setVisibility(View.VISIBLE);
		// Themes the overlay as well, since loadRes4Mode skips overlay views while detailsLayout
		// is null.
		loadRes4Mode();
	}

	/**
	 * Reached only once the overlay exists, from its back control or from onBackPressed, so
	 * detailsWebView is non-null here; it also turns sharing off.
	 */
	private void hideDetailsView() {
		// Steps back at most one page of history before the WebView is cleared.
		if (detailsWebView.canGoBack()) {
			detailsWebView.goBack();
		}
		detailsWebView.clearCache(true);
		detailsWebView.loadUrl("");
		detailsLayout.setVisibility(View.GONE);
		((HomeActivity) context).setShared(false, null);
	}

	@Override
	public boolean onBackPressed() {
		// Consumes back, returning true, while the overlay is visible; otherwise the base class
		// decides.
		if (detailsLayout != null && detailsLayout.getVisibility() == View.VISIBLE) {
			hideDetailsView();
		} else {
			return super.onBackPressed();
		}
		return true;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Refreshes on the first visible after view creation, and again whenever the list is still
		// empty. Before the view exists there is no list; initPageViewListener catches up then.
		if (isVisibleToUser && mListView != null && (init || articles.isEmpty())) {
			init = false;
			mListView.pull2RefreshManually();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, which also resumes the overlay's WebView when it exists.
		changeDayNightMode();
		changeTextSize();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Posts the page number with a limit of 10 rows. On error code 0, an empty page only shows a
	 * toast and leaves articles and pager unchanged; a non-empty page 1 replaces articles, later
	 * pages append, and pager becomes page.
	 */
	private void getData(final int page) {
		RequestParams params = new RequestParams();
		params.put("p", page + "");
		params.put("limit", "10");
		MyHttpClient.getInstance(context).post("http://app.example/index.php?s=/Home/api/lehuo",
				params, new MyAsyncHttpResponseHandler(new LoadDatahandler() {
					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						Timber.i("乐活：" + data);
						Base base = JSON.parseObject(data, Base.class);
						// Any nonzero error code shows a toast and leaves the list untouched.
						if (base.getError() == 0) {
							List<Article> dataList = JSON.parseArray(
									base.getData(), Article.class);
							if (dataList.isEmpty()) {
								if (page == 1) {
									context.showToast("没有内容");
								} else {
									context.showToast(getString(R.string.toast_no_more_label));
								}
							} else {
								if (page == 1) {
									articles = dataList;
								} else {
									articles
											.addAll(JSON.parseArray(
													base.getData(),
													Article.class));
								}
								// Passed back because page 1 assigns a new list object that the
								// adapter would not otherwise see.
								adapter.setArticles(articles);
								adapter.notifyDataSetChanged();
								pager = page;
							}
						} else {
							context.showToast("网络数据错误");
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Ends whichever list animation started this request.
						if (state == 1) {
							mListView.onRefreshComplete();
						} else if (state == 2) {
							mListView.onLoadMoreComplete();
						}

						// With no rows at all, the footer's load_more label gets fixed text,
						// provided the list has a footer.
						if (articles.isEmpty()) {
							if (mListView != null
									&& mListView.getFooterView() != null) {
								TextView tv = (TextView) mListView
										.getFooterView().findViewById(
												R.id.load_more);
								tv.setText("还没有数据~点击加载");
							}
						}
					}

					@Override
					public void onFailure(String error, String message) {
						super.onFailure(error, message);
						context.showToast("加载失败：" + message);
					}
				}));
	}

	/**
	 * Wired through the injector's debouncing listener; opens UserInfoActivity for the header's
	 * leftIVLayout and ignores other ids.
	 */
	@OnClick(R.id.leftIVLayout)
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.leftIVLayout: {
			Intent intent = new Intent(context, UserInfoActivity.class);
			context.startActivity(intent);
			break;
		}
		default:
			break;
		}

	}

	/**
	 * 改变字体大小
	 */
	@Override
	public void changeTextSize() {
		// Resumes the WebView before applying the text size; skipped until the overlay has been
		// inflated.
		if (detailsWebView != null) {
			detailsWebView.onResume();
			Tool.setWebTextSize(detailsWebView);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void changeDayNightMode() {
		if (detailsWebView != null) {
			detailsWebView.onResume();
			Tool.setWebTextAttr(detailsWebView);
		}
		loadRes4Mode();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void loadRes4Mode() {
		TextView tv1 = mListView.getHeadTipsTextView();
		TextView tv2 = mListView.getHeadLastUpdateTextView();
		TextView tv3 = mListView.getFooterEndLoadTipsTextView();
		if (ConfigUtils.NIGHT_MODE) {
			iv_user.setBackgroundResource(R.drawable.user_night_bg);
			tv_title.setTextColor(getColor(R.color.white));
			mLayout_title.setBackgroundColor(getColor(R.color.black));

			mListView.setBackgroundColor(getColor(R.color.black));
			mListView.setSelector(R.drawable.common_item_drawable_night_mode);
			if (tv1 != null) {
				tv1.setTextColor(getColor(R.color.white));
			}
			if (tv2 != null) {
				tv2.setTextColor(getColor(R.color.white));
			}
			if (tv3 != null) {
				tv3.setTextColor(getColor(R.color.white));
			}
			if (detailsLayout != null) {
				detailsLayout.setBackgroundColor(getColor(R.color.black));
				commonTopBarLayout.setBackgroundColor(getColor(R.color.black));
				backIV.setBackgroundDrawable(getDrawable(R.drawable.back_night_bg));
				titleTV.setTextColor(getColor(R.color.white));
			}
		} else {
			iv_user.setBackgroundResource(R.drawable.user_check);
			tv_title.setTextColor(getColor(R.color.black));
			mLayout_title.setBackgroundColor(getColor(R.color.white));

			mListView.setBackgroundColor(getColor(ConfigUtils.READ_BACKGROUND));
			mListView.setSelector(R.drawable.common_item_drawable);
			if (tv1 != null) {
				tv1.setTextColor(getColor(R.color.black));
			}
			if (tv2 != null) {
				tv2.setTextColor(getColor(R.color.black));
			}
			if (tv3 != null) {
				tv3.setTextColor(getColor(R.color.black));
			}
			if (detailsLayout != null) {
				detailsLayout.setBackgroundColor(getColor(R.color.white));
				commonTopBarLayout.setBackgroundColor(getColor(R.color.white));
				backIV.setBackgroundDrawable(getDrawable(R.drawable.back_bg));
				titleTV.setTextColor(getColor(R.color.black));
			}
		}
	}
	
	@Override
	public void setShareEnable() {
		// Turns sharing on with the stored entry only while the overlay is visible and a tap has
		// set tempESE, otherwise off; nothing happens without a context.
		if (context != null) {
			if (detailsLayout != null && detailsLayout.getVisibility() == View.VISIBLE && tempESE != null) {
				((HomeActivity) context).setShared(true, tempESE);
			} else {
				((HomeActivity) context).setShared(false, null);
			}
		}
	}
}
