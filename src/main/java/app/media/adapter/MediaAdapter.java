/*
 * Binds media files to RecyclerView cells, each with a square thumbnail of thumbnailSize, the file
 * size and extension, and a selection marker. onBindViewHolder starts the thumbnail through
 * AppUtils according to the mime-type prefix, passing the item's thumbName and path. The
 * showCounts flag, fixed at construction, chooses whether selection appears as an order number or
 * as a plain icon. Taps and long presses are passed to the optional itemListener with the position
 * the holder has when it is touched.
 */
package app.media.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.b.k.AppUtils;

import app.media.listener.AdapterListener;
import app.file.model.FileItem;
import app.file.util.FileUtils;
import app.res.IdRes;
import app.res.LayoutRes;

import java.util.ArrayList;

public class MediaAdapter extends RecyclerView.Adapter {

    public final Activity activity;

    public final ArrayList<FileItem> items;

    public final int padding;

    public final int thumbnailSize;

    public final boolean showCounts;

    /**
     * Public and assigned after construction; while it is null, taps and long presses do nothing.
     */
    public AdapterListener itemListener;

    public MediaAdapter(Activity activity, ArrayList<FileItem> items, int thumbnailSize, int padding, boolean showCounts) {
        this.activity = activity;
        this.items = items;
        this.thumbnailSize = thumbnailSize;
        this.padding = padding;
        this.showCounts = showCounts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_media, parent, false);
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MediaViewHolder holder = (MediaViewHolder) viewHolder;
        // The last item also gets bottom padding
        holder.parentLayout.setPadding(0, padding, 0, position == items.size() - 1 ? padding : 0);
        // The cell is made square at thumbnailSize on every bind, so each recycled holder is sized
        // the same way.
        holder.childLayout.setLayoutParams(new RelativeLayout.LayoutParams(thumbnailSize, thumbnailSize));

        FileItem file = items.get(position);

        String mimeType = FileUtils.getMimeType(file.file);

        // The match is on the prefix, so a type such as "video/mp4" skips this branch and takes
        // the next one.
        if (mimeType.startsWith("image")) {
            AppUtils.startImageThumbnail(activity, thumbnailSize, file.thumbName, file.file.getPath(), holder.thumbnailView);
        } else if (mimeType.startsWith("video")) {
            AppUtils.startVideoThumbnail(activity, thumbnailSize, file.thumbName, file.file.getPath(), holder.thumbnailView);
        } else if (mimeType.startsWith("audio")) {
            AppUtils.startEmbeddedArtThumbnail(activity, thumbnailSize, file.thumbName, file.file.getPath(), holder.thumbnailView);
        }

        holder.fileSizeText.setText(AppUtils.formatFileSize(file.file));
        holder.fileTypeText.setText(FileUtils.getExtension(file.file));

        // showCounts is final, so every holder of one adapter uses only one of the two markers,
        // and the other keeps the visibility it has in the layout.
        if (showCounts) {
            holder.selectedText.setVisibility(file.selected ? View.VISIBLE : View.GONE);
            // Example: selectionOrder 3 shows "3"; 0 or a negative value shows empty text, while
            // the label stays visible if the file is selected.
            holder.selectedText.setText(file.selectionOrder > 0 ? file.selectionOrder + "" : "");
        } else {
            holder.selectedIcon.setVisibility(file.selected ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {

        public final View parentLayout;

        public final TextView fileSizeText;

        public final TextView fileTypeText;

        public final View childLayout;

        public final ImageView thumbnailView;

        public final ImageView selectedIcon;

        public final TextView selectedText;

        public MediaViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdapterListener itemListener = MediaAdapter.this.itemListener;
                    // The position is read when the tap happens, not at bind time, so it reflects
                    // later moves; RecyclerView reports NO_POSITION (-1) while the holder is not
                    // bound to an item.
                    if (itemListener != null)
                        itemListener.onItemClick(v, getBindingAdapterPosition());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AdapterListener itemListener = MediaAdapter.this.itemListener;
                    if (itemListener != null)
                        itemListener.onItemLongClick(v, getBindingAdapterPosition());
                    // Returning true consumes the long press, so no click is delivered after it.
                    return true;
                }
            });
            parentLayout = itemView.findViewById(IdRes.layout_parent);
            childLayout = itemView.findViewById(IdRes.layout_child);
            thumbnailView = itemView.findViewById(IdRes.iv_thumbnail);
            selectedIcon = itemView.findViewById(IdRes.iv_selected);
            fileSizeText = itemView.findViewById(IdRes.tv_file_size);
            fileTypeText = itemView.findViewById(IdRes.tv_file_type);
            selectedText = itemView.findViewById(IdRes.tv_selected);
        }
    }

}
