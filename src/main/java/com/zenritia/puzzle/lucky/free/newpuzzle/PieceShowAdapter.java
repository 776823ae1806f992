/*
 * Recycler adapter for the tray of unplaced pieces. Each row shows a piece bitmap, collapses when
 * the bitmap is missing or the piece is hidden, and fades when the piece is chosen. Each image
 * view carries its PicesImageInfo as its tag and gets the shared touch listener, so the caller can
 * tell which piece was touched. setData replaces the pieces, removeAnInfo drops one, and
 * clearAdapter recycles their bitmaps.
 */
package com.zenritia.puzzle.lucky.free.newpuzzle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritia.puzzle.lucky.free.R;

import java.util.ArrayList;

public class PieceShowAdapter extends RecyclerView.Adapter {

    private ArrayList<ReturnBitmapInfo> mPieceList = new ArrayList<>();
    private View.OnTouchListener mTouchListener;
    private View.OnLongClickListener mListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_detail_konwledge, parent, false));
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        ReturnBitmapInfo returnBitmapInfo = mPieceList.get(position);
        // A hidden piece collapses to GONE so its row takes no space; clearing the image with
        // resource 0 keeps a reused holder from showing an old bitmap.
        if(returnBitmapInfo.bitmap==null||returnBitmapInfo.picesImageInfo.isHide){
            categoryHolder.figureView.setImageResource(0);
            categoryHolder.figureView.setVisibility(View.GONE);
        }else{
            categoryHolder.figureView.setImageBitmap(returnBitmapInfo.bitmap);
            categoryHolder.figureView.setVisibility(View.VISIBLE);
            if(returnBitmapInfo.picesImageInfo.isChoose){
                categoryHolder.figureView.setAlpha(0.3f);
            }else{
                categoryHolder.figureView.setAlpha(1.0f);
            }
        }
        // The tag is set on every row, hidden ones included, so the touch listener can read the
        // piece from the view.
        categoryHolder.figureView.setTag(returnBitmapInfo.picesImageInfo);
        categoryHolder.figureView.setOnTouchListener(mTouchListener);
    }

    @Override
    public int getItemCount() {
        return mPieceList.size();
    }

    private class CategoryHolder extends RecyclerView.ViewHolder {
        ImageView figureView;
        public CategoryHolder(View itemView) {
            super(itemView);
            figureView = itemView.findViewById(R.id.image);
        }

    }

    public void setData(ArrayList<ReturnBitmapInfo> returnBitmapInfos) {
        if(returnBitmapInfos==null){
            return;
        }
        mPieceList.clear();
        mPieceList.addAll(returnBitmapInfos);
        notifyDataSetChanged();

    }

    public void removeAnInfo(PicesImageInfo currentReturnInfo) {
        if(currentReturnInfo!=null){
            for (ReturnBitmapInfo info : mPieceList) {
                // Matches by target offset, not identity, so the first entry with the same x and y
                // is removed; breaking right after the removal keeps the for-each iterator from
                // throwing on the changed list.
                if(info.picesImageInfo.x==currentReturnInfo.x&&info.picesImageInfo.y==currentReturnInfo.y){
                    mPieceList.remove(info);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setLongTouchListener(View.OnLongClickListener listener){
        this.mListener=listener;
    }

    public void clearAdapter() {
        for (ReturnBitmapInfo info : mPieceList) {
            // Bitmaps that are already recycled are skipped; the list is cleared afterward without
            // notifying the adapter.
            if(info.bitmap!=null&&!info.bitmap.isRecycled()){
                info.bitmap.recycle();
            }
        }
        mPieceList.clear();
    }

    public void setOnTouchListener(View.OnTouchListener touchListener) {
        this.mTouchListener =touchListener;
    }
}
