/*
 * Shows the user's saved articles of one content type as pages of a ViewPager, and lets the user
 * remove the shown one from the saved list. init fetches page 1 from the server into the shared
 * articles list, which the adapter displays. The menu button asks for confirmation, and
 * delFavorites then posts the removal. On success it drops the matching article from that same
 * list, refreshes the adapter and keeps the pager on a valid page, or leaves the screen when
 * nothing remains. onResume recolors the top bar for the current day or night setting.
 */
package com.zalranex.sneeze;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.zalranex.sneeze.adapter.FavoritesYiTuAdapter;
import com.zalranex.sneeze.base.BaseActivity;
import com.zalranex.sneeze.entry.Article;
import com.zalranex.sneeze.entry.Base;
import com.zalranex.sneeze.entry.ConfigUtils;
import com.zalranex.sneeze.entry.EnableShareEntry;
import com.zalranex.sneeze.entry.JsonCollection;
import com.zalranex.sneeze.http.LoadDatahandler;
import com.zalranex.sneeze.http.MyAsyncHttpResponseHandler;
import com.zalranex.sneeze.http.MyHttpClient;
import com.zalranex.sneeze.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class FavoritesYiTuActivity extends BaseActivity {

	@InjectView(R.id.leftIV) View backIV;
	@InjectView(R.id.leftIVLayout) View backLayout;
	@InjectView(R.id.viewPager) ViewPager viewPager;
	@InjectView(R.id.titleTV) TextView titleTV;
	@InjectView(R.id.commonTopBar)View commonTopBarLayout;
	@InjectView(R.id.menuLayout)View menuLayout;
	@InjectView(R.id.menuIV)View menuIV;
	/**
	 * articles is the one list shared by the adapter, getData and delFavorites; it is filled and
	 * emptied in place rather than replaced.
	 */
	private List<Article> articles = new ArrayList<Article>();
	private FavoritesYiTuAdapter adapter;

	@Override
	protected int initLayout() {
		return R.layout.activity_favorites_yitu_layout;
	}

	@Override
	protected void init() {
		titleTV.setText("意图收藏");
		// The adapter is created before getData runs, so the network callback already has an
		// adapter to notify.
		adapter = new FavoritesYiTuAdapter(articles, mContext);
		viewPager.setAdapter(adapter);
		getData(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadRes4Mode();
	}

	/**
	 * Both handlers arrive here through the injector's click listeners, and the view id picks the
	 * action.
	 */
	@OnClick({R.id.leftIVLayout, R.id.menuLayout})
	public void onClick(View v){
		switch(v.getId()){
		case R.id.leftIVLayout:
			onBackPressed();
			break;
			
		case R.id.menuLayout:
			if(!Tool.isFastDoubleClick()){
				AlertDialog ad = createDialog();
				ad.setMessage("确认要取消收藏？");
				// The first button confirms the removal; the second only closes the dialog.
				ad.setButton("取消收藏", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						// The article is looked up when the confirm button is pressed, from
						// whatever page the pager shows at that moment; with none shown there is
						// nothing to delete.
						if (!articles.isEmpty()) {
							delFavorites(articles.get(viewPager.getCurrentItem()));
						}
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
	 * Sends the user id and the article id. The list changes only after the server answers with
	 * error code 0, so a failed request leaves the pages as they were.
	 */
	public void delFavorites(final Article article){
		RequestParams params = new RequestParams();
		params.put("uid", ConfigUtils.USER_ID);
		params.put("id", article.getId());
		MyHttpClient.getInstance(mContext).post("http://app.newsfeed.example/index.php?s=/Home/api/delete_favorites", params, new MyAsyncHttpResponseHandler(new LoadDatahandler(){
			@Override
			public void onStart() {
				super.onStart();
				showSimpleLoadingDialog("正在取消收藏...");
			}
			@Override
			public void onFinish() {
				super.onFinish();
				hideSimpleLoadingDialog();
			}
			
			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				Base base = JSON.parseObject(data, Base.class);
				if (base.getError() == 0) {
					showToast("已取消收藏");
						// Matching is by id, so the first list entry with the same id is removed;
						// the break stops after that one.
						for(Article a: articles){
							if(a.getId().equals(article.getId())){
								// curPos is read before the removal so the pager can stay near the
								// page the user was on.
								int curPos = viewPager.getCurrentItem();
								articles.remove(a);
								if(articles.isEmpty()){
									onBackPressed();
								}else{
									adapter.setArticles(articles);
									adapter.notifyDataSetChanged();
									// Example: with five articles and page 4 shown, removing one
									// leaves four, so curPos 4 is out of range and page 3, the new
									// last page, is shown. From page 1 the pager stays on page 1.
									if(curPos < articles.size()){
										viewPager.setCurrentItem(curPos);
									}else{
										viewPager.setCurrentItem(articles.size() - 1);
									}
								}
								// the list was modified, so the iteration must stop here
								break;
							}
							
						}
				}else{
					showToast("取消收藏失败："+base.getMsg());
				}
			}
			@Override
			public void onFailure(String error, String message) {
				super.onFailure(error, message);
				showToast("操作失败：" + message);
			}
		}));
	}
	
	
	/**
	 * The result replaces the whole list rather than appending to it, so only the requested page
	 * is shown; init asks for page 1.
	 */
	private void getData(int page){
		RequestParams params = new RequestParams();
		params.put("uid", ConfigUtils.USER_ID);
		params.put("typeid", EnableShareEntry.ContentType.YITU);
		// The page number is sent as a string.
		params.put("p", page+"");
		MyHttpClient.getInstance(this).post("http://app.newsfeed.example/index.php?s=/Home/api/favorites", params,
				new MyAsyncHttpResponseHandler(new LoadDatahandler() {
					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						Base base = JSON.parseObject(data, Base.class);
						if (base.getError() == 0) {
							// The data field holds a JSON collection whose list is parsed into
							// Article objects.
							JsonCollection collection = JSON.parseObject(base.getData(), JsonCollection.class);
							articles.clear();
							articles.addAll(JSON.parseArray(collection.getList(), Article.class));
							adapter.setArticles(articles);
							adapter.notifyDataSetChanged();
						}else{
							showToast(base.getMsg());
						}
					}
					@Override
					public void onFailure(String error, String message) {
						super.onFailure(error, message);
						showToast(message);
					}
				}));
	}
	

	@Override
	protected void initListener() {
	}

	@Override
	public void loadRes4Mode() {
		// Day or night colors are chosen from ConfigUtils.NIGHT_MODE, and the adapter is then
		// notified of a change.
		if (ConfigUtils.NIGHT_MODE) {
			commonTopBarLayout.setBackgroundColor(getColor(R.color.black));
			backIV.setBackgroundDrawable(getDrawableRes(R.drawable.back_night_bg));
			titleTV.setTextColor(getColor(R.color.white));
		} else {
			commonTopBarLayout.setBackgroundColor(getColor(R.color.white));
			backIV.setBackgroundDrawable(getDrawableRes(R.drawable.back_bg));
			menuIV.setBackgroundDrawable(getDrawableRes(R.drawable.del_bg));
			titleTV.setTextColor(getColor(R.color.black));
		}
		adapter.notifyDataSetChanged();
	}

	

	
}
