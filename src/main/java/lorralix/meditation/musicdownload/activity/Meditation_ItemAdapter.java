/*
 * Binds search results into a RecyclerView through an outside listener. onCreateViewHolder
 * inflates the same row layout for every position and ViewHolder looks up all its views once.
 * onBindViewHolder passes the holder and position to the listener set with
 * setOnBindViewHolderListener, which fills, shows or hides those views. getItemCount reads the
 * caller's list live, so the caller must notify the adapter after changing that list.
 */
package lorralix.meditation.musicdownload.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lorralix.meditation.musicdownload.R;
import lorralix.meditation.musicdownload.meditation_connect.AudioItem;

/**
 * Search result rows. Each row holds both the result views and the load-more views; the bind
 * listener shows one of them. Keeps the caller's list by reference.
 */
public class Meditation_ItemAdapter extends RecyclerView.Adapter<Meditation_ItemAdapter.ViewHolder> {
    /**
     * The caller's list itself, not a copy; its current size is the row count.
     */
    private List<AudioItem> items;
    private Context context;

    public Meditation_ItemAdapter(Context context, List<AudioItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Inner and not static, so each holder keeps a reference to its adapter; views are found once
     * here instead of on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layItem;
        public LinearLayout layLoadMore;
        public TextView txtLoadMore;
        public LinearLayout btnDownload;
        public ImageView thumbImg;
        public TextView txtName;
        public LinearLayout btnPlay;

        public ViewHolder(View itemView) {
            super(itemView);
            layItem = itemView.findViewById(R.id.layout);
            layLoadMore = itemView.findViewById(R.id.layLoadMore);
            txtLoadMore = itemView.findViewById(R.id.txtLoadMore);
            btnDownload = itemView.findViewById(R.id.btnDownload);
            thumbImg = itemView.findViewById(R.id.thumbImg);
            txtName = itemView.findViewById(R.id.txtName);
            btnPlay = itemView.findViewById(R.id.btnPlay);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent only supplies
        // the layout parameters.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.meditation_item_layout, parent, false);

        return new ViewHolder(itemView);
    }

    /**
     * All row content comes from the listener.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With no listener set, a recycled row keeps whatever an earlier bind put in it.
        if (onBindViewHolderListener != null)
            onBindViewHolderListener.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Null until the caller sets it, which is why onBindViewHolder checks it.
     */
    private OnBindViewHolderListener onBindViewHolderListener;

    public void setOnBindViewHolderListener(OnBindViewHolderListener onBindViewHolderListener) {
        this.onBindViewHolderListener = onBindViewHolderListener;
    }

    public interface OnBindViewHolderListener {
        void onBindViewHolder(ViewHolder holder, final int position);
    }
}
