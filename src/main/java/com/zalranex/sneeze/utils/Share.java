/*
 * Shares an EnableShareEntry (title, url, imgUrl) to Sina Weibo, QZone, WeChat friends, WeChat
 * Moments and Evernote through ShareSDK. Each share method builds ShareParams for its platform,
 * attaches the common platformActionListener and calls share. The listener turns completion, error
 * or cancel into a message with a result code in arg1. UIHandler delivers that message to
 * handleMessage, which hides the activity's loading dialog and shows a toast. showSina first shows
 * a full-screen preview popup built by initSinaAlertPop, and it shares only when the confirm view
 * in that popup is tapped.
 */
package com.zalranex.sneeze.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.evernote.Evernote;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.zalranex.sneeze.R;
import com.zalranex.sneeze.base.BaseActivity;
import com.zalranex.sneeze.entry.Base;
import com.zalranex.sneeze.entry.ConfigUtils;
import com.zalranex.sneeze.entry.EnableShareEntry;
import com.zalranex.sneeze.http.LoadDatahandler;
import com.zalranex.sneeze.http.MyAsyncHttpResponseHandler;
import com.zalranex.sneeze.http.MyHttpClient;

import java.util.Calendar;
import java.util.HashMap;

public class Share implements Handler.Callback
{
	/**
	 * This value of Message.what marks a share result. For any other value, handleMessage only
	 * hides the loading dialog.
	 */
	private static final int MSG_ACTION_CCALLBACK = 2;

	/**
	 * The activity is used to look up platforms, hide its loading dialog and show the result
	 * toasts.
	 */
	private BaseActivity			mContext;

	public static Platform.ShareParams	params;
	private static PopupWindow	pop;

	private LinearLayout		ll_popup;
	private int					mouth;
	private DatePickerDialog	dialog;
	/**
	 * The Sina preview popup and its confirm, text and image views stay null until
	 * initSinaAlertPop runs, and each showSina call replaces them.
	 */
	PopupWindow sinaPopup;
	TextView okBtn;
	TextView sinaShareTV;
	ImageView sinaShareIV;
	private Calendar	c		= null;
	public Share(BaseActivity context)
	{
		super();
		this.mContext = context;
		// The SDK is initialized here, before any ShareSDK.getPlatform lookup in the share
		// methods.
		ShareSDK.initSDK(context);
		c = Calendar.getInstance();
	}

	/**
	 * 新浪微博
	 * 
	 * @param mShareEntry
	 *            content, imgUrl:分享内容图片地址, title:"", url:""
	 */
	public void ShareSina(EnableShareEntry mShareEntry)
	{
		SinaWeibo.ShareParams params = new SinaWeibo.ShareParams();
		Platform weibo = ShareSDK.getPlatform(mContext, SinaWeibo.NAME);
		params.setTitle(mShareEntry.title);
		params.setText(mShareEntry.title + mShareEntry.url);
		params.setImageUrl(mShareEntry.imgUrl);
		params.setShareType(Platform.SHARE_WEBPAGE);//分享网页
		weibo.setPlatformActionListener(platformActionListener); // 设置分享事件回调
																	// 注：
																	// platformActionListener为PlatformActionListener对象
		weibo.share(params);
	}

	/**
	 * 空间
	 * 
	 * @param mShareEntry
	 *            content, imgUrl:分享内容图片地址, url:分享链接地址, title:分享标题
	 */
	public void ShareQzone(EnableShareEntry mShareEntry)
	{
		// QZone takes the link through setTitleUrl instead of setUrl, and its text repeats the
		// title.
		QZone.ShareParams params = new QZone.ShareParams();
		Platform Qzone = ShareSDK.getPlatform(mContext, QZone.NAME);
		params.setTitle(mShareEntry.title);
		params.setText(mShareEntry.title);
		params.setTitleUrl(mShareEntry.url);
		params.setImageUrl(mShareEntry.imgUrl);
		Qzone.setPlatformActionListener(platformActionListener); // 设置分享事件回调
																	// 注：
																	// platformActionListener为PlatformActionListener对象
		Qzone.share(params);
	}

	/**
	 * 微信好友
	 * @param mShareEntry
	 *            content, imgUrl:分享内容图片地址, url:分享链接地址, title:分享标题
	 */
	public void ShareWechat(EnableShareEntry mShareEntry)
	{
		// WeChat friends and Moments build the same web-page params. Only the platform name passed
		// to getPlatform differs.
		Platform.ShareParams wechat = new Platform.ShareParams();
		wechat.setTitle(mShareEntry.title);
		wechat.setText(mShareEntry.title);
		wechat.setImageUrl(mShareEntry.imgUrl);
		wechat.setUrl(mShareEntry.url);
		wechat.setShareType(Platform.SHARE_WEBPAGE);//分享网页
		Platform weixin = ShareSDK.getPlatform(mContext, Wechat.NAME);
		weixin.setPlatformActionListener(platformActionListener); // 设置分享事件回调
																// 注：
																// platformActionListener为PlatformActionListener对象
		weixin.share(wechat);
	}

