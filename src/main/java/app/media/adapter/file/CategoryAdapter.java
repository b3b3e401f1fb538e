/*
 * Lists FileSummary groups as rows of the shared file layout: a thumbnail or file icon, the
 * display name, an item count and a date. Each bind picks the background from the selected flag
 * and the theme, applies the text colors again, and starts a thumbnail through AppUtils according
 * to the mime-type prefix, using the summary's thumbName. Taps and long presses go to the optional
 * listener with the position the row has when it is touched.
 */
package app.media.adapter.file;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.b.k.AppUtils;

import app.res.DrawableRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringResources;
import app.media.listener.AdapterListener;
import app.file.model.detail.FileSummary;
import app.file.util.FileUtils;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {

    public final Activity activity;

    public final ArrayList<FileSummary> items;

    public final int thumbnailSize;

    /**
     * Public and assigned after construction; while it is null, taps and long presses do nothing.
     */
    public AdapterListener listener;

    public CategoryAdapter(Activity activity, ArrayList<FileSummary> items, int thumbnailSize) {
        this.activity = activity;
        this.items = items;
        this.thumbnailSize = thumbnailSize;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_file, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final CategoryViewHolder holder = (CategoryViewHolder) viewHolder;

        FileSummary file = items.get(position);

        // Both background variants are resolved on every bind, so the row follows the theme that
        // is current at bind time.
        int normal = AppUtils.isLightTheme(activity) ? DrawableRes.list_selector : DrawableRes.list_selector_dark;
        int selected = AppUtils.isLightTheme(activity) ? DrawableRes.list_selector_selected : DrawableRes.list_selector_dark_selected;
        // Selected entries use the selected background, with a light or dark variant chosen by
        // theme.
        holder.itemLayout.setBackgroundResource(file.selected ? selected : normal);

        AppUtils.setPrimaryTextColor(activity, holder.nameText);
        AppUtils.setSecondaryTextColor(activity, holder.infoText);
        AppUtils.setSecondaryTextColor(activity, holder.timeText);

        // Non-media mime types get the plain file icon, so a recycled row keeps no earlier
        // thumbnail.
        if (FileUtils.getMimeType(file.file).startsWith("image")) {
            // Images, videos and audio files each take their own AppUtils loader, matched on the
            // mime-type prefix, so "audio/mpeg" reaches the third branch.
            AppUtils.startImageThumbnail(activity, thumbnailSize, file.thumbName, file.file.getPath(), holder.fileIcon);
        } else if (FileUtils.getMimeType(file.file).startsWith("video")) {
            AppUtils.startVideoThumbnail(activity, thumbnailSize, file.thumbName, file.file.getPath(), holder.fileIcon);
        } else if (FileUtils.getMimeType(file.file).startsWith("audio")) {
            AppUtils.startEmbeddedArtThumbnail(activity, thumbnailSize, file.thumbName, file.file.getPath(), holder.fileIcon);
        } else {
            holder.fileIcon.setImageResource(DrawableRes.icon_file);
        }

        holder.nameText.setText(file.displayName);
        // The singular string is used only for a count of one.
        holder.infoText.setText(String.format(activity.getString(file.count != 1 ? StringResources.s_items : StringResources.s_item), file.count));
        // The date is shown exactly as the summary stores it.
        holder.timeText.setText(file.date);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public final View itemLayout;

        public final ImageView fileIcon;

        public final TextView nameText;

        public final TextView infoText;

        public final TextView timeText;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens; RecyclerView reports NO_POSITION
                    // (-1) for a holder that is not bound.
                    AdapterListener itemListener = CategoryAdapter.this.listener;
                    if (itemListener != null)
                        itemListener.onItemClick(v, getBindingAdapterPosition());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AdapterListener itemListener = CategoryAdapter.this.listener;
                    if (itemListener != null)
                        itemListener.onItemLongClick(v, getBindingAdapterPosition());
                    // Returning true consumes the long press, so no click is delivered after it.
                    return true;
                }
            });
            // This layout's child container is stored as itemLayout, and it receives the selected
            // background.
            itemLayout = itemView.findViewById(IdRes.layout_child);
            fileIcon = itemView.findViewById(IdRes.iv_file_icon);
            nameText = itemView.findViewById(IdRes.tv_file_name);
            infoText = itemView.findViewById(IdRes.tv_file_info);
            timeText = itemView.findViewById(IdRes.tv_file_time);
        }
    }

}
