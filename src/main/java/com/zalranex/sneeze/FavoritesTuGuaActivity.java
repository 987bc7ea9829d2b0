/*
 * Lists the TuGua-type favorites for the user id in ConfigUtils, with pull-to-refresh, paged
 * loading and a tap that opens the article's details. initView sets up the adapter and listeners.
 * Both gestures send the type and page through getData, whose reply either replaces articles for
 * page 1 or extends it for later pages. state records which gesture started the latest request so
 * onFinish can close the matching indicator, and pager remembers the last page that had items.
 * Deletions reported back from the details screen are removed in onActivityResult, and onResume
 * applies night or day colours.
 */
package com.zalranex.sneeze;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.zalranex.sneeze.adapter.FavoritesTuGua_LeHuoAdapter;
import com.zalranex.sneeze.base.BaseActivity;
import com.zalranex.sneeze.entry.Article;
import com.zalranex.sneeze.entry.Base;
import com.zalranex.sneeze.entry.ConfigUtils;
import com.zalranex.sneeze.entry.EnableShareEntry;
import com.zalranex.sneeze.entry.JsonCollection;
import com.zalranex.sneeze.http.LoadDatahandler;
import com.zalranex.sneeze.http.MyAsyncHttpResponseHandler;
import com.zalranex.sneeze.http.MyHttpClient;
import com.zalranex.sneeze.utils.Timber;
import com.zalranex.sneeze.widget.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

