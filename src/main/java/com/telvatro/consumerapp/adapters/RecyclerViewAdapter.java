/*
 * Generic base for list adapters: a subclass supplies createView and bindView, while this class
 * builds holders, looks items up in mList and forwards row clicks to one OnViewHolderClick with
 * the holder's adapter position. Its ViewHolder caches child views by id so bindView can fetch
 * them cheaply on every bind.
 */
package com.telvatro.consumerapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
	Context mContext;
	List<T> mList;

	/**
	 * Position of the most recent onBindViewHolder call, not of any clicked row.
	 */
	private int pos;

	private OnViewHolderClick mListener;

	public interface OnViewHolderClick {
		public void onRecyclerItemClick(View view, int position);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {

		/**
		 * Key 0 holds the row's root view; other keys are view ids found under it.
		 */
		private Map<Integer, View> mMapView = new HashMap<Integer, View>();

		private OnViewHolderClick mListener;

		public ViewHolder(View itemView,
						  OnViewHolderClick recyclerViewOnItemClick) {
			super(itemView);

			mListener = recyclerViewOnItemClick;
			mMapView.put(0, itemView);
			// The row gets a click listener only if one exists when the holder is built; a
			// listener set later through setClickListener reaches only holders created after that.
			if (mListener != null)
				itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (mListener != null)
				mListener.onRecyclerItemClick(v, getAdapterPosition());
		}

		public void initViewById(int id) {

			View view = null;
			if (getView() != null) {
				view = getView().findViewById(id);
			}
			if (view != null)
				mMapView.put(id, view);
		}

		public View getView() {
			return getView(0);
		}

		/**
		 * A missing id is not cached, so each later call searches again and returns null.
		 */
		public View getView(int id) {

			View result;
			if (mMapView.containsKey(id))
				result = mMapView.get(id);
			else {
				initViewById(id);
				result = mMapView.get(id);
			}
			return result;
		}

		public void setOnViewClickListener(View view) {
			view.setOnClickListener(this);
		}
	}

	public RecyclerViewAdapter(Context context,
							   OnViewHolderClick recyclerViewOnItemClick) {

		mContext = context;
		this.mListener = recyclerViewOnItemClick;
	}

	protected abstract View createView(Context context, ViewGroup parent,
									   int viewType);

	protected abstract void bindView(T item, ViewHolder holder);

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		return new ViewHolder(createView(mContext, parent, viewType),
				mListener);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		this.pos = position;
		bindView(getItem(position), holder);

	}

	@Override
	public int getItemCount() {

		// setList must run before the list is laid out; a null mList throws here.
		return mList.size();
	}

	public Context getContext() {

		return mContext;
	}

	public void setList(List<T> list) {

		mList = list;
	}

	public List<T> getList() {

		return mList;
	}

	public void setClickListener(OnViewHolderClick listener) {
		this.mListener = listener;
	}

	/**
	 * Returns null past the end or with no list, which is why subclasses check item for null.
	 */
	public T getItem(int index) {

		return (mList != null && index < mList.size()) ? mList.get(index)
				: null;
	}

	public int getItemPositionInAdapter() {

		return pos;
	}

}
