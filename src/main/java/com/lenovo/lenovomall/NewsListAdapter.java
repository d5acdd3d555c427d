/*
 * Adapter that shows one image per NewsContent item, loading each picture URL through the shared
 * ImageLoader with the list display options. Rows are reused through a NewsItemHolder kept as the
 * view's tag.
 */
package com.lenovo.lenovomall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lenovo.lenovomall.bean.NewsBean.NewsContent;
import com.lenovo.lenovomall.util.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 
 * 列表展示的Adapter，包含数据以及图片的绘制
 *
 */
public class NewsListAdapter extends BaseAdapter {

	/**视图容器**/
	private LayoutInflater listContainer; 
	private Context context;
	/**图片显示选项**/
	DisplayImageOptions options;
	/**JSON信息**/
	private List<NewsContent> listItems;
	/**图片加载器**/
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	
	public NewsListAdapter(Context context, List<NewsContent> listItems) {
		this.context = context;			
		listContainer = LayoutInflater.from(context); //创建视图容器并设置上下文
		this.listItems = listItems;
		options = Options.getListOptions();
	}
	/**
	 * ListView Item的个数
	 */
	public int getCount() {
		return  listItems.size();
	}

	/**
	 * Every position returns null, so callers must read items from the list itself.
	 */
	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * ListView Item设置
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		//自定义视图
		NewsItemHolder listItemView = null;
		// 获取list_item_news中的view
		if (convertView == null) {
			listItemView = new NewsItemHolder(this);
			// New rows are inflated with no parent, then their holder is saved as the tag.
			convertView = listContainer.inflate(R.layout.list_item_news, null);
			listItemView.imageView = (ImageView) convertView.findViewById(R.id.iv_name);
			convertView.setTag(listItemView);
		}else{
			// Recycled rows reuse the holder saved when they were created, so findViewById runs
			// only once per row.
			listItemView = (NewsItemHolder)convertView.getTag();
		}
		
		// Runs for new and recycled rows alike, so a reused ImageView is pointed at the current
		// position's picture URL.
		imageLoader.displayImage(listItems.get(position).getPictrueURL(), listItemView.imageView,options);
		return convertView;
	
	}

}
