/*
 * Shows a store's product categories as selectable chips and tells ProductsStoreFragment which
 * category was picked. The selected index is kept in selectedPosition, starting at 0. A tap stores
 * the index, asks the fragment to rebuild its product list for that category, and rebinds every
 * chip so only one is styled as selected. Each bind also resets the chip's margins according to
 * where it sits in the list.
 */
package ir.brisaria.store.Adapter.storeDetail;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ir.brisaria.store.Fragments.storeDetail.ProductsStoreFragment;
import ir.brisaria.store.Model.Store;
import ir.brisaria.store.R;
import ir.brisaria.store.Utils.Constant;

import java.util.List;

public class CategotyProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<Store.CategoriesBean> categories;
    /**
     * Index of the highlighted chip; public, so the owner can read or preset it. Since it starts
     * at 0, the first category is highlighted before any tap.
     */
    public int selectedPosition = 0;
    ProductsStoreFragment productsStoreFragment;

    public CategotyProductAdapter(List<Store.CategoriesBean> categories, Context mContext, ProductsStoreFragment productsStoreFragment) {
        this.categories = categories;
        this.mContext = mContext;
        this.productsStoreFragment = productsStoreFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.rvitem_categoty_product_order, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        final CustomViewHolder holder = (CustomViewHolder) viewHolder;

        final Store.CategoriesBean category = categories.get(position);


        /// For Items Sizes


        RecyclerView.LayoutParams parameter = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

        // Replaces the row's layout params, keeping only the width and height, so the margins set
        // below are the only ones applied.
        ConstraintLayout.LayoutParams itemViewParams = new ConstraintLayout.LayoutParams(parameter.width, parameter.height);
        int FirstAndLastMargin = Constant.dpToPx(16);
        int BetweenMargin = Constant.dpToPx(4);

        // Position 0 gets the 16dp margin on its right and 4dp on its left, and the last position
        // the reverse. With a single category only the position 0 branch runs.
        if (position == 0) {
            itemViewParams.setMargins(BetweenMargin, 0, FirstAndLastMargin, 0);
        } else if (position == categories.size() - 1) {
            itemViewParams.setMargins(FirstAndLastMargin, 0, BetweenMargin, 0);
        } else {
            itemViewParams.setMargins(BetweenMargin, 0, BetweenMargin, 0);
        }


        holder.itemView.setLayoutParams(itemViewParams);



        /// Updateing User Interface


        if (selectedPosition != position) {
            // Every bind sets both the background and the text color, so a rebound chip never
            // keeps the selected look from an earlier bind.
            holder.consMain.setBackgroundResource(R.drawable.round_category);
            holder.txtdate.setTextColor(Color.parseColor("#212121"));
        } else {
            holder.consMain.setBackgroundResource(R.drawable.round_category_selected);
            holder.txtdate.setTextColor(Color.parseColor("#ffffff"));
        }


        holder.txtdate.setText(category.getName());


        holder.consMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position was captured when this row was bound, and each position has its own
                // view type, so the holder never shows another category.
                selectedPosition = position;
                productsStoreFragment.settingUpRecyclerVieProduct(position);
                // Rebinds all chips so the old selection loses its highlight and the new one gains
                // it.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {


        // Each position is its own view type, so a holder is reused only for the same position.
        return position;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        private TextView txtdate;
        private ConstraintLayout consMain;

        public CustomViewHolder(View itemView) {
            super(itemView);
            consMain = itemView.findViewById(R.id.consMain);
            txtdate = itemView.findViewById(R.id.txtdate);
        }
    }

}
