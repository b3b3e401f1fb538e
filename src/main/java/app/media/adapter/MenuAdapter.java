/*
 * Shows OptionItem rows from one shared layout that holds both a header block and an item block.
 * Each bind restyles the row for the current theme, writes the title and summary into both blocks,
 * and lets isHeader decide which block is visible. The icon, checkbox, right arrow and description
 * views are set in both branches of each choice, so a recycled holder keeps nothing from the item
 * it showed before. Taps and long presses are passed with the current position to the optional
 * listener.
 */
package app.media.adapter;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.b.k.AppUtils;

import app.res.ColorRes;
import app.res.DrawableRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.media.listener.AdapterListener;
import app.file.model.OptionItem;
import app.file.util.FileUtils;

import java.util.ArrayList;

/**
 * Adapter for option rows; each row is either a title header or a regular item, based on its
 * isHeader flag.
 */
public class MenuAdapter extends RecyclerView.Adapter {

    public final Activity activity;

    public final ArrayList<OptionItem> items;

    /**
     * Public and assigned after construction; while it is null, row taps and long presses are
     * ignored.
     */
    public AdapterListener listener;

    public MenuAdapter(Activity activity, ArrayList<OptionItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_menu, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MenuViewHolder holder = (MenuViewHolder) viewHolder;

        OptionItem item = items.get(position);

        if (item.highlighted) {
            // A highlighted row gets the selected background in the theme's variant, and any other
            // row gets the normal selector; both branches run on every bind, so a reused row is
            // reset.
            holder.itemInsideLayout.setBackgroundResource(AppUtils.isLightTheme(activity) ? DrawableRes.list_selector_selected : DrawableRes.list_selector_dark_selected);
        } else {
            AppUtils.setSelectorBackground(activity, holder.itemInsideLayout);
        }
        // Theme colors are applied on every bind, so rows that are bound again after a theme
        // change pick up the new colors.
        AppUtils.setPrimaryTextColor(activity, holder.titleText);
        AppUtils.setSecondaryTextColor(activity, holder.titleDesText);
        AppUtils.tintPrimary(activity, holder.iconView);
        AppUtils.setPrimaryTextColor(activity, holder.itemText);
        AppUtils.setSecondaryTextColor(activity, holder.itemDesText);
        AppUtils.tintPrimary(activity, holder.checkboxView);
        AppUtils.tintAccent(activity, holder.checkboxView);

        // The arrow takes the border color for the light or dark theme, and SRC_IN keeps that
        // color only where the arrow's own pixels are drawn.
        holder.rightIconView.setColorFilter(AppUtils.getColor(activity, AppUtils.isLightTheme(activity) ? ColorRes.border : ColorRes.border_dark), PorterDuff.Mode.SRC_IN);

        // Header items are drawn as title headers and all others as normal rows; exactly one of
        // the two layouts is visible.
        holder.titleLayout.setVisibility(item.isHeader ? View.VISIBLE : View.GONE);
        holder.itemLayout.setVisibility(item.isHeader ? View.GONE : View.VISIBLE);

        // Title and summary are written to both blocks, so switching isHeader needs no other
        // change to the row.
        holder.titleText.setText(item.title);
        holder.itemText.setText(item.title);
        // A blank summary hides both description views, and a summary that is not blank fills and
        // shows both.
        if (FileUtils.isBlank(item.summary)) {
            holder.itemDesText.setVisibility(View.GONE);
            holder.titleDesText.setVisibility(View.GONE);
        } else {
            holder.itemDesText.setVisibility(View.VISIBLE);
            holder.itemDesText.setText(item.summary);
            holder.titleDesText.setVisibility(View.VISIBLE);
            holder.titleDesText.setText(item.summary);
        }

        // An icon of zero means no icon; the drawable is cleared so a recycled row does not show a
        // stale icon.
        holder.iconView.setVisibility(item.iconRes == 0 ? View.GONE : View.VISIBLE);
        if (item.iconRes == 0) {
            holder.iconView.setImageDrawable(null);
        } else {
            // The icon is used directly as a drawable resource.
            holder.iconView.setImageResource(item.iconRes);
        }

        // Example: hasCheckbox true with checked false shows the unchecked box and hides the right
        // arrow; hasCheckbox false hides the box and shows the arrow.
        holder.checkboxView.setVisibility(item.hasCheckbox ? View.VISIBLE : View.GONE);
        // The checked state comes from checked, while hasCheckbox only controls whether the box
        // is shown.
        holder.checkboxView.setImageResource(item.checked ? DrawableRes.ic_checkbox_checked : DrawableRes.ic_checkbox_uncheck);

        // The right arrow and the checkbox are exclusive: a row with a checkbox shows the box, and
        // any other row shows the arrow.
        holder.rightIconView.setVisibility(item.hasCheckbox ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout titleLayout;

        public final RelativeLayout itemLayout;

        public final RelativeLayout itemInsideLayout;

        public final TextView titleText;

        public final TextView titleDesText;

        public final TextView itemText;

        public final TextView itemDesText;

        public final ImageView iconView;

        public final ImageView rightIconView;

        public final ImageView checkboxView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdapterListener itemListener = MenuAdapter.this.listener;
                    // The position is read when the tap happens, so it reflects moves made after
                    // the bind.
                    if (itemListener != null)
                        itemListener.onItemClick(v, getBindingAdapterPosition());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AdapterListener itemListener = MenuAdapter.this.listener;
                    if (itemListener != null)
                        itemListener.onItemLongClick(v, getBindingAdapterPosition());
                    // Returning true consumes the long press, so it does not also fire a click.
                    return true;
                }
            });
            titleLayout = itemView.findViewById(IdRes.layout_title);
            itemLayout = itemView.findViewById(IdRes.layout_item);
            itemInsideLayout = itemView.findViewById(IdRes.layout_item_inside);
            titleText = itemView.findViewById(IdRes.tv_title);
            titleDesText = itemView.findViewById(IdRes.tv_title_des);
            itemText = itemView.findViewById(IdRes.tv_item);
            itemDesText = itemView.findViewById(IdRes.tv_item_des);
            iconView = itemView.findViewById(IdRes.iv_icon);
            rightIconView = itemView.findViewById(IdRes.iv_right);
            checkboxView = itemView.findViewById(IdRes.iv_checkbox);
        }
    }

}
