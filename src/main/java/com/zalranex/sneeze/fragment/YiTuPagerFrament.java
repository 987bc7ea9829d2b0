/*
 * Loads a page of picture articles from a remote API and shows one detail fragment per article in
 * a ViewPager, under a title bar with a user button and a refresh button. The first load runs when
 * the tab becomes visible after its view is created, and the refresh button reloads page 1 and
 * rebuilds the pages. Page changes, loads and setShareEnable keep the host activity's share action
 * pointed at the article on screen. Theme and text size changes are passed to every detail
 * fragment in fragments.
 */
package com.zalranex.sneeze.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.zalranex.sneeze.HomeActivity;
import com.zalranex.sneeze.R;
import com.zalranex.sneeze.UserInfoActivity;
import com.zalranex.sneeze.adapter.YiTuFramentAdapter;
import com.zalranex.sneeze.base.BaseFragment;
import com.zalranex.sneeze.entry.Article;
import com.zalranex.sneeze.entry.Base;
import com.zalranex.sneeze.entry.ConfigUtils;
import com.zalranex.sneeze.entry.EnableShareEntry;
import com.zalranex.sneeze.http.LoadDatahandler;
import com.zalranex.sneeze.http.MyAsyncHttpResponseHandler;
import com.zalranex.sneeze.http.MyHttpClient;

import java.util.ArrayList;
import java.util.List;

public class YiTuPagerFrament extends TabPagerBaseFragment implements View.OnClickListener {

    @InjectView(R.id.viewPager)
    public ViewPager viewPager;
    @InjectView(R.id.commonTopBar)
    RelativeLayout mLayout_title;
    @InjectView(R.id.menuIV)
    ImageView iv_rfull;
    @InjectView(R.id.leftIVLayout)
    View leftIVLayout;
    @InjectView(R.id.leftIV)
    ImageView iv_user;
    @InjectView(R.id.menuLayout)
    View menuLayout;
    @InjectView(R.id.titleTV)
    TextView tv_title;


    private YiTuFramentAdapter fragmentAdapter;
    /**
     * Set in onCreateView and cleared on the first visible hint after it, so getData runs once per
     * created view.
     */
    private boolean init;
    public List<Article> reArticles = new ArrayList<>();
    /**
     * Articles behind the pages now shown; their indexes match the pager's items and fragments.
     */
    public List<Article> articles;


    /**
     * One detail fragment per article, rebuilt in getData and walked for theme and text size
     * changes.
     */
    private List<BaseFragment> fragments = new ArrayList<>();