	/**
	 * 微信朋友圈
	 * @param mShareEntry
	 *            content, imgUrl:分享内容图片地址, url:分享链接地址, title:分享标题
	 */
	public void ShareWeFrend(EnableShareEntry mShareEntry)
	{
		Platform.ShareParams wechatMoments = new Platform.ShareParams();
		wechatMoments.setTitle( mShareEntry.title);
		wechatMoments.setText(mShareEntry.title);
		wechatMoments.setUrl(mShareEntry.url);
		wechatMoments.setImageUrl(mShareEntry.imgUrl);
		wechatMoments.setShareType(Platform.SHARE_WEBPAGE);//分享网页
		// Moments is looked up under WechatMoments.NAME, which is a separate platform from Wechat,
		// and it gets the listener set on it separately.
		Platform weixin = ShareSDK.getPlatform(mContext,
				WechatMoments.NAME);
		weixin.setPlatformActionListener(platformActionListener); // 设置分享事件回调
																		// 注：
																		// platformActionListener为PlatformActionListener对象
		weixin.share(wechatMoments);
	}

	/**
	 * 印象笔记
	 * @param mShareEntry
	 *            content, imgUrl:分享内容图片地址, url:分享链接地址, title:分享标题
	 */
	public void ShareYinXiang(EnableShareEntry mShareEntry)
	{
		Evernote.ShareParams params = new Evernote.ShareParams();
		params.setTitle(mShareEntry.title);
		params.setText(mShareEntry.title + "\n" + mShareEntry.url);
		params.setContentType(4);
		params.setImageUrl(mShareEntry.imgUrl); 
		Platform yinxiang = ShareSDK.getPlatform(mContext, Evernote.NAME);
		yinxiang.setPlatformActionListener(platformActionListener); // 设置分享事件回调
																			// 注：
																			// platformActionListener为PlatformActionListener对象
		yinxiang.share(params);
	}

	/**
	 * 人人
	 * 
	 * @param context
	 */
	@Deprecated
	private void ShareRenRen(final Context context)
	{
		ShareSDK.initSDK(context);
		params = new Platform.ShareParams();
		params.setTitle("打喷嚏");

		Platform renren = ShareSDK.getPlatform(Renren.NAME);
		renren.share(params);
	}

	/**
	 * Every share method uses this listener. Each callback packs the outcome into a
	 * MSG_ACTION_CCALLBACK message: arg1 is 1 for success, 2 for error and 3 for cancel; arg2 is
	 * the SDK action; obj is the platform. UIHandler then posts the message to this Share's
	 * handleMessage.
	 */
	PlatformActionListener	platformActionListener	= new PlatformActionListener()
												{
													public void onComplete(
															Platform plat,
															int action,
															HashMap<String, Object> res)
													{
														Message msg = new Message();
														msg.what = MSG_ACTION_CCALLBACK; // 结果
														msg.arg1 = 1;
														msg.arg2 = action;
														msg.obj = plat;
														UIHandler.sendMessage(msg,
																Share.this);
													}

													public void onError(
															Platform plat,
															int action,
															Throwable t)
													{
														Message msg = new Message();
														msg.what = MSG_ACTION_CCALLBACK;
														msg.arg1 = 2;
														msg.arg2 = action;
														// On error, obj carries the Throwable instead of the
														// platform, because handleMessage reads its class
														// name.
														msg.obj = t;
														UIHandler.sendMessage(msg,
																Share.this);
													}

													public void onCancel(
															Platform plat,
															int action)
													{
														Message msg = new Message();
														msg.what = MSG_ACTION_CCALLBACK;
														msg.arg1 = 3;
														msg.arg2 = action;
														msg.obj = plat;
														UIHandler.sendMessage(msg,
																Share.this);
													}
												};

	/**
	 * This runs for each message posted by platformActionListener. It hides the loading dialog
	 * first for any message, then arg1 selects the toast text.
	 */
	@SuppressWarnings("unused")
	@Override
	public boolean handleMessage(Message msg)
	{
		mContext.hideSimpleLoadingDialog();
		switch (msg.what)
		{
		case MSG_ACTION_CCALLBACK:
		{
			String text = null;
			switch (msg.arg1)
			{
			case 1:
			{
				text = "分享成功";
				mContext.showToast(text);
			}
				break;
			case 2:
			{
				// Only the simple class name of the Throwable is compared, and every one of these
				// branches, including the fallback, shows the same failure toast.
				String expName = msg.obj.getClass().getSimpleName();
				if ("WechatClientNotExistException".equals(expName)
						|| "WechatTimelineNotSupportedException".equals(expName))
				{
					text = "分享失败";
				}
				else if ("GooglePlusClientNotExistException".equals(expName))
				{
					text = "分享失败";
				}
				else if ("QQClientNotExistException".equals(expName))
				{
					text = "分享失败";
				}
				else
				{
					text = "分享失败";
				}
				mContext.showToast(text);
			}
				break;
			case 3:
			{
				text = "取消分享";
				mContext.showToast(text);
			}
				break;
			}

		}
			break;

		}
		// Returning false is the Handler.Callback value for a message that is not fully handled.
		return false;
	}

