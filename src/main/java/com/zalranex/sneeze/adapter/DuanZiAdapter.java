/*
 * Binds each Article's description into a one-text row of a list. It strips markup first, then
 * applies the shared text size and a day or night text color read from ConfigUtils each time a row
 * is bound. Rows are recycled through a holder stored in the view's tag.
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
 * 段子适配器
 */
public class DuanZiAdapter extends SneezeBaseListAdapter {

    public DuanZiAdapter(List<Article> articles, BaseActivity context) {
        super(articles, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Article article = articles.get(position);
        ViewHolder viewHolder = null;
        // A new row is inflated only when the list passes no recycled view, so every styling step
        // below must run on each call to overwrite what a reused row last showed.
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

        // Removes anything shaped like a tag, from '<' or '</' up to the next '>' with no '<'
        // between, e.g. '<p>Hi&nbsp;you</p>' becomes 'Hi&nbsp;you'.
        String content = article.getDescription().replaceAll("</?[^<]+>", "");
        // Runs after tag removal and turns each "&nbsp;" into a plain space. Other entities are
        // left as written.
        content = content.replaceAll("&nbsp;", " ");
        viewHolder.tv_content.setText(content);
        // Adds 7 pixels of extra space between lines, with a multiplier of 1.
        viewHolder.tv_content.setLineSpacing(7,1f);
        viewHolder.tv_content.setTextSize(ConfigUtils.TEXT_SIZE);

        if (ConfigUtils.NIGHT_MODE) {
            viewHolder.tv_content.setTextColor(res.getColor(R.color.white));
        } else {
            viewHolder.tv_content.setTextColor(res.getColor(R.color.black));
        }

        return convertView;
    }

}
