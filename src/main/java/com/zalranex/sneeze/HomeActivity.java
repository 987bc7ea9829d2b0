/*
 * Runs the main screen: a ViewPager of four tab fragments, a bottom bar of matching icons and
 * labels, and a slide-up menu panel holding share buttons and a second pager of settings. init
 * builds the fragments, wires page changes to the tab icons and to each page's share state, sets
 * up the settings pager and asks the server for a newer version. setShared stores whether there is
 * content to share and which entry it is, and recolors the share icons. shareAction then sends
 * that entry to the chosen target or to the favorites endpoint. Night mode is read from
 * ConfigUtils.NIGHT_MODE by loadRes4Mode and setTabNormal, and the same page index 0 to 3 links
 * the pager, the fragments list and both tab lists.
 */
package com.zalranex.sneeze;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.zalranex.sneeze.adapter.HomeMenuPanelViewPagerApapter;
import com.zalranex.sneeze.base.BaseActivity;
import com.zalranex.sneeze.base.BaseFragment;
import com.zalranex.sneeze.entry.Base;
import com.zalranex.sneeze.entry.ConfigUtils;
import com.zalranex.sneeze.entry.EnableShareEntry;
import com.zalranex.sneeze.entry.VersionEntry;
import com.zalranex.sneeze.fragment.DuanZiPagerFrament;
import com.zalranex.sneeze.fragment.LeHuoPagerFrament;
import com.zalranex.sneeze.fragment.TabPagerBaseFragment;
import com.zalranex.sneeze.fragment.TuGuaPagerFragment;
import com.zalranex.sneeze.fragment.YiTuPagerFrament;
import com.zalranex.sneeze.http.LoadDatahandler;
import com.zalranex.sneeze.http.MyAsyncHttpResponseHandler;
import com.zalranex.sneeze.http.MyHttpClient;
import com.zalranex.sneeze.utils.Share;
import com.zalranex.sneeze.utils.Timber;
import com.zalranex.sneeze.utils.Tool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity {

    @InjectView(R.id.viewPager)
    public ViewPager myViewPager;

    @InjectView(R.id.logoIV)
    ImageView buttomLogoIV;
    @InjectView(R.id.panelBg)
    View panelBg;
    @InjectView(R.id.share_iv_sina)
    ImageView share_iv_sina;
    @InjectView(R.id.buttomBarLayout)
    View buttomBarLayout;
    @InjectView(R.id.share_iv_qzone)
    ImageView share_iv_qzone;
    @InjectView(R.id.share_iv_evernote)
    ImageView share_iv_evernote;
    @InjectView(R.id.cancelTV)
    TextView cancelTV;
    @InjectView(R.id.setViewPager)
    public ViewPager setViewPager;
    @InjectView(R.id.share_iv_weixin_friends)
    ImageView share_iv_weixin_friends;
    @InjectView(R.id.menuPanelLayout)
    View menuPanelLayout;
    @InjectView(R.id.share_iv_weixin)
    ImageView share_iv_weixin;
    /**
     * Index i matches page i of myViewPager; onPageSelected, setTabNormal and loadRes4Mode all
     * depend on this order.
     */
    @InjectViews({R.id.tuguaIV, R.id.lehuoIV, R.id.yituIV, R.id.duanziIV})
    List<ImageView> buttomBarIVList;
    @InjectViews({R.id.tuguaTV, R.id.lehuoTV, R.id.yituTV, R.id.duanziTV})
    List<TextView> buttomBarTVList;
    //底部菜单弹出动画
    private Animation menuOpenTranslateAnimation = null;
    /**
     * menuOpenTranslateAnimation is built on the first openMenuPanel and reused after that.
     */
    private Animation menuCloseTranslateAnimation = null;

    //底部菜单需要用到的Frament和adapter
    private List<TabPagerBaseFragment> fragments;
    FragmentStatePagerAdapter adapter;

    /**
     * Index of the tab whose icon shows as selected. onPageSelected resets that tab's icon, and
     * onClick refreshes the value from the pager before switching.
     */
    private int oldSelected = 0;
    /**
     * Time in ms of the last back press that showed the exit toast; 0 means there has been none
     * yet.
     */
    long firstTime = 0;
    /**
     * Together with mShareEntry, decides whether shareAction proceeds; see isSharedEnable.
     */
    boolean isShared = false;
    HomeMenuPanelViewPagerApapter setViewPagerAdapter;
    private Share mShare;
    /**
     * Starts as an empty entry, but setShared(false) replaces it with null.
     */
    EnableShareEntry mShareEntry = new EnableShareEntry();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_home;
    }

    @Override
    protected void init() {
        // The version code is read before checkUpDate runs, because checkUpDate compares it with
        // the server's version.
        mShare = new Share(this);
        vercord = getVerCord();
        // The order fragments are added in sets the page order. It must match the tab lists and
        // the switch cases in onPageSelected, loadRes4Mode and onClick.
        fragments = new ArrayList<>();
        fragments.add(new TuGuaPagerFragment());
        fragments.add(new LeHuoPagerFrament());
        fragments.add(new YiTuPagerFrament());
        fragments.add(new DuanZiPagerFrament());

        // A limit of 4 with 4 pages keeps every page alive, so the fragments in the list stay
        // attached while another page is shown.
        myViewPager.setOffscreenPageLimit(4);
        adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            // After a restore the pager hands back the fragments it saved, not the ones above, so
            // the list is pointed at what it shows.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                fragments.set(position, (TabPagerBaseFragment) super.instantiateItem(container, position));
                return fragments.get(position);
            }
        };
        myViewPager.setAdapter(adapter);
        myViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public synchronized void onPageSelected(int position) {
                // Resets the previously selected tab's icon first; the new tab gets its selected
                // drawable in the switch below.
                ImageView oldIV = buttomBarIVList.get(oldSelected);
                setTabNormal(oldIV);

                final ImageView currIV = buttomBarIVList.get(position);
                // The new page's share state is requested 250 ms later through mHandler, not
                // during the page switch itself.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setShareEnable(position);
                    }
                }, 250);
                switch (position) {
                    case 0:
                        currIV.setBackgroundResource(R.drawable.tugua_select);
                        break;
                    case 1:
                        currIV.setBackgroundResource(R.drawable.wenzhang_select);
                        break;
                    case 2:
                        currIV.setBackgroundResource(R.drawable.yitu_select);
                        break;
                    case 3:
                        currIV.setBackgroundResource(R.drawable.duanzi_select);
                        break;
                }
                // A swipe or a notification selects pages without a tab click.
                oldSelected = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Runs after myViewPager has its adapter, because setMenuViewPagerAdapter reads the
        // pager's current item.
        setMenuViewPagerAdapter();
        checkUpDate();
    }

    /**
     * Asks the fragment at the given page to update the share state; position must be 0 to 3.
     */
    private synchronized void setShareEnable(int position) {
        TabPagerBaseFragment fragment = fragments.get(position);
        fragment.setShareEnable();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void delayedLoad() {
        super.delayedLoad();
    }

    public interface DayNightSwitch {
        void onChanged(boolean isNight);
    }

    public interface TextSizeSwitch {
        void onTextSizeSettingChanged();
    }

    /**
     * Gives the settings pager two callbacks. A day/night change recolors this screen and then
     * every page, and a text size change is passed on to every page.
     */
    private void setMenuViewPagerAdapter() {
        setViewPagerAdapter = new HomeMenuPanelViewPagerApapter(mContext,
                new DayNightSwitch() {
                    @Override
                    public void onChanged(boolean isNight) {
                        // The activity's own bar is recolored before each page is told about the
                        // new mode.
                        loadRes4Mode();
                        for (BaseFragment fragment : fragments) {
                            fragment.changeDayNightMode();
                        }

                    }
                },
                new TextSizeSwitch() {
                    @Override
                    public void onTextSizeSettingChanged() {
                        for (BaseFragment fragment : fragments) {
                            fragment.changeTextSize();
                        }
                    }
                });
        setViewPager.setAdapter(setViewPagerAdapter);
        setViewPager.setOffscreenPageLimit(4);
        // Sets the initial share state for whichever page is showing when the settings pager is
        // built.
        setShareEnable(myViewPager.getCurrentItem());
    }

    /**
     * Works out which tab oldIV is by comparing view ids, then gives it the unselected drawable
     * for the current mode. An ImageView that matches none of the four is left unchanged.
     */
    private void setTabNormal(ImageView oldIV) {
        if (ConfigUtils.NIGHT_MODE) {
            if (buttomBarIVList.get(0).getId() == oldIV.getId()) {
                buttomBarIVList.get(0).setBackgroundResource(R.drawable.tugua_night);
            } else if (buttomBarIVList.get(1).getId() == oldIV.getId()) {
                buttomBarIVList.get(1).setBackgroundResource(R.drawable.wenzhang_night);
            } else if (buttomBarIVList.get(2).getId() == oldIV.getId()) {
                buttomBarIVList.get(2).setBackgroundResource(R.drawable.yitu_night);
            } else if (buttomBarIVList.get(3).getId() == oldIV.getId()) {
                buttomBarIVList.get(3).setBackgroundResource(R.drawable.duanzi_night);
            }
        } else {
            if (buttomBarIVList.get(0).getId() == oldIV.getId()) {
                buttomBarIVList.get(0).setBackgroundResource(R.drawable.tugua_nor);
            } else if (buttomBarIVList.get(1).getId() == oldIV.getId()) {
                buttomBarIVList.get(1).setBackgroundResource(R.drawable.wenzhang_nor);
            } else if (buttomBarIVList.get(2).getId() == oldIV.getId()) {
                buttomBarIVList.get(2).setBackgroundResource(R.drawable.yitu_nor);
            } else if (buttomBarIVList.get(3).getId() == oldIV.getId()) {
                buttomBarIVList.get(3).setBackgroundResource(R.drawable.duanzi_nor);
            }
        }
    }

    @OnClick({R.id.tuguaLayout, R.id.lehuoLayout, R.id.yituLayout,
            R.id.duanziLayout, R.id.logoLayout,
            R.id.share_iv_sina, R.id.share_iv_weixin, R.id.share_iv_weixin_friends,
            R.id.share_iv_qzone, R.id.share_iv_evernote,
            R.id.cancelTV, R.id.menuBlankTop})
    public void onClick(View view) {
        // Clicks that Tool.isFastDoubleClick flags are ignored entirely.
        if (!Tool.isFastDoubleClick()) {
            // Recorded before setCurrentItem so that onPageSelected resets the icon of the tab
            // that was showing. setCurrentItem(i, false) switches pages without a scroll
            // animation.
            oldSelected = myViewPager.getCurrentItem();
            switch (view.getId()) {
                //底部菜单切换按钮
                case R.id.logoLayout:
                    openMenuPanel();
                    break;
                case R.id.tuguaLayout:
                    myViewPager.setCurrentItem(0, false);
                    break;
                case R.id.lehuoLayout:
                    myViewPager.setCurrentItem(1, false);
                    break;
                case R.id.yituLayout:
                    myViewPager.setCurrentItem(2, false);
                    break;
                case R.id.duanziLayout:
                    myViewPager.setCurrentItem(3, false);
                    break;

                case R.id.share_iv_sina:
                    shareAction(ShareType.SINA);
                    break;
                case R.id.share_iv_weixin:
                    shareAction(ShareType.WECHAT);
                    break;
                case R.id.share_iv_weixin_friends:
                    shareAction(ShareType.WECHAT_FRIENDS);
                    break;
                case R.id.share_iv_qzone:
                    shareAction(ShareType.QZONE);
                    break;
                case R.id.share_iv_evernote:
                    shareAction(ShareType.EVERNOTE);
                    break;

                case R.id.cancelTV:
                case R.id.menuBlankTop:
                    closeMenuPanel();
                    break;
            }
        }
    }

    /**
     * FAVORITES has no button in this handler and is routed to add2Favorites instead of mShare.
     */
    public enum ShareType {
        SINA, WECHAT, WECHAT_FRIENDS, QZONE, EVERNOTE, FAVORITES,
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent tagged for the home notification acts here: it jumps to page 0 and
        // switches that page to its list fragment.
        if ("notification4home".equals(intent.getStringExtra("tag_notification"))) {
            Timber.i("由通知栏点击进入--newIntent");
            myViewPager.setCurrentItem(0);
            TuGuaPagerFragment tgpf = (TuGuaPagerFragment) fragments.get(0);
            tgpf.switchFragment(TuGuaPagerFragment.FgType.lvFg);
            // Row 1 is selected right away, and the pull-to-refresh waits 700 ms on mHandler.
            tgpf.lvFragment.mListView.setSelection(1);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tgpf.lvFragment.mListView.pull2RefreshManually();
                }
            }, 700);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies night or day colors every time the activity comes back to the front, so a mode
        // change made elsewhere shows up here.
        loadRes4Mode();
    }

    @Override
    public void onBackPressed() {
        // An open menu panel takes the back press first and is only closed.
        if (menuPanelLayout.getVisibility() == View.VISIBLE) {
            closeMenuPanel();
            return;
        }

        int currentItem = myViewPager.getCurrentItem();
        switch (currentItem) {
            case 0:
            case 1:
                // Only pages 0 and 1 get a chance to consume back; if their onBackPressed returns
                // true, nothing else happens.
                if (fragments.get(currentItem).onBackPressed())
                    return;
                break;
        }
        // Two presses within 2000 ms leave the app. For example, a press at 10000 with firstTime 0
        // shows the toast and stores 10000; a press at 11500 is 1500 ms later and opens the home
        // screen.
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            showToast("再点一次返回桌面");
            firstTime = secondTime;
        } else {
            // Sends the user to the home screen instead of finishing the activity.
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startActivity(startMain);
        }
    }

    //判断安装应用的版本信息判断
    private int vercord;
    /**
     * 获取版本号
     */
    private int getVerCord() {
        // -1 is kept when the package lookup fails, so any non-negative server version then counts
        // as newer.
        int vercord = -1;
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo("com.zalranex.sneeze", 0);
            vercord = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return vercord;
    }

    // 软件升级
    private void checkUpDate() {
        // The update popup appears only when the reply has error 0 and the server's version is
        // higher. A local 12 against a server 13 shows it; 13 against 13 does not.
        MyHttpClient.getInstance(this).post("http://api.example/index.php?s=/Home/api/upgrade.html",
                new MyAsyncHttpResponseHandler(
                        new LoadDatahandler() {

                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onSuccess(String data) {
                                super.onSuccess(data);
                                Base base = JSON.parseObject(data, Base.class);
                                if (base.getError() == 0) {
                                    VersionEntry edition = JSON.parseObject(base.getData(),
                                            VersionEntry.class);
                                    if (vercord < edition.getVersion()) {
                                        showPopWindow(edition.getTitle(), edition.getDownload_link());
                                    }
                                }
                            }
                        }));
    }

    /**
     * Switches the five share icons, plus the favorites icon if it exists, between their active
     * and greyed drawables.
     */
    private void shareView(boolean isEnable) {
        if (isEnable) {
            share_iv_sina.setBackgroundResource(R.drawable.sina);
            share_iv_weixin.setBackgroundResource(R.drawable.weixin);
            share_iv_weixin_friends.setBackgroundResource(R.drawable.weixinfend);
            share_iv_qzone.setBackgroundResource(R.drawable.qzne);
            share_iv_evernote.setBackgroundResource(R.drawable.yingxiang);
            // favoritesIV belongs to the settings pager adapter and may still be null when this
            // runs.
            if (setViewPagerAdapter.favoritesIV != null) {
                setViewPagerAdapter.favoritesIV.setBackgroundResource(R.drawable.collection);
            }
        } else {
            share_iv_sina.setBackgroundResource(R.drawable.sina_nor);
            share_iv_weixin.setBackgroundResource(R.drawable.weixin_nor);
            share_iv_weixin_friends.setBackgroundResource(R.drawable.weixin_frend_nor);
            share_iv_qzone.setBackgroundResource(R.drawable.qzone_nor);
            share_iv_evernote.setBackgroundResource(R.drawable.yingxiang_nor);
            if (setViewPagerAdapter.favoritesIV != null) {
                setViewPagerAdapter.favoritesIV.setBackgroundResource(R.drawable.collection_nor);
            }
        }
    }

    //自定义菜单
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The platform opens the options panel only when the menu has a visible item, and that is
        // what lets the menu key reach onMenuOpened.
        menu.add("test");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menuPanelLayout.getVisibility() == View.VISIBLE)
            closeMenuPanel();
        else
            openMenuPanel();
        // Returning false keeps the system menu from opening; the custom panel is toggled instead.
        return false;
    }

    //关闭底部菜单
    private void closeMenuPanel() {
        // Closes without an animation; the bottom bar comes back and the background behind the
        // panel is hidden.
        buttomBarLayout.setVisibility(View.VISIBLE);
        menuPanelLayout.setVisibility(View.GONE);
        panelBg.setVisibility(View.GONE);
    }

    //打开底部菜单
    private void openMenuPanel() {
        // The height is read on every call, but the animation is built only once, so it keeps the
        // first offset. On a 1920 px screen it starts 960 px below and slides up over 350 ms.
        int hight = Tool.getHeight(this);
        if (menuOpenTranslateAnimation == null) {
            menuOpenTranslateAnimation = new TranslateAnimation(0, 0, hight / 2, 0);
            menuOpenTranslateAnimation.setDuration(350);
        }
        // setAnimation followed by start replays the same animation object on each opening.
        menuPanelLayout.setAnimation(menuOpenTranslateAnimation);
        menuOpenTranslateAnimation.start();
        buttomBarLayout.setVisibility(View.GONE);
        menuPanelLayout.setVisibility(View.VISIBLE);
        panelBg.setVisibility(View.VISIBLE);
    }

    private PopupWindow mPopupWindow;

    /**
     * Shows a full-screen, focusable update prompt with the given title. Update opens verurl, and
     * cancel or a tap on the frame dismisses it.
     */
    private void showPopWindow(String vername, final String verurl) {
        View view = View.inflate(this, R.layout.alert_view_update_view, null);
        mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set along with outside-touchable so that touches outside the
        // content dismiss the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.frament);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(vername);
        frameLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mPopupWindow.dismiss();
            }
        });

        Button btn_upadte = (Button) view.findViewById(R.id.btn_update);
        btn_upadte.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Fast repeat taps are ignored; otherwise verurl is opened with ACTION_VIEW and
                // the popup is dismissed.
                if (!Tool.isFastDoubleClick()) {
                    Intent intent4Browser = new Intent();
                    intent4Browser.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(verurl);
                    intent4Browser.setData(content_url);
                    startActivity(intent4Browser);
                    mPopupWindow.dismiss();
                }
            }
        });

        Button btn_clane = (Button) view.findViewById(R.id.btn_clane);
        btn_clane.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mPopupWindow.dismiss();
            }
        });
    }

    private boolean isSharedEnable() {
        // Needs both the flag and an entry. setShared(false) clears the entry, so this is false
        // whenever there is nothing to share.
        return isShared && mShareEntry != null;
    }

    public void setShared(boolean isShared) {
        this.isShared = isShared;
        // Clearing the flag also drops the stored entry, and the share icons are then recolored to
        // match.
        if (!isShared)
            mShareEntry = null;
        shareView(isShared);
    }

    public void setShared(boolean isShared, EnableShareEntry mShareEntry) {
        // The entry is stored after setShared, so it replaces the null set when isShared is false;
        // shareAction still refuses in that case because the flag is off.
        setShared(isShared);
        this.mShareEntry = mShareEntry;
    }

    public void shareAction(ShareType type) {
        if (isSharedEnable()) {
            String msg = "努力分享中...";
            if (type == ShareType.FAVORITES) {
                msg = "努力收藏中...";
            }
            // Every target except SINA shows the loading dialog first, and FAVORITES uses its own
            // message.
            if (type != ShareType.SINA) {
                showSimpleLoadingDialog(msg);
            }
            switch (type) {
                case SINA:
                    mShare.showSina(mShareEntry);
                    break;
                case WECHAT:
                    mShare.ShareWechat(mShareEntry);
                    break;
                case WECHAT_FRIENDS:
                    mShare.ShareWeFrend(mShareEntry);
                    break;
                case QZONE:
                    mShare.ShareQzone(mShareEntry);
                    break;
                case EVERNOTE:
                    mShare.ShareYinXiang(mShareEntry);
                    break;
                case FAVORITES:
                    add2Favorites(mShareEntry);
                    break;
            }
        } else {
            // When sharing is off, only a toast appears and no request is made.
            if (type == ShareType.FAVORITES) {
                showToast("抱歉  没有内容可以收藏");
            } else {
                showToast("抱歉  没有内容可以分享");
            }
        }
    }

    private void shareEvernote(final EnableShareEntry entry) {
        RequestParams param = new RequestParams();
        param.put("url", "" + entry.url.replace('&', '?'));
        MyHttpClient.getInstance(mContext).post(mContext, "http://api.example/index.php?s=/Home/evernote/", param,
                new MyAsyncHttpResponseHandler(new LoadDatahandler() {
                    @Override
                    public void onSuccess(String responseData) {
                        super.onSuccess(responseData);
                        if (responseData != null && !"".equals(responseData))
                            try {
                                // a JSON reply means an error; anything else is the shareable link
                                new JSONObject(responseData);
                                shareFailure();
                            } catch (JSONException e) {
                                EnableShareEntry ese = entry.clone();
                                ese.url = responseData;
                                mShare.ShareYinXiang(ese);
                            }
                        else
                            shareFailure();
                    }

                    @Override
                    public void onFailure(String error, String message) {
                        super.onFailure(error, message);
                        shareFailure();
                    }

                    private void shareFailure() {
                        hideSimpleLoadingDialog();
                        showToast("分享失败");
                    }
                })
        );
    }

    /**
     * Posts the user id and the entry's type, title, favorites url and image url. It shows a toast
     * based on the server's error code and hides the loading dialog opened by shareAction in
     * onFinish.
     */
    public void add2Favorites(final EnableShareEntry shareEntry) {
        RequestParams params = new RequestParams();
        params.put("uid", ConfigUtils.USER_ID);
        params.put("typeid", shareEntry.typeId);
        params.put("title", shareEntry.title);
        params.put("url", shareEntry.urlFavorites);
        params.put("top_pic", shareEntry.imgUrl);

        MyHttpClient.getInstance(mContext).post(
                "http://api.example/index.php?s=/Home/api/add_favorites",
                params,
                new MyAsyncHttpResponseHandler(new LoadDatahandler() {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        Base base = JSON.parseObject(data, Base.class);
                        if (base.getError() == 0) {
                            showToast("收藏成功");
                        } else {
                            showToast("收藏失败");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideSimpleLoadingDialog();
                    }
                }));
    }

    /**
     * Recolors the bottom bar, logo and labels for the current mode, and sets every tab icon
     * except the current one to its unselected drawable.
     */
    @Override
    public void loadRes4Mode() {
        int curr = myViewPager.getCurrentItem();
        if (ConfigUtils.NIGHT_MODE) {
            buttomBarLayout.setBackgroundColor(getColor(R.color.black));
            buttomLogoIV.setBackgroundResource(R.drawable.night_login);
            // Loops over the icon list's size and reads the label list at the same index, so both
            // lists must be the same length.
            for (int i = 0; i < buttomBarIVList.size(); i++) {
                TextView tv = buttomBarTVList.get(i);
                tv.setTextColor(getColor(R.color.white));
                // The current tab is skipped so its selected drawable stays, while every label is
                // recolored regardless.
                if (i != curr) {
                    ImageView iv = buttomBarIVList.get(i);
                    switch (i) {
                        case 0:
                            iv.setBackgroundResource(R.drawable.tugua_night);
                            break;
                        case 1:
                            iv.setBackgroundResource(R.drawable.wenzhang_night);
                            break;
                        case 2:
                            iv.setBackgroundResource(R.drawable.yitu_night);
                            break;
                        case 3:
                            iv.setBackgroundResource(R.drawable.duanzi_night);
                            break;
                    }
                }
            }
        } else {
            buttomBarLayout.setBackgroundColor(getColor(R.color.white));
            buttomLogoIV.setBackgroundResource(R.drawable.logo_100);
            for (int i = 0; i < buttomBarIVList.size(); i++) {
                TextView tv = buttomBarTVList.get(i);
                tv.setTextColor(getColor(R.color.black));
                if (i != curr) {
                    ImageView iv = buttomBarIVList.get(i);
                    switch (i) {
                        case 0:
                            iv.setBackgroundResource(R.drawable.tugua_nor);
                            break;
                        case 1:
                            iv.setBackgroundResource(R.drawable.wenzhang_nor);
                            break;
                        case 2:
                            iv.setBackgroundResource(R.drawable.yitu_nor);
                            break;
                        case 3:
                            iv.setBackgroundResource(R.drawable.duanzi_nor);
                            break;
                    }
                }
            }
        }
    }
}
