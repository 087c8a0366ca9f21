/*
 * Feeds a list of Meditation_ModelClass rows to a RecyclerView, inflating
 * meditation_download_list_item_layout for each row. It does no binding of its own:
 * onBindViewHolder passes each holder and position to the registered OnBindViewHolderListener,
 * which fills the title and wires the buttons, so without a listener rows stay blank. The list is
 * kept by reference, so getItemCount reflects whatever the owner has put in it.
 */
package lorralix.meditation.musicdownload.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lorralix.meditation.musicdownload.R;

public class Meditation_PlayerDownloadAdapter extends RecyclerView.Adapter<Meditation_PlayerDownloadAdapter.ViewHolder> {
    private List<Meditation_ModelClass> items;
    private Context context;

    public Meditation_PlayerDownloadAdapter(Context context, List<Meditation_ModelClass> items) {
        this.context = context;
        // Stores the caller's list itself, not a copy; changes the caller makes show up at the
        // next count or bind.
        this.items = items;
    }
    /**
     * Exposes the row's title and three button views as public fields so the bind listener can set
     * text and click handlers.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {

        public TextView txtName;
        public LinearLayout btnPlay;
        public LinearLayout btnShare;
        public LinearLayout btnDelete;

        public ViewHolder(View itemView)  {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            btnPlay = itemView.findViewById(R.id.btnPlay);
            btnShare = itemView.findViewById(R.id.btnShare);
            btnDelete = itemView.findViewById(R.id.btnDelete);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.meditation_download_list_item_layout, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)  {
        if (onBindViewHolderListener != null)
            onBindViewHolderListener.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    private OnBindViewHolderListener onBindViewHolderListener;

    public OnBindViewHolderListener getOnBindViewHolderListener() {
        return onBindViewHolderListener;
    }

    public void setOnBindViewHolderListener(OnBindViewHolderListener onBindViewHolderListener) {
        this.onBindViewHolderListener = onBindViewHolderListener;
    }

    public interface OnBindViewHolderListener {
        void onBindViewHolder(ViewHolder holder, final int position);
    }


}
