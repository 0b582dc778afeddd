/*
 * Lists the line items of a placed order in read-only form. Each row shows a product's name,
 * picture, unit price, ordered count and line total. It inflates item_product, so every bind
 * forces the count and line-total views visible and hides the add/remove controls and the cart
 * container. Count and unit price arrive as strings and are parsed to integers to compute the
 * total.
 */
package ir.brisaria.store.Adapter.Order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.brisaria.store.Model.Order;
import ir.brisaria.store.R;
import ir.brisaria.store.Utils.Constant;

import java.util.ArrayList;

public class FactorActiveOrderFragmentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<Order.FactorsBean> products;
    private Context mContext;


    public FactorActiveOrderFragmentRecyclerViewAdapter(ArrayList<Order.FactorsBean> products, Context mContext) {
        this.products = products;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_product, parent, false);
        RecyclerView.ViewHolder vh = new CustomViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CustomViewHolder) {
            // Each FactorsBean holds one ordered product with its count and unit price as strings.
            final Order.FactorsBean factor = products.get(position);

            CustomViewHolder viewHolder = (CustomViewHolder) holder;
            // Visibility is set both ways on every bind, so the row's look never depends on the
            // layout's defaults.
            viewHolder.txtShowNumber1.setVisibility(View.VISIBLE);
            viewHolder.txtNumber1.setVisibility(View.VISIBLE);
            viewHolder.txtShowPriceNumber.setVisibility(View.VISIBLE);
            viewHolder.txtTomanPriceNumber.setVisibility(View.VISIBLE);
            viewHolder.txtPriceNumber.setVisibility(View.VISIBLE);


            viewHolder.txtAdd.setVisibility(View.GONE);
            viewHolder.txtNumber.setVisibility(View.GONE);
            viewHolder.imgRemove.setVisibility(View.GONE);
            viewHolder.imgAdd.setVisibility(View.GONE);
            viewHolder.consCart.setVisibility(View.GONE);
            // Marked non-recyclable so RecyclerView does not reuse this holder for another
            // position.
            viewHolder.setIsRecyclable(false);

            viewHolder.txtPrice.setText(Constant.CommaPrice(factor.getPrice()));
            viewHolder.txtName.setText(factor.getProduct().getName());


            viewHolder.txtNumber1.setText(factor.getCount() + " عدد");
            // Both strings must be plain integers. Integer.parseInt throws NumberFormatException
            // on anything else, such as comma-grouped or decimal text, and the bind fails.
            int Number = Integer.parseInt(factor.getCount());
            int price = Integer.parseInt(factor.getPrice());

            Glide
                    .with(mContext)
                    .load("http://store-host.example/app/api/img/" + factor.getProduct().getPicture())
                    .placeholder(R.drawable.place_holder)
                    .into(viewHolder.imgStore);
            // The line total is count × unit price; for example, 3 × 12000 = 36000, shown as
            // 36,000. The product is an int, so a result above Integer.MAX_VALUE wraps around.
            viewHolder.txtPriceNumber.setText(Constant.CommaPrice((Number * price) + ""));

        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so no holder is shared between rows.
        return position;
    }


    /**
     * Looks up every view of item_product, including the quantity controls that this adapter only
     * hides.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        private Guideline guiLeftImg;
        private ImageView imgStore;
        private TextView txtName;
        private TextView txtPrice;
        private TextView txtState;
        private Button txtAdd;
        private ImageView imgAdd;
        private ImageView imgRemove;
        private TextView txtNumber;
        private TextView txtPriceNumber;
        private TextView txtShowNumber1;
        private TextView txtNumber1;
        ConstraintLayout consCart;
        private TextView txtTomanPriceNumber;
        private TextView txtShowPriceNumber;


        public CustomViewHolder(View itemView) {
            super(itemView);
            imgStore = itemView.findViewById(R.id.imgStore);
            txtName = itemView.findViewById(R.id.txtName);
            txtPrice = itemView.findViewById(R.id.txtPrice);
            txtState = itemView.findViewById(R.id.txtState);
            txtAdd = itemView.findViewById(R.id.txtAdd);
            imgAdd = itemView.findViewById(R.id.imgAdd);
            imgRemove = itemView.findViewById(R.id.imgRemove);
            txtNumber = itemView.findViewById(R.id.txtNumber);
            txtPriceNumber = itemView.findViewById(R.id.txtPriceNumber);
            txtShowNumber1 = itemView.findViewById(R.id.txtShowNumber1);
            txtNumber1 = itemView.findViewById(R.id.txtNumber1);
            consCart = itemView.findViewById(R.id.consCart);

            txtTomanPriceNumber = itemView.findViewById(R.id.txtTomanPriceNumber);
            txtShowPriceNumber = itemView.findViewById(R.id.txtShowPriceNumber);

        }
    }
}