public class FavoritesTuGuaActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.backIV)
    protected ImageView backIV;
    @InjectView(R.id.rootLayout)
    protected View rootLayout;

    @InjectView(R.id.mSLListView)
    SingleLayoutListView mListView;

    @InjectView(R.id.titleTV)
    protected TextView titleTV;

    @InjectView(R.id.commonTopBarLayout)
    protected View commonTopBarLayout;

    /**
     * Shares its data with articles; after articles is assigned a new list object, setArticles
     * keeps the adapter pointing at it.
     */
    private FavoritesTuGua_LeHuoAdapter adapter;

    /**
     * Page 1 results become this list, and later pages are appended to it.
     */
    private List<Article> articles;

    JsonCollection collection;

    /**
     * Last page that returned items, initially 1; the next load-more requests one past it.
     */
    private int pager = 1;

    /**
     * Set to 1 by refresh and 2 by load-more before each request. At 0, onFinish completes no
     * indicator.
     */
    int state = 0;
    @Override
    protected void init() {
        initView();
    }

    @Override
    protected int initLayout() {
        // Shared with the LeHuo favorites screen, so both activities expect the same view ids.
        return R.layout.activity_favorites_tugua_lehuo_layout;
    }

    @Override
    protected void initListener() {

    }

    private void initView() {
        titleTV.setText("图卦收藏");
        articles = new ArrayList<>();
        adapter = new FavoritesTuGua_LeHuoAdapter(articles, this);
        mListView.setAdapter(adapter);
        mListView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always goes back to page 1 and marks state so onFinish ends the
                // refresh indicator.
                state = 1;
                getData(1);
            }
        });
        mListView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                state = 2;
                // An empty list has no page to follow, so load-more falls back to page 1.
                // Otherwise, with pager at 4, it requests page 5.
                if (articles.isEmpty()) {
                    getData(1);
                } else {
                    getData(pager + 1);
                }

            }
        });
        mListView.setCanLoadMore(true);
        mListView.setCanRefresh(true);
        mListView.setAutoLoadMore(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(mContext, DetailsActivity.class);
                // the list view has a header row, so positions are shifted by one
                mIntent.putExtra("article", articles.get(position - 1));
                mIntent.putExtra("type",DetailsActivity.ArticleType.TUGUA);
                // 10101 is the request code that onActivityResult matches when the details screen
                // returns.
                startActivityForResult(mIntent, 10101);
            }
        });
        mListView.pull2RefreshManually();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10102: the details screen removed the article from the favorites
        if (requestCode == 10101 && resultCode == 10102 && data != null) {
            // A missing extra gives null, which no article id equals, so nothing is removed.
            String id = data.getStringExtra("delId");
            for (Article article : articles) {
                if (article.getId().equals(id)) {
                    articles.remove(article);
                    adapter.setArticles(articles);
                    adapter.notifyDataSetChanged();
                    // break right after remove keeps the for-each iterator from touching the
                    // changed list, which would raise ConcurrentModificationException.
                    break;
                }
            }

        }
    }

    @OnClick({R.id.backLayout})
    @Override
    public void onClick(View view) {
        // The debounced back-layout listener set by the injector is the only caller routed through
        // this switch.
        switch (view.getId()) {
            case R.id.backLayout:
                onBackPressed();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-applying colours on each resume picks up a night-mode toggle made while this screen
        // was hidden.
        loadRes4Mode();
    }

    /**
     * Sends the user id, the page as a string and the content type. page is final because the
     * response callbacks branch on whether it is 1.
     */
    private void getData(final int page) {
        RequestParams params = new RequestParams();
        params.put("uid", ConfigUtils.USER_ID);
        params.put("p", page + "");
        params.put("typeid", EnableShareEntry.ContentType.TUGUA);
        MyHttpClient.getInstance(this).post("http://appb.newsapp.example/index.php?s=/Home/api/favorites", params, new MyAsyncHttpResponseHandler(new LoadDatahandler() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                Timber.i("图卦收藏：" + data);
                Base base = JSON.parseObject(data, Base.class);
                // A zero error code means success; data holds nested JSON whose list field is
                // decoded a second time into Article objects.
                if (base.getError() == 0) {
                    collection = JSON.parseObject(base.getData(), JsonCollection.class);
                    List<Article> dataList = JSON.parseArray(collection.getList(), Article.class);
                    if (dataList.isEmpty()) {
                        if (page == 1) {
                            // Favorites removed elsewhere leave no stale rows.
                            articles.clear();
                            adapter.notifyDataSetChanged();
                            showToast("没有图卦收藏");
                        } else {
                            showToast(getString(R.string.toast_no_more_label));
                        }
                    } else {
                        // For page 1 a new list replaces articles, and setArticles is needed to
                        // hand it to the adapter; later pages grow the existing list.
                        if (page == 1) {
                            articles = dataList;
                        } else {
                            articles.addAll(dataList);
                        }
                        adapter.setArticles(articles);
                        adapter.notifyDataSetChanged();
                        // Only a page with items advances pager, so after an empty page 2 the next
                        // load-more retries page 2.
                        pager = page;
                    }
                } else {
                    showToast(base.getMsg());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Called after either outcome, so the refresh or load-more indicator is closed
                // even when the request fails.
                if (state == 1) {
                    mListView.onRefreshComplete();
                } else if (state == 2) {
                    mListView.onLoadMoreComplete();
                }
                // An empty result leaves the footer showing a tap-to-load prompt in place of its
                // usual load-more text.
                if (articles.isEmpty() && null != mListView && null != mListView.getFooterView()) {
                    TextView tv = (TextView) mListView.getFooterView().findViewById(R.id.load_more);
                    tv.setText("还没有图卦收藏~点击加载");
                }
            }

            @Override
            public void onFailure(String error, String message) {
                super.onFailure(error, message);
                // Shows only the failure message text.
                showToast(message);
            }
        }));
    }


    @Override
    public void loadRes4Mode() {
        // Any of these header or footer text views may be null, so each is checked before
        // recolouring.
        TextView tv1 = mListView.getHeadTipsTextView();
        TextView tv2 = mListView.getHeadLastUpdateTextView();
        TextView tv3 = mListView.getFooterEndLoadTipsTextView();
        // In night mode the bars and list turn black with white text and night drawables; in day
        // mode the bars turn white with black text, and the list takes the READ_BACKGROUND colour.
        if (ConfigUtils.NIGHT_MODE) {
            commonTopBarLayout.setBackgroundColor(getColor(R.color.black));
            backIV.setBackgroundDrawable(getDrawableRes(R.drawable.back_night_bg));
            titleTV.setTextColor(getColor(R.color.white));
            rootLayout.setBackgroundColor(getColor(R.color.black));

            mListView.setBackgroundColor(getColor(R.color.black));
            mListView.setSelector(R.drawable.common_item_drawable_night_mode);
            if (tv1 != null)
                tv1.setTextColor(getColor(R.color.white));
            if (tv2 != null)
                tv2.setTextColor(getColor(R.color.white));
            if (tv3 != null)
                tv3.setTextColor(getColor(R.color.white));

        } else {
            commonTopBarLayout.setBackgroundColor(getColor(R.color.white));
            backIV.setBackgroundDrawable(getDrawableRes(R.drawable.back_bg));
            titleTV.setTextColor(getColor(R.color.black));
            rootLayout.setBackgroundColor(getColor(R.color.white));

            mListView.setBackgroundColor(getColor(ConfigUtils.READ_BACKGROUND));
            mListView.setSelector(R.drawable.common_item_drawable);
            if (tv1 != null)
                tv1.setTextColor(getColor(R.color.black));
            if (tv2 != null)
                tv2.setTextColor(getColor(R.color.black));
            if (tv3 != null)
                tv3.setTextColor(getColor(R.color.black));
        }
    }
}
