package app.media.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import b.j.a.j;

import app.file.model.FileItem;

import java.util.ArrayList;

/**
 * Pager adapter over file items; it holds the fragment manager used by the click listeners that
 * open dialogs.
 */
public class FileListAdapter extends b.u.a.a_2 {

    public final j fragmentManager;

    public final Activity activity;

    public final ArrayList<FileItem> items;

    public final View.OnClickListener clickListener;

    public final View.OnTouchListener touchListener;

    public final LayoutInflater inflater;

    public FileListAdapter(Activity activity, ArrayList<FileItem> items, View.OnClickListener clickListener, View.OnTouchListener touchListener, j fragmentManager) {
        this.activity = activity;
        this.items = items;
        this.clickListener = clickListener;
        this.touchListener = touchListener;
        // The inflater is taken once from the activity's system service and reused.
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int a() {
        // The list is held by reference, so its size is the page count at the moment of the call.
        return items.size();
    }

}
