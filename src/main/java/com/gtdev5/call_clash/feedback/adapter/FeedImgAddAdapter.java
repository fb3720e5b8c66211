/*
 * Backs a grid for picking feedback images: one cell per chosen path, plus a trailing add cell
 * while fewer than maxCount paths are held. Tapping a picture asks the listener to preview that
 * index, tapping the add cell asks it to add as many as still fit, and the delete button removes
 * that path and redraws. A caller's non-null list is stored as given and getPaths returns that
 * same object, so addPaths, replacePath and deletions all change what the caller holds.
 */
package com.gtdev5.call_clash.feedback.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gtdev5.geetolsdk.R;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class FeedImgAddAdapter extends RecyclerView.Adapter<FeedImgAddAdapter.MyViewHolder> {

  private Context context;
  private List<String> paths;
  private int maxCount;
  private OnItemClickListener listener;

  public FeedImgAddAdapter(Context context,int max,List<String> paths,OnItemClickListener listener){
    this.maxCount = max;
    this.paths = paths;
    this.context = context;
    this.listener = listener;
    if(this.paths == null){
      this.paths = new ArrayList<>();
    }
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, final int position) {
      // Positions past the last path can only be the add cell, since getItemCount adds at most one
      // slot.
      if(position >= paths.size()){
        // trailing slot is the "add image" button
        holder.deleteView.setVisibility(View.GONE);
        // the words on the placeholders follow the delete button: 添加 on the add cell, 删除 on a picture's
        holder.itemView.findViewById(com.gtdev5.call_flash4.R.id.word_del).setVisibility(View.GONE);
        holder.itemView.findViewById(com.gtdev5.call_flash4.R.id.word_add).setVisibility(View.VISIBLE);
        holder.picView.setImageResource(R.mipmap.gt_suggest_add);
        // The count passed is the room left, e.g. maxCount 3 with 1 path gives 2.
        holder.picView.setOnClickListener(v -> listener.onAdd(maxCount - paths.size()));
      }else{
        // Exceptions from starting the load are printed, and the cell is still wired below.
        try{
          Glide.with(context).load(paths.get(position)).into(holder.picView);
        }catch(Exception e){
          e.printStackTrace();
        }
        holder.picView.setOnClickListener(v -> listener.onPreview(position));
        holder.deleteView.setVisibility(View.VISIBLE);
        holder.itemView.findViewById(com.gtdev5.call_flash4.R.id.word_del).setVisibility(View.VISIBLE);
        holder.itemView.findViewById(com.gtdev5.call_flash4.R.id.word_add).setVisibility(View.GONE);
        holder.deleteView.setOnClickListener(v -> {
          paths.remove(position);
          notifyDataSetChanged();
        });
      }
  }
  public List<String> getPaths(){
    return paths;
  }


  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated with no parent, so the root's layout params from XML are not applied.
    View v = LayoutInflater.from(context).inflate(com.gtdev5.call_flash4.R.layout.gt_item_suggest_image, null);
    return new MyViewHolder(v);
  }

  @Override
  public int getItemCount() {
    // With maxCount 3: two paths give three items, the third being the add cell; three paths give
    // three items and no add cell.
    return paths.size() < maxCount ? (paths.size() +1) : paths.size();
  }

  public void addPaths(List<String> images){
    if(images != null){
      paths.addAll(images);
      notifyDataSetChanged();
    }
  }

  public void replacePath(String path , int pos){
    // Empty paths and positions at or past the end are ignored.
    if(Utils.isNotEmpty(path) && pos < paths.size()){
      paths.remove(pos);
      paths.add(pos,path);
      notifyItemChanged(pos);
    }
  }

  class MyViewHolder extends RecyclerView.ViewHolder {
    private ImageView picView;
    private ImageView deleteView;

    public MyViewHolder(View itemView) {
      super(itemView);
      picView = itemView.findViewById(com.gtdev5.call_flash4.R.id.iv_pic);
      deleteView = itemView.findViewById(com.gtdev5.call_flash4.R.id.iv_del);
    }

  }

  public interface OnItemClickListener {
    void onPreview(int pos);
    void onAdd(int canAdd);
  }

}
