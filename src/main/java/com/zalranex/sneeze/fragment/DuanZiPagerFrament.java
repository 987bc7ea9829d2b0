/*
 * Shows a paged list of Article items fetched by POST with a page number p and a limit of 10.
 * Pull-to-refresh asks for page 1 and replaces the list; load-more asks for the next page and
 * appends, with the inherited state field (1 refresh, 2 load more) telling onFinish which list
 * indicator to end. The first refresh is started from setUserVisibleHint, using init to run once
 * per created view. A long press opens a popup whose buttons share the pressed article's link and
 * title. onResume reapplies day/night colours and text size by recolouring the bars and rebinding
 * rows.
 */
package com.zalranex.sneeze.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.loopj.android.http.RequestParams;
import com.zalranex.sneeze.HomeActivity;
import com.zalranex.sneeze.R;
import com.zalranex.sneeze.UserInfoActivity;
import com.zalranex.sneeze.adapter.DuanZiAdapter;
import com.zalranex.sneeze.entry.Article;
import com.zalranex.sneeze.entry.Base;
import com.zalranex.sneeze.entry.ConfigUtils;
import com.zalranex.sneeze.entry.EnableShareEntry;
import com.zalranex.sneeze.http.LoadDatahandler;
import com.zalranex.sneeze.http.MyAsyncHttpResponseHandler;
import com.zalranex.sneeze.http.MyHttpClient;
import com.zalranex.sneeze.utils.Share;
import com.zalranex.sneeze.utils.Timber;
import com.zalranex.sneeze.widget.SingleLayoutListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DuanZiPagerFrament extends TabPagerBaseFragment {

	@InjectView(R.id.leftIV)
	ImageView iv_user;

	@InjectView(R.id.menuIV)
	ImageView menuIV;

	@InjectView(R.id.titleTV)
	TextView tv_title;
	@InjectView(R.id.mSLListView)
	protected SingleLayoutListView mListView;
	@InjectView(R.id.commonTopBar)
	RelativeLayout mLayout_title;

	private PopupWindow popupWindow;

	/**
	 * Highest page loaded so far, starting at 1; it changes only when a request returns a
	 * non-empty page.
	 */
	private int pager = 1;
	/**
	 * Shared with the adapter at first, but a page-1 load replaces this object, so the adapter is
	 * handed the new list each time.
	 */
	private List<Article> articles = new ArrayList<Article>();
	private DuanZiAdapter adapter;

	private Share share;

	/**
	 * Set by onCreateView and toggled in setUserVisibleHint to decide whether showing the tab
	 * should refresh.
	 */
	private boolean init;

	@Override
	public int getFragmentLayout() {
		return R.layout.fragment_tab_pager_duanzi;
	}

	/**
	 * Needs the injected views, since it writes to the title, menu and list right away.
	 */
	@Override
	public void init() {
		tv_title.setText("段子");
		menuIV.setVisibility(View.GONE);
		share = new Share(context);
		adapter = new DuanZiAdapter(articles, context);
		mListView.setAdapter(adapter);
	}

	@Override
	public void initPageViewListener() {
		mListView
				.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// State 1 makes onFinish end the refresh indicator rather than the
						// load-more one.
						state = 1;
						getData(1);
					}
				});

		mListView
				.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {

					@Override
					public void onLoadMore() {
						state = 2;
						// Stops paging at 100 articles, e.g. after ten full pages of 10; after 800
						// ms it toasts, ends the footer and sets state 0 so no request indicator
						// is pending.
						if (articles.size() >= 100) {
							mHandler.postDelayed(new Runnable() {
								public void run() {
									context.showToast(getString(R.string.toast_no_more_label));
									mListView.onLoadMoreComplete();
									state = 0;
								}
							}, 800);
						} else {
							// An empty list starts from page 1, because pager stays 1 after a
							// failed first load and pager + 1 would skip page 1.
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
		// Auto Load More Data
		mListView.setAutoLoadMore(true);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				context.showToast("长按分享");
			}
		});

		mListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> adapter,
							View view, int position, long id) {
						// The list reports positions with one leading non-article row, so one is
						// subtracted to index into articles. Returning true consumes the long press,
						// so no tap follows it.
						showSharePop(position - 1);
						return true;
					}
				});

		// A tab marked visible before its view existed loads now.
		if (getUserVisibleHint()) {
			setUserVisibleHint(true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Each new view needs its own first refresh, even if the list already holds data.
		init = true;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Refreshes on the first time the page becomes visible after each onCreateView, which sets
		// init, and on any later visibility while the list is still empty. Flipping init stops the
		// refresh from repeating for a filled list. Before the view exists there is no list;
		// initPageViewListener catches up then.
		if (isVisibleToUser && mListView != null && (init || articles.isEmpty())) {
			// From true this becomes false, so a filled list is not refreshed again; from false
			// with an empty list it becomes true, so the next showing refreshes too.
			init = !init;
			mListView.pull2RefreshManually();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		changeDayNightMode();
		changeTextSize();
	}

	@Deprecated
	private void getData1(final int page) {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("p", page + "");
		params.put("limit", "10");

		final StringRequest request = new StringRequest(Request.Method.POST,
				"http://api.site.example/index.php?s=/Home/api/duanzi",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Timber.i(response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Timber.i(error.getMessage());
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};

		context.getRequestQueue().add(request);
	}

	/**
	 * page is 1-based; the list, pager and adapter change only inside the response callbacks.
	 */
	public void getData(final int page) {
		RequestParams params = new RequestParams();
		params.put("p", page + "");
		params.put("limit", "10");

		MyHttpClient.getInstance(context).post(
				"http://api.site.example/index.php?s=/Home/api/duanzi",
				params, new MyAsyncHttpResponseHandler(new LoadDatahandler() {

					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						Timber.i("段子：" + data);
						Base base = JSON.parseObject(data, Base.class);
						// Error code 0 means success; any other code shows the server's msg and
						// leaves the list as it was.
						if (base.getError() == 0) {
							List<Article> dataList = JSON.parseArray(base.getData(),
									Article.class);
							// An empty page leaves pager unchanged, so the next load-more asks for
							// the same page again.
							if (dataList.isEmpty()) {
								if (page == 1)
									context.showToast("没有段子");
								else
									context.showToast(getString(R.string.toast_no_more_label));
							} else {
								if (page == 1) {
									// Page 1 swaps in the new list object instead of clearing the
									// old one.
									articles = dataList;
								} else {
									articles.addAll(JSON.parseArray(base.getData(),
											Article.class));
								}
								adapter.setArticles(articles);
								adapter.notifyDataSetChanged();
								// Recording the page only after data arrived keeps pager + 1
								// pointing at the first page not yet shown.
								pager = page;
							}
						} else
							context.showToast(base.getMsg());
					}

					@Override
					public void onFinish() {
						// A state of 0, set by the capped load-more, ends neither indicator here.
						super.onFinish();
						// 告知控件刷新完毕了哦。
						if (state == 1)
							mListView.onRefreshComplete();
						else if (state == 2)
							mListView.onLoadMoreComplete();

						// With nothing loaded the footer text invites a tap to retry, replacing
						// its usual tip.
						if (articles.isEmpty()) {
							if (mListView != null
									&& mListView.getFooterView() != null) {
								TextView tv = (TextView) mListView
										.getFooterView().findViewById(
												R.id.load_more);
								tv.setText("还没有段子~点击加载");
							}
						}
					}

					@Override
					public void onFailure(String error, String message) {
						super.onFailure(error, message);
						// The message argument is shown to the user as is, after the fixed prefix.
						context.showToast("加载失败：" + message);
					}
				}));
	}

	@OnClick(R.id.leftIVLayout)
	public void onClick(View view) {
		// Only leftIVLayout is bound to this method, so the default branch does nothing.
		switch (view.getId()) {
		case R.id.leftIVLayout:
			Intent intent = new Intent(context, UserInfoActivity.class);
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void showSharePop(final int position) {
		// A new popup is built on every long press; position is read from articles only when a
		// share button is tapped, so it refers to whatever list is current then.
		popupWindow = new PopupWindow(context);
		View view = View.inflate(context, R.layout.share_dialog_view, null);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 设置背景 如果不设置背景点击空白的地方不会让他消失
		popupWindow.setFocusable(true); // 点击空白消失
		popupWindow.setOutsideTouchable(true); // 点击外部关闭
		popupWindow.setContentView(view);
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		// The full-screen frame acts as a backdrop: tapping it closes the popup without sharing.
		FrameLayout frameLayout = (FrameLayout) view
				.findViewById(R.id.frament);

		frameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		LinearLayout share_sina = (LinearLayout) view
				.findViewById(R.id.share_sina);
		share_sina.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each share button builds its entry from the same article and then closes the
				// popup.
				share.ShareSina(getShareEntry(articles.get(position)));
				popupWindow.dismiss();
			}
		});
		LinearLayout share_wechat = (LinearLayout) view
				.findViewById(R.id.share_weixinhaoyou);
		share_wechat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				share.ShareWechat(getShareEntry(articles.get(position)));
				popupWindow.dismiss();
			}
		});
		LinearLayout share_Moments = (LinearLayout) view
				.findViewById(R.id.share_weixianfrends);
		share_Moments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				share.ShareWeFrend(getShareEntry(articles.get(position)));
				popupWindow.dismiss();
			}
		});
		LinearLayout share_qzone = (LinearLayout) view
				.findViewById(R.id.share_qzone);
		share_qzone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				share.ShareQzone(getShareEntry(articles.get(position)));
				popupWindow.dismiss();
			}
		});

		LinearLayout share_yinxiang = (LinearLayout) view
				.findViewById(R.id.share_yinxiang);
		share_yinxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				share.ShareYinXiang(getShareEntry(articles.get(position)));
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * Only the link and title are carried into the share entry.
	 */
	private EnableShareEntry getShareEntry(Article article) {
		EnableShareEntry ese = new EnableShareEntry();
		ese.url = article.getLink();
		ese.title = article.getTitle();
		return ese;
	}

	@Override
	public void changeTextSize() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void changeDayNightMode() {
		// Colours are set before the rows are rebound, so bars and rows switch mode together.
		loadRes4Mode();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void loadRes4Mode() {

		// These header and footer tip views can be null, hence the checks before each colour
		// change.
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
		} else {
			iv_user.setBackgroundResource(R.drawable.user_check);
			tv_title.setTextColor(getColor(R.color.black));
			mLayout_title.setBackgroundColor(getColor(R.color.white));
			// In day mode the list background comes from ConfigUtils.READ_BACKGROUND rather than a
			// fixed colour.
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
		}
	}

	@Override
	public void setShareEnable() {
		// Turns sharing off in the hosting HomeActivity, which this cast assumes hosts the
		// fragment; nothing happens while detached.
		if (context != null)
			((HomeActivity) context).setShared(false, null);
	}
}
