/*
 * Shows a list of LevelItem as square grid cells, each with an optional title and an image, and
 * sends each tap either to a listener or to a level-selection screen. setItems copies the given
 * items into the adapter's own list and redraws every cell. onCreateViewHolder inflates one cell
 * layout, and onBindViewHolder sizes, fills and wires each cell. The mode passed to the
 * constructor is read only when a cell is tapped, where it chooses between two level-selection
 * entry points.
 */
package com.zenritia.find.subway.free.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.zenritia.puzzle.lucky.free.MyApp;
import com.zenritia.find.subway.free.activity.ChooseLevleActivity;
import com.zenritia.find.subway.free.activity.CommonActivity;
import com.zenritia.puzzle.lucky.free.utile.DevicesUtil;
import com.zenritia.find.subway.free.model2.LevelItem;
import com.zenritia.puzzle.lucky.free.R;

import java.util.ArrayList;

public class MainAdapter extends RecyclerView.Adapter {


    public interface OnItemActionListener {
        void onAlbumItemClick();
    }


    private ArrayList<LevelItem> items = new ArrayList<>();
    private OnItemActionListener listener;
    private int mode;
    /**
     * Half the screen width after subtracting 120 is the cell size. For example, a width of 1080
     * gives (1080 - 120) / 2 = 480.
     */
    private int imageSize = (DevicesUtil.getScreenWidth(MyApp.context) - 120) / 2;


    public MainAdapter(int mode) {

        this.mode = mode;
    }

    public void setItems(ArrayList<LevelItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;

        // The size is worked out again at bind time only if the first result was exactly 0, which
        // happens for a width of 120 or 121. A negative result, such as -60 for a width of 0, is
        // kept as it is.
        if (imageSize == 0) {
            this.imageSize = (DevicesUtil.getScreenWidth(MyApp.context) - 120) / 2;
        }
        // Width and height get the same value, so every cell is square. The existing layout params
        // are changed in place, so this must run during bind, before the cell is laid out.
        viewHolder.itemView.getLayoutParams().width = imageSize;
        viewHolder.itemView.getLayoutParams().height = imageSize;

        final LevelItem item = items.get(position);
        // Hiding the label for a null title stops a recycled cell from showing the title of the
        // item it held before.
        if (item.title != null) {
            viewHolder.titleView.setText(item.title);
            viewHolder.titleView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.titleView.setVisibility(View.GONE);
        }
        // Zero means the item has no image: the load is skipped and the recycled view is cleared.
        if (item.imageId != 0) {
            Glide.with(viewHolder.itemView.getContext()).load(item.imageId).into(viewHolder.figureView);
        } else {
            Glide.with(viewHolder.itemView.getContext()).clear(viewHolder.figureView);
        }
        // A new listener is set on each bind, so the tap always acts on the item now bound to this
        // cell.
        viewHolder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 0 and type 1 both go to the listener. Any other type opens level selection
                // for item.imageId. For example, type 2 with mode 100 calls
                // ChooseLevleActivity.start(context, imageId, null), and type 2 with any other
                // mode calls CommonActivity.startLevelSelect.
                if(item.type != 0){
                    if(item.type == 1){
                        // The listener is optional; with none set, tapping an album item does
                        // nothing.
                        if (listener != null) {
                            listener.onAlbumItemClick();
                        }
                    }else if(mode == 100){
                        ChooseLevleActivity.start(viewHolder.itemView.getContext(), item.imageId, null);
                    }else{
                        CommonActivity.startLevelSelect(viewHolder.itemView.getContext(), item.imageId ,null);
                    }
                }else {
                    if (listener != null) {
                        listener.onAlbumItemClick();
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_recycle, parent, false)
        );
    }

    /**
     * The three child views are looked up once when a cell is inflated and then reused on every
     * bind.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView figureView;
        TextView titleView;
        View containerView;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_name);
            figureView = itemView.findViewById(R.id.item_figure);
            containerView = itemView.findViewById(R.id.item_container);
        }
    }

}
