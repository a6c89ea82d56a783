/*
 * Binds a list of ServiceItem entries into RecyclerView rows that show each item's name and logo,
 * with the logo loaded through Glide. A tap on a row passes that row's position to the caller's
 * OnItemClickListener, and the caller decides what the tap does.
 */
package com.jalritra.buttworkout.beginner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalritra.buttworkout.R;

import java.util.ArrayList;

import model.ServiceItem;

public class ApiAdapter extends RecyclerView.Adapter<ApiAdapter.ApiViewHolder> {

    OnItemClickListener listener;
    private ArrayList<ServiceItem> items;
    Context context;

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public ApiAdapter(Context context,ArrayList<ServiceItem> items,OnItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Reads the size of the list passed to the constructor.
        return items.size();
    }

    @Override
    public void onBindViewHolder(ApiAdapter.ApiViewHolder holder, final int position) {
        holder.nameText.setText(items.get(position).getName());
        // Glide.with(context) ties the image request to the context given to the constructor.
        // getLogo() supplies the source to load.
        Glide.with(context).load(items.get(position).getLogo()).into(holder.imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when this row was bound.
                listener.onItemClick(position);
            }
        });

    }

    @NonNull
    @Override
    public ApiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = inflater.inflate(R.layout.api_adapter, parent, false);
        return new ApiViewHolder(view);
    }

    public class ApiViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameText;
        public ApiViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgLogo);
            nameText = itemView.findViewById(R.id.txtName);
        }
    }
}
