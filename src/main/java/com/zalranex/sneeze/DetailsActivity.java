/*
 * Displays a saved article in a WebView and lets the user remove it from their favorites. init
 * reads the article and its type from the intent, shortens the title according to the type, and
 * then configures the WebView. It adds a JavaScript bridge, progress and page listeners, and
 * navigation handled by Tool. Confirming removal posts a delete request; on success the activity
 * returns result 10102 with the removed id and finishes. loadRes4Mode recolors the top bar for
 * night or day mode on every resume.
 */
package com.zalranex.sneeze;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.zalranex.sneeze.base.BaseActivity;
import com.zalranex.sneeze.entry.Article;
import com.zalranex.sneeze.entry.Base;
import com.zalranex.sneeze.entry.ConfigUtils;
import com.zalranex.sneeze.http.LoadDatahandler;
import com.zalranex.sneeze.http.MyAsyncHttpResponseHandler;
import com.zalranex.sneeze.http.MyHttpClient;
import com.zalranex.sneeze.utils.ArticleInterface;
import com.zalranex.sneeze.utils.Tool;

public class DetailsActivity extends BaseActivity {

    private Article article;

    ArticleType type;

    /**
     * The type only selects how the title is shortened; LEHUO and YITU share the same rule.
     */
    public enum ArticleType {
        TUGUA, LEHUO, YITU
    }

    @InjectView(R.id.detailsLoadPB)
    ProgressBar detailsLoadPB;
    @InjectView(R.id.menuIV)
    View menuIV;
    @InjectView(R.id.leftIV)
    View leftIV;
    @InjectView(R.id.detailsWV)
    WebView webView;
    @InjectView(R.id.commonTopBar)
    View commonTopBarLayout;
    @InjectView(R.id.titleTV)
    TextView titleTV;

    @Override
    protected int initLayout() {
        return R.layout.common_webview_details_layout;
    }

    @Override
    protected void init() {
        // Both extras are required: a null article fails at getTitle, and a null type makes the
        // switch throw.
        article = (Article) getIntent().getSerializableExtra("article");
        type = (ArticleType) getIntent().getSerializableExtra("type");

        String title = article.getTitle();
        switch (type) {
            case TUGUA:
                // A title without 】 is shown whole.
                if (title.indexOf('】') >= 0) {
                    // The title is kept up to and including the bracket, so "【A】B" becomes "【A】".
                    title = title.substring(0, title.indexOf('】') + 1);
                }
                break;
            case LEHUO:
                // Only titles longer than 11 characters are cut to their first 10 plus "...": a
                // 15-character title becomes 13 characters, while an 11-character title is left
                // whole.
                if (title.length() > 11) {
                    title = title.substring(0, 10) + "...";
                }
                break;
            case YITU:
                if (title.length() > 11) {
                    title = title.substring(0, 10) + "...";
                }
				break;
            default:
                break;
        }
        titleTV.setText(title);
        // This color is only the first value; loadRes4Mode, which runs on every resume, sets the
        // final color for the current mode.
        titleTV.setTextColor(Color.BLACK);

        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setLoadWithOverviewMode(true);

        // 让WebView能够执行javaScript
        webSettings.setJavaScriptEnabled(true);
        // 把ArticleInterface暴露给JS使用，第二个参数是在JS里面的别名

        webView.addJavascriptInterface(new ArticleInterface(this), "imagelistner");
        // 加载进度监听
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Text attributes and size are reapplied on every progress step, so the styling
                // reaches content as it arrives rather than only once at the end.
                super.onProgressChanged(view, newProgress);
                //加载进度条
                detailsLoadPB.setProgress(newProgress);
                //设置文字属性
                Tool.setWebTextAttr(webView);
                Tool.setWebTextSize(webView);
            }

        });
        webView.setWebViewClient(new WebViewClient() {    // webView加载完成监听

            // 页面开始显示时调用
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                view.getSettings().setJavaScriptEnabled(true);//支持javaScript
                super.onPageStarted(view, url, favicon);
                //显示进度条
                detailsLoadPB.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // html加载完成之后，添加监听图片的点击js函数
                //关闭进度条
                detailsLoadPB.setVisibility(View.GONE);
                Tool.addImageClickListner(view);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Tool decides each navigation using the article's own URL; returning true stops
                // the WebView from loading the link itself.
                return Tool.loadWithBridgeOnArticleHost(view, url, article.getUrl(), DetailsActivity.this);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so that page is never shown.
                handler.cancel();
            }
        });
        // Loading starts only after both clients are attached, so the first page already gets the
        // progress and finish callbacks.
        webView.loadUrl(article.getUrl());
    }
    @Override
    protected void initListener() {

    }

    @OnClick({R.id.leftIVLayout, R.id.menuLayout})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.leftIVLayout:
                onBackPressed();
                break;
            case R.id.menuLayout:
                // This second guard keeps a rapid double tap from opening two confirmation
                // dialogs.
                if (!Tool.isFastDoubleClick()) {
                    AlertDialog ad = createDialog();
                    ad.setMessage("确认要取消收藏？");
                    ad.setButton("取消收藏", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // The delete request is sent only from the confirming button; the
                            // other button just dismisses the dialog.
                            delFavorites(article);
                        }
                    });
                    ad.setButton2("不取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    ad.setCanceledOnTouchOutside(true);
                    ad.show();
                }
                break;
        }
    }

    /**
     * Posts the user id and the article id. The loading dialog is shown in onStart and hidden in
     * onFinish.
     */
    public void delFavorites(final Article article) {
        RequestParams params = new RequestParams();
        params.put("uid", ConfigUtils.USER_ID);
        params.put("id", article.getId());
        MyHttpClient.getInstance(mContext).post("http://api.example/index.php?s=/Home/api/delete_favorites", params, new MyAsyncHttpResponseHandler(new LoadDatahandler() {
            @Override
            public void onStart() {
                super.onStart();
                showSimpleLoadingDialog("正在取消收藏...");
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                Base base = JSON.parseObject(data, Base.class);
                // Error 0 means success: the caller receives code 10102 and "delId" so it can drop
                // the item. Any other code shows the server's message and keeps the page open.
                if (base.getError() == 0) {
                    showToast("已取消收藏");
                    Intent i = new Intent();
                    i.putExtra("delId", article.getId());
                    setResult(10102, i);
                    finish();
                } else {
                    showToast("取消收藏失败：" + base.getMsg());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideSimpleLoadingDialog();
            }

            @Override
            public void onFailure(String error, String message) {
                // This path covers transport failures, as opposed to an error code returned by the
                // server.
                super.onFailure(error, message);
                showToast("操作失败：" + message);
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, a mode change made on another screen is applied when
        // the user returns.
        loadRes4Mode();
    }

    @Override
    public void loadRes4Mode() {
        // NIGHT_MODE is a static flag read on each call, so the colors follow its current value.
        if (ConfigUtils.NIGHT_MODE) {
            commonTopBarLayout.setBackgroundColor(getColor(R.color.black));
            leftIV.setBackgroundDrawable(getDrawableRes(R.drawable.back_night_bg));
            menuIV.setBackgroundResource(R.drawable.del_night_bg);
            titleTV.setTextColor(getColor(R.color.white));
        } else {
            commonTopBarLayout.setBackgroundColor(getColor(R.color.white));
            leftIV.setBackgroundDrawable(getDrawableRes(R.drawable.back_bg));
            menuIV.setBackgroundResource(R.drawable.del_bg);
            titleTV.setTextColor(getColor(R.color.black));
        }
        // 设置文字属性
        Tool.setWebTextAttr(webView);
        Tool.setWebTextSize(webView);
    }
}