    private YiTuDetailsFrament yiTuFrament;
    private int postion = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        init = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_tab_pager_yitu;
    }

    @Override
    public void init() {
        tv_title.setText("意图");

        // Gives the pager an adapter before any data arrives; getData replaces it once articles
        // load.
        fragmentAdapter = new YiTuFramentAdapter(getFragmentManager());

        viewPager.setAdapter(fragmentAdapter);
    }

    @Override
    public void initPageViewListener() {
        leftIVLayout.setOnClickListener(this);
        menuLayout.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setSharedValue(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only while init is set, and clears it at once so a later visible hint does not
        // reload.
        if (isVisibleToUser && init) {
            init = !init;
            getData(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadRes4Mode();
    }

    /**
     * Shows a loading dialog and posts the page number as text with a limit of 30. A reply with
     * error 0 replaces articles and rebuilds all pages, while any other error value leaves the
     * pages as they were. OnFinish closes the dialog.
     */
    public void getData(final int page) {
        context.showSimpleLoadingDialog("意图加载中...");
        RequestParams params = new RequestParams();
        params.put("p", page + "");
        params.put("limit", "30");
        String url = "http://api.pictures.example/index.php?s=/Home/api/yitu";
        MyHttpClient.getInstance(context).post(url, params, new MyAsyncHttpResponseHandler(new LoadDatahandler() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                Base base = JSON.parseObject(data, Base.class);
                if (base.getError() == 0) {
                    articles = JSON.parseArray(base.getData(), Article.class);

                    // Old fragments are cleared first so fragments holds one entry per article; 30
                    // articles give 30 detail fragments, each built from its article's
                    // description.
                    fragments.clear();
                    for (int i = 0; i < articles.size(); i++) {
                        yiTuFrament = new YiTuDetailsFrament(articles.get(i).getDescription());
                        fragments.add(yiTuFrament);
                    }
                    // A new adapter on the child manager replaces the one set in init, and up to
                    // five pages on each side of the current one stay created.
                    fragmentAdapter = new YiTuFramentAdapter(getChildFragmentManager(), fragments);
                    viewPager.setAdapter(fragmentAdapter);
                    viewPager.setOffscreenPageLimit(5);

                    // Sharing is set for the item current after the adapter swap, without waiting
                    // for a page change.
                    setSharedValue(viewPager.getCurrentItem());

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                context.hideSimpleLoadingDialog();
            }

            @Override
            public void onFailure(String error, String message) {
                super.onFailure(error, message);
                context.showToast("加载失败，刷新试试");
            }
        }));

    }

    private void getRefullData(final int page) {
        context.showSimpleLoadingDialog("意图加载中...");
        RequestParams params = new RequestParams();
        params.put("p", page + "");
        params.put("limit", "30");
        String url = "http://api.pictures.example/index.php?s=/Home/api/yitu";
        MyHttpClient.getInstance(context).post(url, params, new MyAsyncHttpResponseHandler(new LoadDatahandler() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                Base base = JSON.parseObject(data, Base.class);
                if (base.getError() == 0) {
                    reArticles = JSON.parseArray(base.getData(), Article.class);
                    /**
                     * 刷新数据
                     */

                    for (int i = 0; i < reArticles.size(); i++) {
                        yiTuFrament = new YiTuDetailsFrament(reArticles.get(i).getDescription());
                        fragments.add(yiTuFrament);
                    }
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                    fragmentAdapter = new YiTuFramentAdapter(fragmentManager, fragments);
                    viewPager.setAdapter(fragmentAdapter);
                    viewPager.setOffscreenPageLimit(reArticles.size());

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                context.hideSimpleLoadingDialog();
            }

            @Override
            public void onFailure(String error, String message) {
                super.onFailure(error, message);
                context.showToast(message);
            }
        }));

    }

    /**
     * Turns sharing off when no articles are loaded. Otherwise the article at position must exist,
     * which holds for pager positions since the pages come from the same list.
     */
    private void setSharedValue(int position) {
        if (articles == null || articles.isEmpty()) {
            ((HomeActivity) context).setShared(false, null);
        } else {
            Article article = articles.get(position);
            ((HomeActivity) context).setShared(true, new EnableShareEntry(EnableShareEntry.ContentType.YITU, article.getLink(), article.getDescription(), article.getTitle(), article.getImgurl()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The user button opens the user info screen; the menu button reloads page 1 and
            // rebuilds the pages.
            case R.id.leftIVLayout:
                Intent intent = new Intent(context, UserInfoActivity.class);
                context.startActivity(intent);
                break;
            case R.id.menuLayout:
                getData(1);
                break;
        }
    }


    @Override
    public void changeTextSize() {
        // Walks fragments rather than the adapter, so every detail page from the last load is
        // updated, shown or not.
        for (BaseFragment fragment : fragments) {
            fragment.changeTextSize();
        }
    }

    @Override
    public void changeDayNightMode() {
        for (BaseFragment fragment : fragments) {
            fragment.changeDayNightMode();
            fragment.loadRes4Mode();
        }
        // The title bar and pager background are restyled after the pages.
        loadRes4Mode();
    }

    @Override
    public void loadRes4Mode() {
        // Night mode uses black bars and night icons; day mode uses white bars and gives the pager
        // the ConfigUtils.READ_BACKGROUND color.
        if (ConfigUtils.NIGHT_MODE) {
            iv_user.setBackgroundResource(R.drawable.user_night_bg);
            iv_rfull.setBackgroundResource(R.drawable.refull_night);
            tv_title.setTextColor(getColor(R.color.white));
            mLayout_title.setBackgroundColor(getColor(R.color.black));
            viewPager.setBackgroundColor(getColor(R.color.black));
        } else {
            iv_user.setBackgroundResource(R.drawable.user_check);
            iv_rfull.setBackgroundResource(R.drawable.refull_day);
            tv_title.setTextColor(getColor(R.color.black));
            mLayout_title.setBackgroundColor(getColor(R.color.white));
            viewPager.setBackgroundColor(getColor(ConfigUtils.READ_BACKGROUND));
        }
    }

    @Override
    public void setShareEnable() {
        // Same rule as setSharedValue, applied to the pager's current item.
        if (articles == null || articles.isEmpty()) {
            ((HomeActivity) context).setShared(false, null);
        } else {
            int position = viewPager.getCurrentItem();
            Article article = articles.get(position);
            ((HomeActivity) context).setShared(true, new EnableShareEntry(EnableShareEntry.ContentType.YITU, article.getLink(), article.getDescription(), article.getTitle(), article.getImgurl()));
        }
    }
}
