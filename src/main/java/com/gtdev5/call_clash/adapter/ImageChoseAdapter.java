/*
 * A grid for picking up to maxCount images. It has one cell per chosen path, plus a trailing add
 * cell while fewer than maxCount are chosen. The add cell tells the listener how many slots
 * remain. Picture cells load through Glide, report taps by position and remove their path when the
 * delete icon is tapped. addImages and replaceImage also change the list, and getImagePaths
 * returns that same list object, so callers see the deletions.
 */
package com.gtdev5.call_clash.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gtdev5.call_flash4.R;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ImageChoseAdapter extends RecyclerView.Adapter<ImageChoseAdapter.MyViewHolder> {
    private Context context;
    private List<String> imagePaths;
    private int maxCount;
    private OnItemClickListener clickListener;

    public interface OnItemClickListener{
        void onImageClick(int position);
        void onAddClick(int maxUploadCount);
    }

    public ImageChoseAdapter(Context context, int maxCount, List<String> imagePaths, OnItemClickListener listener) {
        this.maxCount = maxCount;
        this.imagePaths = imagePaths;
        this.context = context;
        this.clickListener = listener;
        // A null list is replaced by an empty one, so the size checks below always work.
        if (this.imagePaths == null) {
            this.imagePaths = new ArrayList<>();
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Any position at or past the path count is the add cell; getItemCount only ever adds a
        // single such cell at the end.
        if (position >= imagePaths.size()) {
            holder.deleteView.setVisibility(View.GONE);
            // the words on the placeholders follow the delete button: 添加 on the add cell, 删除 on a picture's
            holder.itemView.findViewById(R.id.word_del).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.word_add).setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(R.mipmap.su_tianjia);
            // Passes the number of free slots, e.g. maxCount 9 with 4 paths chosen passes 5.
            holder.imageView.setOnClickListener(v -> clickListener.onAddClick(maxCount-imagePaths.size()));
        } else {
            try {
                Glide.with(context).load(Uri.parse(imagePaths.get(position))).into(holder.imageView);
            }catch (Exception e){
                Glide.with(context).load(Uri.parse(imagePaths.get(position))).into(holder.imageView);
            }
            // position is fixed at bind time; the full rebind after any deletion keeps it in step
            // with the list.
            holder.imageView.setOnClickListener(v -> clickListener.onImageClick(position));
            //点击删除图片
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.word_del).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.word_add).setVisibility(View.GONE);
            holder.deleteView.setOnClickListener(v ->{
                // Removes by the bound position. The full rebind then shifts later cells down one
                // place and brings back the add cell if the count drops below maxCount.
                imagePaths.remove(position);
                notifyDataSetChanged();
            });
        }
    }


    public List<String> getImagePaths() {
        return imagePaths;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.su_item_image_choose_layout, null);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Example with maxCount 3: 0 paths give 1 cell, 2 paths give 3 cells (2 plus add), 3 paths
        // give 3 cells with no add cell.
        if (imagePaths.size() < maxCount){
            return imagePaths.size()+1;
        }else {
            return imagePaths.size();
        }
    }

    public void addImages(List<String> pathList){
        if (pathList != null){
            // Paths are appended as given. Once the size reaches maxCount or more, getItemCount
            // stops showing the add cell.
            imagePaths.addAll(pathList);
            notifyDataSetChanged();
        }
    }

    public void replaceImage(String path,int position){
        // Does nothing for an empty path or a position at or past the end. Otherwise it swaps the
        // entry in place and rebinds only that cell.
        if (Utils.isNotEmpty(path) && position<imagePaths.size()){
            imagePaths.remove(position);
            imagePaths.add(position,path);
            notifyItemChanged(position);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        private ImageView imageView, deleteView;
        public MyViewHolder(View itemView) {
            super(itemView);
            imageView= itemView.findViewById(R.id.iv);
            deleteView= itemView.findViewById(R.id.iv_del);
        }
    }
}
