/*
 * Keeps one holder per inflated row, stored as the row's tag, so a recycled convertView gives its
 * holder back through obtain. Child views are looked up once by id and kept in a SparseArray. The
 * setters chain by returning this and skip ids that the row does not contain. findScaledView sizes
 * a child from a width ratio and an aspect ratio the first time that child is looked up.
 */
package com.teldenex.framework.core.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldenex.framework.app.Framework;

/**
 * 列表Item的ViewHolder，缓存子View并提供便捷设置方法
 */
public class ViewHolder {
	private final SparseArray<View> views;

	private View itemView;
	private Context context;
	private int position;

	private ViewHolder(Context context, ViewGroup parent, int layoutId,
					   int position) {
		this.context = context;
		this.position = position;
		this.views = new SparseArray<View>();
		// Inflated against parent so it gets that parent's layout params, but not attached, since
		// the list view adds the row itself.
		itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		itemView.setTag(this);
	}

	public static ViewHolder obtain(Context context, View convertView,
									ViewGroup parent, int layoutId, int position) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder(context, parent, layoutId, position);
		} else {
			// The convertView must come from this class, with a ViewHolder tag; the position is
			// updated because the recycled row now shows another item.
			holder = (ViewHolder) convertView.getTag();
			holder.position = position;
		}
		return holder;
	}

	public View getItemView() {
		return itemView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			// A missing id stores null, and SparseArray.get returns null again next time, so the
			// lookup is repeated on every call.
			views.put(viewId, view);
		}
		return (T) view;
	}

	/**
	 * 固定长宽比的等比缩放View宽高
	 * @param viewId
	 * @param offsetLeft 宽度占屏幕宽度的比例
	 * @param ratioX
	 * @param ratioY
	 * @param <T>
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findScaledView(int viewId, float offsetLeft, float ratioX, float ratioY) {
		// The size is only set on the first lookup of the id; a view already cached, including one
		// cached by findView, is returned unscaled.
		View view = views.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			if (view != null) {
				// 按比例计算宽高
				int width = (int) (Framework.getInstance().getWidth() * offsetLeft);
				int height = (int) (width / ratioX * ratioY);
				ViewGroup.LayoutParams lp = view.getLayoutParams();
				if (lp == null) {// 如果Container没有LayoutParams则创建一个新的LayoutParams
					lp = new ViewGroup.LayoutParams(width, height);
				} else {// 如果有LayoutParams则设置其宽高
					lp.width = width;
					lp.height = height;
				}
				view.setLayoutParams(lp);
			}
			views.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setText(int viewId, CharSequence value) {
		TextView view = findView(viewId);
		if (view != null) {
			view.setText(value);
		}
		return this;
	}

	/**
	 * 同时设置tag和clickListener
	 * @param viewId
	 * @param tag
	 * @param listener
	 * @return
	 */
	public ViewHolder setTagAndClickListener(int viewId, Object tag, View.OnClickListener listener) {
		View view = findView(viewId);
		if (view != null) {
			view.setTag(tag);
			view.setOnClickListener(listener);
		}
		return this;
	}

	public ViewHolder setVisibility(int viewId, int visibility) {
		View view = findView(viewId);
		if (view != null) {
			view.setVisibility(visibility);
		}
		return this;
	}

	public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener){
		View view = findView(viewId);
		if (view != null) {
			view.setOnClickListener(listener);
		}
		return this;
	}

	public ViewHolder setTextColor(int viewId, int color) {
		TextView view = findView(viewId);
		if (view != null) {
			view.setTextColor(color);
		}
		return this;
	}

	public ViewHolder setBackground(int viewId, Drawable drawable) {
		View view = findView(viewId);
		if (view != null) {
			view.setBackgroundDrawable(drawable);
		}
		return this;
	}

	public ViewHolder setBackgroundResource(int viewId, int backgroundId) {
		View view = findView(viewId);
		if (view != null) {
			view.setBackgroundResource(backgroundId);
		}
		return this;
	}

	public ViewHolder setImageResource(int viewId, int resId) {
		ImageView view = findView(viewId);
		return this;
	}

	/**
	 * Unlike the other setters this one has no null check, so an id missing from the row throws.
	 */
	public ViewHolder setImageBitmap2(int viewId, Bitmap bitmap) {
		((ImageView) findView(viewId)).setImageBitmap(bitmap);
		return this;
	}

	public ViewHolder setImageUrl(int viewId, String url) {
		ImageView view = findView(viewId);
		return this;
	}

	public ViewHolder loadImageUrl(int viewId, String url) {
		ImageView view = findView(viewId);
		return this;
	}

	/**
	 * 同{@link #setText(int, CharSequence)}
	 * @param viewId
	 * @param text
	 * @return
	 */
	public ViewHolder setText(int viewId, String text) {
		// The cast picks the CharSequence overload instead of calling this method again.
		return setText(viewId, (CharSequence) text);
	}

	/**
	 * 同{@link #loadImageUrl}
	 * @param viewId
	 * @param imageUrl 图片URL
	 * @return
     */
	public ViewHolder loadImage(int viewId, String imageUrl) {
		return loadImageUrl(viewId, imageUrl);
	}

	public int getPosition() {
		return position;
	}
}
