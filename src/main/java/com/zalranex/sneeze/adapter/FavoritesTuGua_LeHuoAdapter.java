/*
 * Shows each Article's title as a one-text row, with the text size and day or night color taken
 * from ConfigUtils at bind time and rows recycled through a holder kept in the view's tag.
 */
package com.zalranex.sneeze.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalranex.sneeze.R;
import com.zalranex.sneeze.base.BaseActivity;
import com.zalranex.sneeze.entry.Article;
import com.zalranex.sneeze.entry.ConfigUtils;

import java.util.List;

/**
 * 收藏界面图卦\乐活两个适配器
 */
public class FavoritesTuGua_LeHuoAdapter extends SneezeBaseListAdapter {


    public FavoritesTuGua_LeHuoAdapter(List<Article> articles, BaseActivity mContext) {
        super(articles, mContext);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when no recycled view is passed in.
        if (convertView == null) {
            //加载item布局
            convertView = View.inflate(mContext, R.layout.common_item_layout, null);
            //创建控件容器
            viewHolder = new ViewHolder();
            //填充控件
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            //控件绑定到页面
            convertView.setTag(viewHolder);
        } else {
            //获得item的容器
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The title is shown as is, with no markup stripping.
        Article article = articles.get(position);
        viewHolder.tv_content.setText(article.getTitle());
        viewHolder.tv_content.setTextSize(ConfigUtils.TEXT_SIZE);

        // Both branches set a color because a recycled row keeps the color from its last use.
        if (ConfigUtils.NIGHT_MODE) {
            viewHolder.tv_content.setTextColor(res.getColor(R.color.white));
        } else {
            viewHolder.tv_content.setTextColor(res.getColor(R.color.black));
        }


        return convertView;
    }

}