	/**
	 * 收藏
	 * 
	 * @param typeid
	 *            分类ID
	 * @param title
	 *            标题
	 * @param collectionurl
	 *            链接地址
	 * @param top_pic
	 *            图片地址
	 */
	@Deprecated
	private void addCollection(String typeid, String title,
			String collectionurl, String top_pic)
	{
		String path = "http://appb.newsportal.example/index.php?s=/Home/api/add_favorites";
		RequestParams params = new RequestParams();
		params.put("uid", ConfigUtils.USER_ID);
		params.put("typeid", typeid);
		params.put("title", title);
		params.put("url", collectionurl);
		params.put("top_pic", top_pic);
		MyHttpClient.getInstance(mContext).post(path, params,
				new MyAsyncHttpResponseHandler(new LoadDatahandler()
				{
					@Override
					public void onSuccess(String data)
					{
						super.onSuccess(data);
						Base base = JSON.parseObject(data, Base.class);
						if (base.getError() == 0)
						{
							mContext.showToast("收藏成功");
						}
						else
						{
							mContext.showToast("收藏失败");
						}
					}
				}));
	}

	/**
	 * 删除收藏
	 * 
	 * @param id
	 */
	private void deleteCollection(String id)
	{
		String path = "http://appb.newsportal.example/index.php?s=/Home/api/delete_favorites";
		RequestParams params = new RequestParams();
		params.put("uid", ConfigUtils.USER_ID);
		params.put("id", id);
		MyHttpClient.getInstance(mContext).post(path, params,
				new MyAsyncHttpResponseHandler(new LoadDatahandler()
				{
					@Override
					public void onSuccess(String data)
					{
						super.onSuccess(data);
						Base base = JSON.parseObject(data, Base.class);
						if (base.getError() == 0)
						{
							mContext.showToast("删除成功");
						}
						else
						{
							mContext.showToast("删除失败");
						}
					}
				}));
	}

	/**
	 * 仿照微信SDK主题 微博分享
	 * 
	 * @param mShareEntry
	 */
	public void showSina(final EnableShareEntry mShareEntry)
	{

		// initSinaAlertPop must run first. It creates and shows a new popup and assigns okBtn,
		// sinaShareTV and sinaShareIV, which the following lines use.
		initSinaAlertPop();
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sharing starts only on this tap. The popup closes right after ShareSina is
				// called, before any share result arrives.
				ShareSina(mShareEntry);
				sinaPopup.dismiss();
			}
		});
		// The preview text matches the text ShareSina sends: the title followed directly by the
		// url.
		sinaShareTV.setText(mShareEntry.title + mShareEntry.url);
		// Glide loads the image URL asynchronously and cross-fades it into the preview once it is
		// ready.
		Glide.with(mContext).load(mShareEntry.imgUrl).crossFade().into(sinaShareIV);
	}

	private void initSinaAlertPop() {
		sinaPopup = new PopupWindow(mContext);
		View view = View.inflate(mContext, R.layout.share_sina_alert_layout, null);
		sinaPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		sinaPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// An empty background drawable, together with the focusable and outside-touchable
		// settings, lets the popup close on an outside touch or the back key on older Android
		// versions.
		sinaPopup.setBackgroundDrawable(new BitmapDrawable());
		sinaPopup.setFocusable(true);
		sinaPopup.setOutsideTouchable(true);
		sinaPopup.setContentView(view);
		// The popup is already on screen when the dismiss listeners and view references below are
		// set up.
		sinaPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
		FrameLayout frameLayout = (FrameLayout)view.findViewById(R.id.frament);
		// Tapping the view with id frament dismisses the popup, the same as the cancel view below.
		frameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sinaPopup.dismiss();
			}
		});
		TextView tv_canle = (TextView)view.findViewById(R.id.tv_canle);
		tv_canle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sinaPopup.dismiss();
			}
		});
		okBtn = (TextView)view.findViewById(R.id.tv_share);
		sinaShareTV = (TextView)view.findViewById(R.id.tv_content);
		sinaShareIV = (ImageView)view.findViewById(R.id.iv_pic);
	}
}
