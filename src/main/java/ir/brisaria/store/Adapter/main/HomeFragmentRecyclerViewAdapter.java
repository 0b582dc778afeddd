/*
 * Shows the store rows of the home list, with a blank row or an end-of-list footer in place of
 * each null entry. getItemViewType sorts every position into one of three types, and
 * onCreateViewHolder inflates a layout to match. onBindViewHolder fills only store rows: it loads
 * the picture, the name, the address and an open or closed label, and tapping the row opens
 * DetailStoreActivity for that store. Callers share the public stores list and the isListEnded
 * flag with the adapter.
 */
package ir.brisaria.store.Adapter.main;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.brisaria.store.Acitivty.DetailStoreActivity;
import ir.brisaria.store.Model.Store;
import ir.brisaria.store.R;

import java.util.ArrayList;

/**
 * Shows the given stores. A null entry is not a store: it is a row that becomes the
 * end-of-list footer once isListEnded is set.
 */
public class HomeFragmentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Read only in getItemViewType, so it changes rows only as they are created or rebound after
     * the flag is set. A null row already on screen keeps its blank view until the adapter is
     * notified.
     */
    public boolean isListEnded = false;
    public ArrayList<Store> stores;

    public HomeFragmentRecyclerViewAdapter(ArrayList<Store> stores, Context mContext, RecyclerView RVstore) {
        this.stores = stores;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // item normal
        if (viewType == 101) {
            // Type 101 is a non-null store, shown with the store item layout and filled in
            // onBindViewHolder.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_home_storee, parent, false);
            return new CustomViewHolder(view);
        } else if (viewType == 102) {
            // Type 102 is a null entry after isListEnded is set; ListEndedHolder is never bound,
            // so the inflated footer layout shows as it is.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_list_ended, parent, false);
            return new ListEndedHolder(view);
        }

        // A null entry before the list has ended (type 0) is an empty row.
        return new ListEndedHolder(new View(mContext));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof CustomViewHolder) {
            // Only CustomViewHolder rows are bound, so stores.get(position) is never null here.
            final Store store = stores.get(position);

            final CustomViewHolder holder = (CustomViewHolder) viewHolder;

            Glide.with(mContext).load("http://store-dev.example/appTernavShop/api/img/" + store.getPicture())
                    .placeholder(R.drawable.place_holder)
                    .into(holder.imgStore);

            holder.txtName.setText(store.getName());
            // The city name and a separator are added only when the city and its name are both
            // non-null. With city "X" and address "Y" the text is the label followed by "X، Y";
            // with no city it is the label followed by "Y".
            holder.txtAddress.setText("آدرس: "+ (store.getCity()!=null && store.getCity().getName()!=null ? store.getCity().getName() + "، " : "")   +store.getAddress());

            // A state of 0 gives the red closed label, and any other value gives the green open
            // label.
            if (store.getState() == 0) {
                holder.txtState.setText("\u0628\u0633\u062a\u0647 \u0645\u06cc\u200c\u0628\u0627\u0634\u062f");
                holder.txtState.setTextColor(mContext.getResources().getColor(R.color.red_active));
            } else {
                holder.txtState.setText("\u0628\u0627\u0632 \u0645\u06cc\u200c\u0628\u0627\u0634\u062f");
                holder.txtState.setTextColor(mContext.getResources().getColor(R.color.green_active));

            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, DetailStoreActivity.class);
                    intent.putExtra("store", store.getId());
                    // Needed because mContext may not be an Activity, and starting an activity
                    // from such a context requires a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Store rows are checked first, so isListEnded only affects null entries.
        if (stores.get(position) != null) {
            return 101;
        } else if (isListEnded) {
            return 102;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // Null entries are counted too, so the footer or blank row takes up a position.
        return stores.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the row's place in the list rather than the store
        // in it.
        return position;
    }

    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        ImageView imgStore;
        TextView txtName;
        TextView txtAddress , txtScore;
        TextView txtState;
        Guideline guiLeftImg;
        public CustomViewHolder(View itemView) {
            super(itemView);
            imgStore = itemView.findViewById(R.id.imgStore);
            txtName = itemView.findViewById(R.id.txtName);
            txtAddress = itemView.findViewById(R.id.txtAddress);
            txtState = itemView.findViewById(R.id.txtState);
            // txtScore is looked up here but not set in onBindViewHolder.
            txtScore = itemView.findViewById(R.id.txtٔScore);


        }
    }

    public class ListEndedHolder extends RecyclerView.ViewHolder {

        public ListEndedHolder(View itemView) {
            super(itemView);
        }
    }

}
