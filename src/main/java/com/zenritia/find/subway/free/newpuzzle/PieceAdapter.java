/*
 * Lists the pieces that are still unplaced in a RecyclerView. Each row shows a PieceItem's bitmap.
 * The row is hidden when the item's target is placed or it has no bitmap, and faded when the
 * target is dimmed. Each image view is tagged with its PieceTarget and given the shared touch
 * listener, so that listener can tell which piece was touched. setTouchListener must come before
 * binding because the listener is attached in onBindViewHolder.
 */
package com.zenritia.find.subway.free.newpuzzle;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritia.puzzle.lucky.free.R;

import java.util.ArrayList;

public class PieceAdapter extends RecyclerView.Adapter {

    private final ArrayList<PieceItem> items = new ArrayList<>();
    private View.OnTouchListener touchListener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PieceViewHolder vh = (PieceViewHolder) holder;
        PieceItem item = items.get(position);
        Bitmap bitmap = item.bitmap;
        // Placed pieces stay in the list but collapse to GONE, so adapter positions do not shift.
        if (bitmap == null || item.target.placed == true) {
            // Clears any bitmap a recycled view still shows from an earlier row.
            vh.imageView.setImageResource(0);
            vh.imageView.setVisibility(View.GONE);
        } else {
            vh.imageView.setImageBitmap(bitmap);
            vh.imageView.setVisibility(View.VISIBLE);
            if (item.target.dimmed) {
                vh.imageView.setAlpha(0.3f);
            } else {
                // Reset explicitly because a recycled view may keep the 0.3 alpha of a dimmed
                // piece.
                vh.imageView.setAlpha(1f);
            }
        }
        // The touch listener reads this tag to map the touched view back to its target.
        vh.imageView.setTag(item.target);
        vh.imageView.setOnTouchListener(touchListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_detail_konwledge, parent, false);
        return new PieceViewHolder(itemView);
    }

    private class PieceViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;

        public PieceViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
        }
    }

    public void removeItem(PieceTarget target) {
        if (target != null) {
            for (PieceItem item : items) {
                // Matches by target coordinates, not by identity, and removes only the first
                // match. The break also stops the loop right after the removal.
                if (item.target.targetX == target.targetX && item.target.targetY == target.targetY) {
                    items.remove(item);
                    break;
                }
            }
        }
        // Runs even when the target is null or nothing matched.
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<PieceItem> items) {
        if (items == null)
            return;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setTouchListener(View.OnTouchListener touch) {
        this.touchListener = touch;
    }

    /**
     * Recycles the bitmaps and empties the list without notifying the adapter.
     */
    public void recycleBitmaps() {
        for (PieceItem item : items) {
            if (item.bitmap != null && !item.bitmap.isRecycled())
                item.bitmap.recycle();
        }
        items.clear();
    }

}
