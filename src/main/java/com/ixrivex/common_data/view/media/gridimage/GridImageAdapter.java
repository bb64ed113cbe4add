/*
 * Shows a grid of picked media as square cells in a RecyclerView, plus one add cell while fewer
 * than maxCount items are held. With showAddButton true the add cell comes last. With it false the
 * add cell comes first, so each media cell's adapter position is one past its list index, and
 * binding, the delete click and the item click each subtract one. A delete removes the entry from
 * the shared list, refreshes the whole grid and calls the empty listener once the list is empty.
 * Cell size is fixed in onCreateViewHolder, and the delete icon and margin are read when each
 * holder is built, so those setters must be called before holders are created.
 */
package com.ixrivex.common_data.view.media.gridimage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.sysavia.common_lib.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter
	extends RecyclerView.Adapter<GridImageAdapter.ImageViewHolder>
{
	private static final String TAG = "GridImageAdapter";
	/**
	 * View types returned by getItemViewType; onCreateViewHolder ignores the type and inflates the
	 * same layout for both, so only binding differs.
	 */
	public final static int TYPE_ADD = 1;
	public final static int TYPE_ITEM = 2;

	private Context context;

	protected OnItemClickListener itemClickListener;
	private OnAddClickListener addClickListener;
	private OnEmptyListener emptyListener;

	private LayoutInflater inflater;

	/**
	 * setMediaList keeps the caller's own list object, so deletions here also change that list,
	 * and getMediaList returns the same object.
	 */
	private List<LocalMedia> mediaList = new ArrayList<>();
	/**
	 * While the list is shorter than this, getItemCount adds one cell for the add button.
	 */
	private int maxCount = 9;

	private boolean showAddButton = true;

	@DrawableRes
	private int deleteIconRes;

	@DrawableRes
	private int addIconRes;

	private int spanCount;

	/**
	 * Side of every cell in dp when non-zero; it replaces the width-based size.
	 */
	private int fixedItemSize;

	/**
	 * Passed to setMargins, which takes pixels; only holders created after it is set get the
	 * margin.
	 */
	private int deleteMargin;

	public GridImageAdapter(Context context, int spanCount) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.spanCount = spanCount;
		// Guards the division by spanCount in onCreateViewHolder; zero falls back to three
		// columns.
		if (spanCount == 0) {
			this.spanCount = 3;
			Logger.logVerbose(TAG, "GridImageAdapter: spanCount == 0");
		}
	}

	/**
	 * Example with 2 items and max 9: when showAddButton is true, position 2 is the add cell; when
	 * it is false, position 0 is the add cell and the items sit at 1 and 2. When the list is full,
	 * getItemCount leaves no slot for an add cell.
	 */
	private boolean isAddItem(int position) {
		if (showAddButton) {
			return position == mediaList.size();
		} else {
			return position == 0 && hasRoomForMore();
		}
	}

	private boolean hasRoomForMore() {
		return mediaList.size() < maxCount;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public List<LocalMedia> getMediaList() {
		return mediaList;
	}

	public boolean isMediaEmpty() {
		return mediaList == null || mediaList.isEmpty();
	}

	public void setShowAddButton(boolean showAddButton) {
		this.showAddButton = showAddButton;
	}

	@Override
	public void onBindViewHolder(final ImageViewHolder holder, final int position) {
		if (getItemViewType(position) == TYPE_ADD) {
			if (addIconRes != 0) {
				holder.imageView.setImageResource(addIconRes);
			} else {
				holder.imageView.setImageResource(R.mipmap.ic_add_pic);
			}
			holder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (addClickListener != null) {
						addClickListener.onAddClick();
					}
				}
			});
			holder.deleteLayout.setVisibility(View.INVISIBLE);
		} else {
			// Index into mediaList at bind time; it is shifted by one when the add cell leads.
			final int deletePos;
			if (!showAddButton && hasRoomForMore()) {
				deletePos = position - 1;
			} else {
				deletePos = position;
			}
			holder.deleteLayout.setVisibility(View.VISIBLE);
			holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Recomputed from the holder's current adapter position because earlier
					// deletions may have moved the cell since binding. NO_POSITION minus the shift
					// is still negative, so the index check skips it.
					int index;
					if (!showAddButton && hasRoomForMore()) {
						index = holder.getAdapterPosition() - 1;
					} else {
						index = holder.getAdapterPosition();
					}
					try {
						Logger.logFile(TAG, "onClick: " + index);
						if (index >= 0) {
							mediaList.remove(index);
							// Refreshes the whole grid because a removal shifts every later cell
							// and can bring the add cell back.
							notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Runs even when the index check skipped the removal.
					if (mediaList.isEmpty() && emptyListener != null) {
						emptyListener.onEmpty();
					}
				}
			});
			LocalMedia media = mediaList.get(deletePos);
			String mimeType = media.getMimeType();

			String path;
			if (media.isCut() && !media.isCompressed()) {
				// 裁剪过
				path = media.getCutPath();
			} else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
				// 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
				path = media.getCompressPath();
			} else {
				// 原图
				path = media.getRealPath();
			}
			if (media.isCompressed()) {
				Logger.logMessage("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
				Logger.logMessage("压缩地址::", media.getCompressPath() + "");
			}

			Logger.logMessage("原图地址::", media.getRealPath() + "");

			if (media.isCut()) {
				Logger.logMessage("裁剪地址::", media.getCutPath() + "");
			}
			// Videos get the sign overlay; audio items show a fixed placeholder instead of loading
			// a file.
			boolean isVideo = PictureMimeType.isHasVideo(mimeType);
			holder.videoSign.setVisibility(isVideo ? View.VISIBLE : View.GONE);
			if (PictureMimeType.isHasAudio(mimeType)) {
				holder.imageView.setImageResource(R.drawable.audio_placeholder);
			} else {
				// Uses the remote URL only when no local path was chosen. Otherwise Glide loads
				// the local path, center-cropped over a white placeholder and cached on disk.
				if (TextUtils.isEmpty(path) && !TextUtils.isEmpty(media.getUrl())) {
					AppUtils.loadImageDefault(holder.itemView.getContext(), media.getUrl(), holder.imageView);
				} else {
					RequestOptions options = new RequestOptions()
						.centerCrop()
						.placeholder(R.color.white)
						.diskCacheStrategy(DiskCacheStrategy.ALL);
					Glide.with(holder.itemView.getContext()).load(path).apply(options)
						.into(holder.imageView);
				}
			}

			// Attached only if a listener is set at bind time, so a listener set later reaches a
			// cell only when that cell is rebound.
			if (itemClickListener != null) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int adapterPosition = holder.getAdapterPosition();
						// Skips past the leading add cell but passes NO_POSITION through
						// unchanged.
						if (!showAddButton && hasRoomForMore() && adapterPosition != RecyclerView.NO_POSITION) {
							adapterPosition--;
						}

						itemClickListener.onItemClick(adapterPosition, v);
					}
				});
			}
		}
	}

	@Override
	public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View contentView = inflater.inflate(R.layout.view_item_filter_image, parent, false);
		// Example: a parent width of 1080 px with 3 spans gives 360, minus dp2px(8). A parent that
		// is not yet measured reports 0, and the screen width is used instead.
		int width = parent.getMeasuredWidth();
		int itemWith;
		if (width != 0) {
			itemWith = width / spanCount;
			itemWith -= AppUtils.dp2px(8);
		} else {
			itemWith = AppUtils.getScreenWidth(context) / spanCount;
			itemWith -= AppUtils.dp2px(8);
		}
		// A fixed size replaces the computed width entirely.
		if (fixedItemSize != 0) {
			itemWith = AppUtils.dp2px(fixedItemSize);
		}
		// Width and height are both set to the same value, so every cell is square.
		RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) contentView.getLayoutParams();
		params.width = itemWith;
		params.height = itemWith;
		contentView.setLayoutParams(params);
		return new ImageViewHolder(contentView);
	}

	public void setAddIconRes(int addIconRes) {
		this.addIconRes = addIconRes;
	}

	public void setOnAddClickListener(OnAddClickListener addClickListener) {
		this.addClickListener = addClickListener;
	}

	public void setDeleteMargin(int deleteMargin) {
		this.deleteMargin = deleteMargin;
	}

	public void setFixedItemSize(int fixedItemSize) {
		this.fixedItemSize = fixedItemSize;
	}

	public void setDeleteIconRes(int deleteIconRes) {
		this.deleteIconRes = deleteIconRes;
	}

	public void setMediaList(List<LocalMedia> mediaList) {
		this.mediaList = mediaList;
	}

	public void setOnEmptyListener(OnEmptyListener emptyListener) {
		this.emptyListener = emptyListener;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	@Override
	public int getItemCount() {
		// Example with max 9: 8 items give 9 cells including the add cell, and 9 items give 9
		// cells with no add cell.
		if (mediaList.size() < maxCount) {
			return mediaList.size() + 1;
		} else {
			return mediaList.size();
		}
	}

	@Override
	public int getItemViewType(int position) {
		if (isAddItem(position)) {
			return TYPE_ADD;
		} else {
			return TYPE_ITEM;
		}
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public interface OnItemClickListener
	{
		void onItemClick(int position, View v);
	}

	public interface OnAddClickListener
	{
		void onAddClick();
	}

	public interface OnEmptyListener
	{
		void onEmpty();
	}

	/**
	 * A non-static inner class, so it can read the adapter's deleteIconRes and deleteMargin when
	 * it is constructed.
	 */
	public class ImageViewHolder
		extends RecyclerView.ViewHolder
	{

		FrameLayout deleteLayout;

		ImageView imageView;

		ImageView deleteIcon;

		ImageView videoSign;

		public ImageViewHolder(View itemView) {
			super(itemView);
			imageView = (ImageView) itemView.findViewById(R.id.iv_select_data);
			deleteLayout = (FrameLayout) itemView.findViewById(R.id.ll_del);
			deleteIcon = (ImageView) itemView.findViewById(R.id.iv_del);
			videoSign = (ImageView) itemView.findViewById(R.id.iv_video_sign);
			// If styling the delete area fails, the failure is logged and the holder keeps its
			// layout defaults.
			try {
				if (deleteIconRes != 0) {
					deleteIcon.setImageResource(deleteIconRes);
				}
				if (deleteMargin != 0) {
					ViewGroup.LayoutParams layoutParams = deleteLayout.getLayoutParams();
					if (layoutParams instanceof FrameLayout.LayoutParams) {
						FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) layoutParams;
						frameParams.setMargins(deleteMargin, deleteMargin, deleteMargin, deleteMargin);
						deleteLayout.setLayoutParams(frameParams);
					}
				}
			} catch (Exception e) {
				Logger.logWarn(TAG, "ViewHolder: ", e);
			}

		}
	}
}
