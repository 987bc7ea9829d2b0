/*
 * Builds list rows of two kinds. An Article titled "AD" becomes a freshly created ImageView,
 * padded 12 dp, that shows a placeholder until AsyncLoadImage delivers a bitmap, which is then
 * sized to screen width while keeping its aspect ratio. Any other Article uses an inflated layout
 * with a caption and a 230 dp tall picture loaded by Glide. Ad rows carry no holder tag, so a
 * recycled ImageView is never reused for a normal row.
 */
package com.zalranex.sneeze.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalranex.sneeze.R;
import com.zalranex.sneeze.base.BaseActivity;
import com.zalranex.sneeze.entry.Article;
import com.zalranex.sneeze.entry.ConfigUtils;
import com.zalranex.sneeze.utils.AsyncLoadImage;

import java.util.List;

/**
 * 图卦子页面列表的适配器
 * 由于有广告位面,所以需要重写控件的创建
 */
public class TuGuaChildLVAdapter extends SneezeBaseListAdapter {

    public TuGuaChildLVAdapter(List<Article> articles, BaseActivity context) {
        super(articles, context);
    }

    /**
     * Converts dp to pixels by multiplying by screen density and rounding to the nearest integer,
     * e.g. 11 dp at density 1.5 gives (int)(16.5 + 0.5) = 17.
     */
    public int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Converts pixels to dp with the same rounding, e.g. 45 px at density 2.0 gives (int)(22.5 +
     * 0.5) = 23.
     */
    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Article article = articles.get(position);
        // The title "AD" marks an ad row; a null title throws NullPointerException here.
        if (article.getTitle().equals("AD")) {
            //AD位面
            ImageView img = new ImageView(mContext);
            final int padding = dip2px(mContext, 12);
            img.setPadding(padding, padding, padding, padding);
            img.setImageResource(R.drawable.pic_all_bg);//占位图
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            // AbsListView.LayoutParams is used because the image is the list row itself.
            img.setLayoutParams(new android.widget.AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            convertView = img;
            AsyncLoadImage asyncLoadImage = new AsyncLoadImage();
            asyncLoadImage.loadAsyncImage(article.getImgurl(),
                    new AsyncLoadImage.ImgCallback() {
                        @Override
                        public void setLoadImage(Bitmap bitmap) {
                            WindowManager wm = mContext.getWindowManager();
                            int disWidth = wm.getDefaultDisplay().getWidth(); // 屏幕的宽。
                            // Scales the height to keep the bitmap's aspect ratio at full screen
                            // width, e.g. a 600x300 bitmap on a 1080-pixel-wide screen gives 1080
                            // * 300 / 600 = 540.
                            int disHeight = disWidth * bitmap.getHeight()
                                    / bitmap.getWidth();
                            // The row height adds the padding on top and bottom to the scaled
                            // image height.
                            img.setLayoutParams(new android.widget.AbsListView.LayoutParams(
                                    disWidth, disHeight + padding * 2));
                            img.setImageBitmap(bitmap);
                        }
                    });
        } else {
            ViewHolder viewHolder = null;
            // A recycled ImageView comes from an ad row and has no holder tag, so the normal
            // layout is inflated again instead of reusing it.
            if (convertView != null && !(convertView instanceof ImageView)) {
                //获得item的容器
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                //加载item布局
                convertView = View.inflate(mContext, R.layout.item_tugua_pager_lv_layout, null);
                //创建控件容器
                viewHolder = new ViewHolder();
                //填充控件
                viewHolder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
                viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                //控件绑定到页面
                convertView.setTag(viewHolder);
            }
            if (!article.getTitle().equals("AD")) {
                viewHolder.tv_content.setVisibility(View.VISIBLE);
                viewHolder.tv_content.setText(article.getTitle());
                // Fixes the picture height at 230 dp with width matching the parent; centerCrop
                // then fills that box by cropping.
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(mContext, 230));
                viewHolder.iv_pic.setLayoutParams(ll);
                //centerCrop()    对图片进行居中裁剪的内置功能
                //crossFade()     淡入淡出
                //placeholder()   默认图片
                Glide.with(mContext).load(article.getImgurl()).centerCrop().placeholder(R.drawable.pic_all_bg).crossFade().into(viewHolder.iv_pic);
            }

            // Size and color are set on every bind because recycled rows keep the values from
            // their last use.
            viewHolder.tv_content.setTextSize(ConfigUtils.TEXT_SIZE);

            if (ConfigUtils.NIGHT_MODE) {
                viewHolder.tv_content.setTextColor(res.getColor(R.color.white));
            } else {
                viewHolder.tv_content.setTextColor(res.getColor(R.color.black));
            }
        }

        return convertView;
    }

}
