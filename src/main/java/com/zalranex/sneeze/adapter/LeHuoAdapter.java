/*
 * Binds each Article as a list row with its title and, when it has an image URL, a picture loaded
 * by Glide. The title's size and color come from ConfigUtils at bind time. Rows are recycled
 * through the nested ViewHolder kept in each view's tag.
 */
package com.zalranex.sneeze.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalranex.sneeze.R;
import com.zalranex.sneeze.base.BaseActivity;
import com.zalranex.sneeze.entry.Article;
import com.zalranex.sneeze.entry.ConfigUtils;

import java.util.List;

/**
 * 乐活适配器
 */
public class LeHuoAdapter extends SneezeBaseListAdapter {


    public LeHuoAdapter(List<Article> articles, BaseActivity mContext) {
        super(articles, mContext);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when no recycled view is given; a reused row keeps its old
        // holder, so every field below is reset on each bind.
        if (convertView == null) {
            //加载item布局
            convertView = View.inflate(mContext, R.layout.item_lehuo_pager_layout, null);
            //创建控件容器
            viewHolder = new ViewHolder();
            //填充控件
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.iv_img = (ImageView) convertView.findViewById(R.id.iv_pic);
            viewHolder.mLayout = convertView.findViewById(R.id.mLayout_all);
            //控件绑定到页面
            convertView.setTag(viewHolder);
        } else {
            //获得item的容器
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Article article = articles.get(position);
        viewHolder.tv_title.setText(article.getTitle());
        viewHolder.tv_title.setTextSize(ConfigUtils.TEXT_SIZE);

        if (ConfigUtils.NIGHT_MODE) {
            viewHolder.tv_title.setTextColor(res.getColor(R.color.white));
        } else {
            viewHolder.tv_title.setTextColor(res.getColor(R.color.black));
        }

        // Null and empty URLs both hide the image with GONE, which also frees its space. The
        // VISIBLE call is needed because a recycled row may have been hidden for an earlier
        // article.
        if (article.getImgurl() != null && !article.getImgurl().isEmpty()) {
            viewHolder.iv_img.setVisibility(View.VISIBLE);
            // Glide shows pic_all_bg until the download finishes.
            Glide.with(mContext).load(article.getImgurl()).placeholder(R.drawable.pic_all_bg)
                    .into(viewHolder.iv_img);

        } else {
            viewHolder.iv_img.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the views found once per inflated row, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        public ImageView iv_img;
        public TextView tv_title;
        public View mLayout;
    }

}
