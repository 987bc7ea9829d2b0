/*
 * Shows a paged list of articles fetched as JSON, plus a date popup that opens one day's page in a
 * WebView layered over the list, and styles both for day or night mode. getData feeds the shared
 * articles list and the adapter, records the last page loaded in pager, and ends whichever list
 * animation the inherited state field names. The details layer is inflated from a ViewStub on
 * first use; showDetailsView, loadDetails and hideDetailsView share its views and the share entry
 * in tempESE. Sharing calls cast context to HomeActivity, so the host must be one.
 */
package com.zalranex.sneeze.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.zalranex.sneeze.adapter.TuGuaChildLVAdapter;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TuGuaChildLVFragment extends TabPagerBaseFragment {

    /**
     * Fields marked InjectView are filled by the ViewInjector after the layout is inflated and
     * nulled on reset, so they are null outside the view's lifetime.
     */
    @InjectView(R.id.menuIV)
    protected ImageView iv_day;
    @InjectView(R.id.mSLListView)
    public SingleLayoutListView mListView;
    @InjectView(R.id.viewStub)
    ViewStub viewStub;
    /**
     * Set only when the view stub is first inflated in showDetailsView; until then they stay null,
     * which the null checks on detailsLayout and detailsWebView below guard against.
     */
    View detailsLayout, commonTopBarLayout, backLayout, backIV;
    TextView titleTV;
    ProgressBar detailsLoadPB;
    WebView detailsWebView;
    public TuGuaChildLVAdapter adapter;
    @InjectView(R.id.leftIV)
    protected ImageView iv_user;
    @InjectView(R.id.titleTV)
    protected TextView tv_title;
    @InjectView(R.id.commonTopBar)
    protected RelativeLayout mLayout_title;

    /**
     * True from each onCreateView until the fragment first becomes visible, forcing one automatic
     * refresh per created view.
     */
    private boolean init;

    /**
     * Fixed once per instance from the clock at construction, so every write by writeFileData goes
     * to the same file name.
     */
    private String mImageName = "Sneeze" + System.currentTimeMillis() + ".xml";

    /**
     * Replaced wholesale on a first-page load and appended to on later pages; the adapter is
     * handed the list again after each load so both refer to the same object.
     */
    private List<Article> articles = new ArrayList<Article>();
    /**
     * Last page that delivered rows; load-more asks for pager + 1.
     */
    private int pager = 1;
    /**
     * Captured in init, so the date popup opens on the moment init ran, not on the moment the
     * popup is shown.
     */
    private Calendar c = null;

    public TuGuaChildLVFragment() {
    }

    /**
     * Only this constructor sets mCallBack; an instance made with the no-arg one ignores taps on
     * rows that are not ads.
     */
    public TuGuaChildLVFragment(TuGuaPagerFragment.SwitchFragmentCallBack mCallBack) {
        this();
        this.mCallBack = mCallBack;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_tugua_child_lv_layout;
    }

    /**
     * Runs with the injected views available and builds the adapter over the still empty articles
     * list.
     */
    @Override
    public void init() {
        tv_title.setText("图卦");
        c = Calendar.getInstance();
        adapter = new TuGuaChildLVAdapter(articles, context);
        mListView.setAdapter(adapter);
    }

    @Override
    public void initPageViewListener() {
        // state 1 marks a refresh so onFinish ends the pull-down animation; a refresh always asks
        // for page 1, which replaces the list.
        mListView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                state = 1;
                getData(1);
            }
        });
        mListView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                state = 2;
                // Caps the list at 30 items, one full page: with 30 or more loaded no request is
                // sent, and after an 800 ms pause the footer is closed and state returns to 0.
                // With 12 items after page 1, load-more requests page 2.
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
                    // An empty list restarts from page 1 instead of building on the old pager
                    // value.
                    if (!articles.isEmpty()) {
                        getData(pager + 1);
                    } else {
                        getData(1);
                    }
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // List positions run one ahead of articles indices, so tapping position 1 opens
                // articles.get(0).
                final int tmpPos = position - 1;
                Article news = articles.get(tmpPos);
                String title = news.getTitle();
                // Rows titled AD are not shown in the app; their link goes to whatever activity
                // handles a view intent for it.
                if (title.equals("AD")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(news.getLink());
                    intent.setData(content_url);
                    context.startActivity(intent);
                } else {
                    // Other rows pass the whole list and the index to the callback, which decides
                    // how the article is shown.
                    if (mCallBack != null) {
                        mCallBack.onCallBack(articles, tmpPos);
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before the base class builds the view, so a recreated view always reloads the next
        // time it is visible.
        init = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists there is no list; onResume asks again then.
        if (isVisibleToUser && mListView != null) {
            // Refreshes through the list's own pull-down, so the header animation runs and
            // onRefresh sets state and fetches page 1.
            if (init || articles.isEmpty()) {
                init = false;
                mListView.pull2RefreshManually();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Treats every resume as becoming visible, then reapplies the current mode's colors and
        // redraws the rows.
        setUserVisibleHint(true);
        loadRes4Mode();
        adapter.notifyDataSetChanged();
    }

    /**
     * Requests the given page with 30 items per page; results arrive in the handler callbacks,
     * which update articles, the adapter and pager.
     */
    private void getData(final int page) {
        RequestParams params = new RequestParams();
        params.put("p", page + "");
        params.put("limit", "30");
        MyHttpClient.getInstance(context).get("http://appb.tuguaapp.example/index.php?s=/Home/api/tugua", params, new MyAsyncHttpResponseHandler(
                new LoadDatahandler() {

                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        Timber.i("图卦：" + data);
                        Base base = JSON.parseObject(data, Base.class);
                        // A nonzero error code leaves the list untouched and only shows a toast.
                        if (base.getError() == 0) {
                            List<Article> dataList = JSON.parseArray(base.getData(), Article.class);
                            // An empty page keeps the current list and pager; only the toast text
                            // differs between the first page and later ones.
                            if (dataList.isEmpty()) {
                                if (page == 1) {
                                    context.showToast("没有内容");
                                } else {
                                    context.showToast(getString(R.string.toast_no_more_label));
                                }
                            } else {
                                if (page == 1) {
                                    // Page 1 swaps in a new list object, which is why the adapter
                                    // is given the list again below.
                                    articles = dataList;
                                } else {
                                    // Later pages parse the payload a second time and append it;
                                    // rows repeated across pages are not filtered out.
                                    articles.addAll(JSON.parseArray(base.getData(), Article.class));
                                }
                                adapter.setArticles(articles);
                                adapter.notifyDataSetChanged();
                                // pager only advances when a page actually delivered rows.
                                pager = page;
                            }
                        } else {
                            context.showToast("网络数据错误");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // state is read but not reset here; with state 0 neither animation is
                        // ended.
                        if (state == 1) {
                            mListView.onRefreshComplete();
                        } else if (state == 2) {
                            mListView.onLoadMoreComplete();
                        }
                        // With nothing loaded, the footer text becomes a prompt to tap for
                        // content.
                        if (articles.isEmpty()) {
                            if (mListView != null && mListView.getFooterView() != null) {
                                ((TextView) mListView.getFooterView().findViewById(R.id.load_more))
                                        .setText("没有图卦内容~点击获取");
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error, String msg) {
                        super.onFailure(error, msg);
                        // Shows the server's message in a toast and leaves the list as it was.
                        context.showToast("加载失败：" + msg);
                    }

                }));
    }

    @SuppressWarnings("unused")
    private void writeFileData(String mXmlContent) {
        File dir = new File(getSDPath());
        if (!dir.exists()) {
            // 如果目录不存在就创建
            dir.mkdirs();
        }
        File file = new File(getSDPath(), mImageName);
        try {
            byte[] input = mXmlContent.getBytes();
            FileOutputStream fout = new FileOutputStream(file);
            fout.write(input);
            fout.flush();
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    private void getNextData(final int page) {
        RequestParams params = new RequestParams();
        params.put("p", page + "");
        params.put("limit", "1");
        MyHttpClient.getInstance(context).post("http://appb.tuguaapp.example/index.php?s=/Home/api/tugua", params, new MyAsyncHttpResponseHandler(
                new LoadDatahandler() {

                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        Base base = JSON.parseObject(data, Base.class);
                        if (base.getError() == 0) {
                            articles.addAll(JSON.parseArray(base.getData(), Article.class));
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    /**
     * Returns the external storage root when it is mounted, otherwise the system root directory,
     * followed by a fixed subfolder with a trailing slash.
     */
    private static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = isExistSD();
        if (sdCardExist) {
            // 获取根目录
            sdDir = Environment.getExternalStorageDirectory();
        } else {
            // 获取根目录
            sdDir = Environment.getRootDirectory();
        }
        return sdDir.toString() + "/Sneeze_icon/";
    }

    private static boolean isExistSD() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    PopupWindow datePickerPop;
    View viewPop;

    /**
     * Shared by the two areas wired in the ViewInjector: the left one opens the user info screen,
     * the menu one opens the date popup.
     */
    @OnClick({ R.id.leftIVLayout, R.id.menuLayout })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftIVLayout:
                Intent intent = new Intent(context, UserInfoActivity.class);
                context.startActivity(intent);
                break;
            case R.id.menuLayout:
                showTuTime();
                break;
            default:
                break;
        }
    }

    /**
     * The popup view and window are built once; on later calls the window is only shown again,
     * keeping the date picked last time and the dayurl it produced.
     */
    private void showTuTime() {
        if (viewPop == null) {
            viewPop = View.inflate(context, R.layout.alert_view_date_picker, null);
        }
        if (datePickerPop != null) {
            datePickerPop.showAtLocation(viewPop, Gravity.CENTER, 0, 0);
        } else {
            // A focusable, full-screen window; the background drawable is set so that touches
            // outside it can dismiss it.
            datePickerPop = new PopupWindow(viewPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            datePickerPop.setOutsideTouchable(true);
            datePickerPop.setBackgroundDrawable(new BitmapDrawable());
            datePickerPop.showAtLocation(viewPop, Gravity.CENTER, 0, 0);
            // Tapping the frame around the picker dismisses the popup without loading anything.
            FrameLayout mFrameLayout = (FrameLayout) viewPop.findViewById(R.id.frament);
            mFrameLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    datePickerPop.dismiss();
                }
            });
            // Calendar months are zero-based like DatePicker's, so the month goes in unchanged.
            int year = c.get(Calendar.YEAR);
            int monthOfYear = c.get(Calendar.MONTH);
            int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

            DatePicker datePicker = (DatePicker) viewPop.findViewById(R.id.datepicer);

            DatePicker.OnDateChangedListener dateListener = new DatePicker.OnDateChangedListener() {

                @Override
                public void onDateChanged(DatePicker view, int year, int month, int day) {
                    // The picker reports months from 0, so month index 9 becomes 10. The date is
                    // appended as the year followed by a two-digit month and day: index 2 with day
                    // 5 adds 0305 after the year, and index 9 with day 3 adds 1003.
                    int mon = month + 1;
                    if (mon < 10) {
                        if (day < 10) {
                            dayurl = "http://tuguaapp.example/blog/searchtugua.asp?time=" + year + "0" + mon + "0" + day;
                        } else if (mon >= 10) {
                            dayurl = "http://tuguaapp.example/blog/searchtugua.asp?time=" + year + mon + day;
                        } else {
                            dayurl = "http://tuguaapp.example/blog/searchtugua.asp?time=" + year + "0" + mon + day;
                        }
                    } else {
                        if (day < 10) {
                            dayurl = "http://tuguaapp.example/blog/searchtugua.asp?time=" + year + mon + "0" + day;
                        } else {
                            dayurl = "http://tuguaapp.example/blog/searchtugua.asp?time=" + year + mon + day;
                        }
                    }
                }
            };
            datePicker.init(year, monthOfYear, dayOfMonth, dateListener);
            // The date shown at opening loads like a picked one.
            dateListener.onDateChanged(datePicker, year, monthOfYear, dayOfMonth);
            Button btn_ok = (Button) viewPop.findViewById(R.id.btnok);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    datePickerPop.dismiss();
                    // Loads whatever dayurl the listener last built, which includes the date set
                    // when the popup opened.
                    loadDetails(dayurl);
                }
            });

            Button btn_cnale = (Button) viewPop.findViewById(R.id.btncanle);
            btn_cnale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    datePickerPop.dismiss();
                }
            });

        }
    }

    /**
     * Written by the date listener and read only by the OK button.
     */
    private String dayurl;

    /**
     * Opens the details layer and reconfigures its WebView on every call, replacing both clients,
     * before loading detailsUrl.
     */
    private void loadDetails(final String detailsUrl) {
        showDetailsView();
        WebSettings webSettings = detailsWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);// 设置js可以直行
        // Exposes ArticleInterface to page scripts under the name imagelistner, which depends on
        // the JavaScript switch just above.
        detailsWebView.addJavascriptInterface(new ArticleInterface(context), "imagelistner");
        detailsWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Text attributes and size are reapplied on every progress step, not only once
                // loading ends.
                detailsLoadPB.setProgress(newProgress);
                Tool.setWebTextAttr(view);
                Tool.setWebTextSize(view);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Once a title arrives the page becomes shareable: the entry uses detailsUrl for
                // both link fields plus the page title.
                tempESE = new EnableShareEntry(EnableShareEntry.ContentType.TUGUA, detailsUrl, detailsUrl, title, null);
                ((HomeActivity) context).setShared(true, tempESE);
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
                // 增加js回调
                Tool.addImageClickListner(view);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 应用程序内加载
                return Tool.loadWithBridgeOnArticleHost(view, url, detailsUrl, context);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Certificate errors cancel the load instead of proceeding.
                handler.cancel();
            }
        });
        detailsWebView.loadUrl(detailsUrl);
    }

    private void showDetailsView() {
        if (detailsLayout == null) {
            // A ViewStub can be inflated only once, so later calls reuse the views stored here.
            detailsLayout = viewStub.inflate();
            commonTopBarLayout = detailsLayout.findViewById(R.id.commonTopBar);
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
            // Swallows clicks so they don't reach the list underneath
            detailsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        // loadRes4Mode runs after the views exist, so a freshly inflated layer gets the current
        // mode's colors.
        detailsLayout.setVisibility(View.VISIBLE);
        loadRes4Mode();
    }

    private void hideDetailsView() {
        // Steps back at most one history entry before the page is cleared and the layer hidden.
        if (detailsWebView.canGoBack()) {
            detailsWebView.goBack();
        }
        detailsWebView.clearCache(true);
        detailsWebView.loadUrl("");
        // Hiding also withdraws sharing and drops tempESE, so setShareEnable will not offer a
        // closed page.
        detailsLayout.setVisibility(View.GONE);
        ((HomeActivity) context).setShared(false, null);
        tempESE = null;
    }

    @Override
    public boolean onBackPressed() {
        boolean isConsumed = false;
        // While the details layer is up, Back closes it instead of reaching the base class.
        if (detailsLayout != null && detailsLayout.getVisibility() == View.VISIBLE) {
            isConsumed = true;
            hideDetailsView();
        } else {
            isConsumed = super.onBackPressed();
        }
        return isConsumed;
    }

    @Override
    public void changeTextSize() {
        // The WebView exists only after the first details view; list rows pick up the new size
        // when redrawn.
        if (detailsWebView != null) {
            Tool.setWebTextSize(detailsWebView);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void changeDayNightMode() {
        if (detailsWebView != null) {
            Tool.setWebTextAttr(detailsWebView);
        }
        loadRes4Mode();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadRes4Mode() {
        // Header and footer text views may be absent, hence the null checks; details views are
        // styled only once inflated.
        TextView tv1 = mListView.getHeadTipsTextView();
        TextView tv2 = mListView.getHeadLastUpdateTextView();
        TextView tv3 = mListView.getFooterEndLoadTipsTextView();
        if (ConfigUtils.NIGHT_MODE) {
            iv_user.setBackgroundResource(R.drawable.user_night_bg);
            iv_day.setBackgroundResource(R.drawable.rlli_night_bg);
            tv_title.setTextColor(getColor(R.color.white));
            mLayout_title.setBackgroundColor(getColor(R.color.black));
            mListView.setBackgroundColor(getColor(R.color.black));
            if (tv1 != null) {
                tv1.setTextColor(getColor(R.color.white));
            }
            if (tv2 != null) {
                tv2.setTextColor(getColor(R.color.white));
            }
            if (tv3 != null) {
                tv3.setTextColor(getColor(R.color.white));
            }
            mListView.setSelector(R.drawable.common_item_drawable_night_mode);
            if (detailsLayout != null) {
                detailsLayout.setBackgroundColor(getColor(R.color.black));
                commonTopBarLayout.setBackgroundColor(getColor(R.color.black));
                backIV.setBackgroundDrawable(getDrawable(R.drawable.back_night_bg));
                titleTV.setTextColor(getColor(R.color.white));
            }
        } else {
            iv_user.setBackgroundResource(R.drawable.user_check);
            iv_day.setBackgroundResource(R.drawable.rili_bg);
            tv_title.setTextColor(getColor(R.color.black));
            mLayout_title.setBackgroundColor(getColor(R.color.white));
            // Day mode uses the configured reading background for the list instead of plain white.
            mListView.setBackgroundColor(getColor(ConfigUtils.READ_BACKGROUND));
            if (tv1 != null) {
                tv1.setTextColor(getColor(R.color.black));
            }
            if (tv2 != null) {
                tv2.setTextColor(getColor(R.color.black));
            }
            if (tv3 != null) {
                tv3.setTextColor(getColor(R.color.black));
            }
            mListView.setSelector(R.drawable.common_item_drawable);
            if (detailsLayout != null) {
                detailsLayout.setBackgroundColor(getColor(R.color.white));
                commonTopBarLayout.setBackgroundColor(getColor(R.color.white));
                backIV.setBackgroundDrawable(getDrawable(R.drawable.back_bg));
                titleTV.setTextColor(getColor(R.color.black));
            }
        }
    }

    /**
     * Share entry for the page in the details layer; set when its title arrives and cleared on
     * hide.
     */
    EnableShareEntry tempESE;

    @Override
    public void setShareEnable() {
        // Sharing is offered only while the details layer is visible and its page has reported a
        // title.
        if (detailsLayout != null && detailsLayout.getVisibility() == View.VISIBLE && tempESE != null) {
            ((HomeActivity) context).setShared(true, tempESE);
        } else {
            ((HomeActivity) context).setShared(false, null);
        }
    }

    /**
     * Null unless it was set through the one-argument constructor.
     */
    TuGuaPagerFragment.SwitchFragmentCallBack mCallBack;

}
