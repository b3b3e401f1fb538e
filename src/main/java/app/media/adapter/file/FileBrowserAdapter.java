/*
 * Lists the entries of a folder as FileDetail rows: folders, media files with generated
 * thumbnails, APK files whose icons load on their own thread, and any other file with a generic
 * icon. Every bind sets the selector background, text colors, typeface, and name and info
 * backgrounds again, so a recycled holder does not keep the look of its previous row. Thumbnail
 * calls use the MD5 of the file path as the name argument. Taps and long presses go to the
 * optional listener with the position the row has when it is touched.
 */
package app.media.adapter.file;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.b.k.AppUtils;

import app.res.ColorRes;
import app.res.DrawableRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.media.listener.AdapterListener;
import app.file.model.detail.FileDetail;
import app.file.tasks.ApkThumbnailTask;
import app.file.util.FileUtils;

import java.util.ArrayList;

public class FileBrowserAdapter extends RecyclerView.Adapter {

    public final Activity activity;

    public final ArrayList<FileDetail> items;

    public final int thumbnailSize;

    /**
     * Public and assigned after construction; while it is null, taps and long presses do nothing.
     */
    public AdapterListener listener;

    public FileBrowserAdapter(Activity activity, ArrayList<FileDetail> items, int thumbnailSize) {
        this.activity = activity;
        this.items = items;
        this.thumbnailSize = thumbnailSize;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_file, parent, false);
        return new FileBrowserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FileBrowserViewHolder holder = (FileBrowserViewHolder) viewHolder;
        // Styling is applied before the content on every bind and depends only on the theme, not
        // on what the holder showed before.
        AppUtils.setSelectorBackground(activity, holder.childLayout);
        AppUtils.setPrimaryTextColor(activity, holder.nameText);
        AppUtils.setSecondaryTextColor(activity, holder.infoText);
        AppUtils.setSecondaryTextColor(activity, holder.timeText);

        FileDetail file = items.get(position);
        // The tag names the row's file, so a late APK icon is not set on a recycled row.
        holder.fileIcon.setTag(file.file.getPath());

        // Folders are tested first, so a folder never reaches the mime-type or extension checks.
        if (file.file.isDirectory()) {
            // Example: a folder with childCount 0 gets icon_folder_no_file, and one with 1 or more
            // children gets icon_folder.
            holder.fileIcon.setImageResource(file.childCount > 0 ? DrawableRes.icon_folder : DrawableRes.icon_folder_no_file);
        } else if (FileUtils.getMimeType(file.file).startsWith("image")) {
            // The MD5 of the path fills the argument that the other adapters fill with a stored
            // thumbName, so the same path yields the same name on every bind.
            AppUtils.startImageThumbnail(activity, thumbnailSize, AppUtils.md5(file.file.getPath()), file.file.getPath(), holder.fileIcon);
        } else if (FileUtils.getMimeType(file.file).startsWith("video")) {
            AppUtils.startVideoThumbnail(activity, thumbnailSize, AppUtils.md5(file.file.getPath()), file.file.getPath(), holder.fileIcon);
        } else if (FileUtils.getMimeType(file.file).startsWith("audio")) {
            AppUtils.startEmbeddedArtThumbnail(activity, thumbnailSize, AppUtils.md5(file.file.getPath()), file.file.getPath(), holder.fileIcon);
        } else if (FileUtils.getExtension(file.file).equals("apk")) {
            // A new thread is started for each bind of an APK row, including rebinds while
            // scrolling; it skips a holder recycled for another file by then.
            new Thread(new ApkThumbnailTask(activity, AppUtils.md5(file.file.getPath()), file.file.getPath(), holder.fileIcon)).start();
        } else {
            holder.fileIcon.setImageResource(DrawableRes.icon_file);
        }

        // Highlighted entries (a folder just created) are shown in bold.
        holder.nameText.setTypeface(null, file.highlighted ? Typeface.BOLD : Typeface.NORMAL);
        holder.nameText.setText(file.name);
        holder.infoText.setText(file.info);
        holder.timeText.setText(file.date);

        // The current folder's entry gets a cream background on the name and info texts; both
        // branches set it so recycled rows are reset.
        if (file.isCurrentFolder) {
            // The light theme uses cream and the dark theme uses cream_dark; the color is looked
            // up separately for each of the two texts.
            holder.nameText.setBackgroundColor(AppUtils.getColor(activity, AppUtils.isLightTheme(activity) ? ColorRes.cream : ColorRes.cream_dark));
            holder.infoText.setBackgroundColor(AppUtils.getColor(activity, AppUtils.isLightTheme(activity) ? ColorRes.cream : ColorRes.cream_dark));
        } else {
            holder.nameText.setBackgroundColor(Color.TRANSPARENT);
            holder.infoText.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class FileBrowserViewHolder extends RecyclerView.ViewHolder {

        public final View childLayout;

        public final ImageView fileIcon;

        public final TextView nameText;

        public final TextView infoText;

        public final TextView timeText;

        public FileBrowserViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdapterListener itemListener = FileBrowserAdapter.this.listener;
                    // The listener is read at tap time, so replacing it later applies to rows that
                    // are already on screen.
                    if (itemListener != null)
                        itemListener.onItemClick(v, getBindingAdapterPosition());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AdapterListener itemListener = FileBrowserAdapter.this.listener;
                    if (itemListener != null)
                        itemListener.onItemLongClick(v, getBindingAdapterPosition());
                    // Returning true consumes the long press, so it does not also fire a click.
                    return true;
                }
            });
            childLayout = itemView.findViewById(IdRes.layout_child);
            fileIcon = itemView.findViewById(IdRes.iv_file_icon);
            nameText = itemView.findViewById(IdRes.tv_file_name);
            infoText = itemView.findViewById(IdRes.tv_file_info);
            timeText = itemView.findViewById(IdRes.tv_file_time);
        }
    }

}
