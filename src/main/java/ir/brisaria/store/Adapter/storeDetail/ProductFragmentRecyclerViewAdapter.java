/*
 * Lists a store's products with a quantity control, and keeps the chosen quantities in a Gson JSON
 * string under the "carts" preference. On each bind, checkPref swaps the product for the copy
 * saved in that store's cart, so the saved number is shown. The add, remove and first-add buttons
 * change that object's number, update the row's total and call SaveToPref. SaveToPref reads,
 * updates and rewrites the whole carts JSON on every change. Row visibility and totals are set
 * directly in the click handlers rather than by rebinding.
 */
package ir.brisaria.store.Adapter.storeDetail;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import ir.brisaria.store.Model.Cart;
import ir.brisaria.store.Model.Carts;
import ir.brisaria.store.Model.Store;
import ir.brisaria.store.R;
import ir.brisaria.store.Utils.Constant;
import ir.brisaria.store.Utils.PrefUtils;

import java.util.List;

public class ProductFragmentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ProductFragmentRecycler";

    private Context mContext;
    public List<Store.CategoriesBean.ProductsBean> products;

    /**
     * Identifies which cart in the saved carts this adapter reads and writes.
     */
    Store store;

    public ProductFragmentRecyclerViewAdapter(Store store, List<Store.CategoriesBean.ProductsBean> products, Context mContext, RecyclerView RVstore) {
        this.products = products;
        this.mContext = mContext;
        this.store = store;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.item_product, parent, false);
        return new CustomViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof CustomViewHolder) {
            final CustomViewHolder holder = (CustomViewHolder) viewHolder;

            // use the saved cart entry of this product if there is one
            final Store.CategoriesBean.ProductsBean product = checkPref(products.get(position), holder);


            Glide.with(mContext).load("http://store-dev.example/appTernavShop/api/img/" + product.getPicture())
                    .placeholder(R.drawable.place_holder)
                    .into(holder.imgStore);

            holder.txtName.setText(product.getName());
            holder.txtPrice.setText(Constant.CommaPrice(product.getPrice()));

            // With a non-empty getPrice_takhfif, txtState shows the original price with a
            // strike-through, built from txtPrice's paint flags, and txtPrice shows the
            // getPrice_takhfif value. Otherwise txtState is left as the layout defines it.
            if (product.getPrice_takhfif() != null && product.getPrice_takhfif().length() != 0) {
                holder.txtState.setVisibility(View.VISIBLE);
                holder.txtState.setText(Constant.CommaPrice(product.getPrice()));
                holder.txtState.setPaintFlags(holder.txtPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.txtPrice.setText(Constant.CommaPrice(product.getPrice_takhfif()));
            }


            // Shows the total for a saved quantity without saving again, since the value came from
            // the preference.
            if (product.getNumber() != 0) {
                ChangePriceText(product, holder, false);
            }




            // Keeps this holder, its listeners and its visibility changes from being reused for
            // another product.
            holder.setIsRecyclable(false);
            // A saved quantity hides the add button and shows the count and total views, matching
            // the state the click handlers produce.
            if (product.getNumber() != 0) {
                holder.txtAdd.setVisibility(View.INVISIBLE);
                holder.txtPriceNumber.setVisibility(View.VISIBLE);
                holder.txtTomanPriceNumber.setVisibility(View.VISIBLE);
                holder.txtShowPriceNumber.setVisibility(View.VISIBLE);
                holder.txtNumber.setText(product.getNumber() + "");

            }


            holder.imgAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changes the same object checkPref returned, so the saved cart entry and the
                    // row stay in step.
                    product.setNumber(product.getNumber() + 1);
                    holder.txtNumber.setText("" + product.getNumber());
                    ChangePriceText(product, holder, true);
                }
            });

            holder.imgRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked before the decrement, so going from 1 to 0 hides the total views and
                    // shows the add button again. The number 0 is still passed to SaveToPref.
                    if (product.getNumber() <= 1) {
                        holder.txtAdd.setVisibility(View.VISIBLE);
                        holder.txtPriceNumber.setVisibility(View.GONE);
                        holder.txtTomanPriceNumber.setVisibility(View.GONE);
                        holder.txtShowPriceNumber.setVisibility(View.GONE);
                    }
                    product.setNumber(product.getNumber() - 1);
                    holder.txtNumber.setText("" + product.getNumber());
                    ChangePriceText(product, holder, true);
                }
            });


            holder.txtAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // First add from zero: shows the quantity views and sets the number to 1.
                    holder.txtAdd.setVisibility(View.INVISIBLE);
                    holder.txtPriceNumber.setVisibility(View.VISIBLE);
                    holder.txtTomanPriceNumber.setVisibility(View.VISIBLE);
                    holder.txtShowPriceNumber.setVisibility(View.VISIBLE);
                    product.setNumber(product.getNumber() + 1);
                    holder.txtNumber.setText("" + product.getNumber());
                    ChangePriceText(product, holder, true);


                }
            });


        }

    }

    private Store.CategoriesBean.ProductsBean checkPref(Store.CategoriesBean.ProductsBean product, CustomViewHolder holder) {
        // Gson returns null for an empty string, so when nothing is saved yet an empty Carts is
        // used instead.
        Carts carts = new Gson().fromJson((String) PrefUtils.getFromPrefs(mContext, "carts", ""), Carts.class);
        if (carts == null)
            carts = new Carts();
        Cart cart = carts.getCart(store);
        // contains and indexOf compare by the product bean's equals, so a match is not necessarily
        // the same instance as the list item.
        if (cart.getProducts() == null || cart.getProducts().size() == 0 || !cart.getProducts().contains(product))
            return product;


        // Returns the saved instance, so the number shown and changed is the one from the
        // preference.
        return cart.getProducts().get(cart.getProducts().indexOf(product));
    }


    private void ChangePriceText(Store.CategoriesBean.ProductsBean product, CustomViewHolder holder, Boolean SaveToPref) {
        int number = product.getNumber();
        // getPrice_takhfif is used when non-empty, otherwise getPrice. For example, number 3 with
        // getPrice_takhfif "9000" gives "27000" to CommaPrice. Integer.parseInt throws
        // NumberFormatException if the chosen string is not an integer.
        int price = Integer.parseInt(product.getPrice_takhfif() != null && product.getPrice_takhfif().length() != 0 ? product.getPrice_takhfif() : product.getPrice());
        holder.txtPriceNumber.setText(Constant.CommaPrice(number * price + ""));

        // Only the click handlers pass true; the bind path passes false.
        if (SaveToPref)
            SaveToPref(product);
    }


    private void SaveToPref(Store.CategoriesBean.ProductsBean product) {
        Carts carts = new Gson().fromJson((String) PrefUtils.getFromPrefs(mContext, "carts", ""), Carts.class);
        if (carts == null)
            carts = new Carts();
        // Reads the latest saved JSON first, so changes saved from other rows are kept when the
        // whole object is written back.
        carts.AddOrChangeProductToCart(store, product);

        PrefUtils.saveToPrefs(mContext, "carts", new Gson().toJson(carts));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so no holder is shared between positions.
        return position;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgStore;
        private TextView txtName;
        private TextView txtPrice;
        private TextView txtState;
        private Guideline guiLeftImg;
        private Button txtAdd;
        private ImageView imgAdd, imgRemove;
        private TextView txtNumber , txtPriceNumber, txtTomanPriceNumber , txtShowPriceNumber;
        ConstraintLayout consCart;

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
            consCart = itemView.findViewById(R.id.consCart);
            txtTomanPriceNumber = itemView.findViewById(R.id.txtTomanPriceNumber);
            txtShowPriceNumber = itemView.findViewById(R.id.txtShowPriceNumber);
        }
    }

}
