/*
 * Shows a store's products with add and remove controls and keeps the chosen quantities in the
 * JSON cart list stored in preferences under "carts". On each bind, checkPref swaps the product
 * for the copy already saved in that store's cart, so earlier choices reappear. Each tap on add,
 * the add button or remove changes the product's number, rewrites the line total and saves the
 * product back through Carts.AddOrChangeProductToCart. A non-empty discounted price replaces the
 * list price, both on screen and in the line total, and the list price is shown struck through.
 */
package ir.brisaria.store.Adapter.Order;

import android.content.Context;
import android.graphics.Paint;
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
import com.google.gson.Gson;

import ir.brisaria.store.Model.Cart;
import ir.brisaria.store.Model.Carts;
import ir.brisaria.store.Model.Store;
import ir.brisaria.store.R;
import ir.brisaria.store.Utils.Constant;
import ir.brisaria.store.Utils.PrefUtils;

import java.util.List;

public class FactorFragmentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Entries are not replaced in this list; the saved copy found during binding is used only for
     * that bind.
     */
    public List<Store.CategoriesBean.ProductsBean> products;
    private Context mContext;
    /**
     * The store whose cart every read and write targets.
     */
    Store store;

    public FactorFragmentRecyclerViewAdapter(Store store, List<Store.CategoriesBean.ProductsBean> products, Context mContext) {
        this.products = products;
        this.mContext = mContext;
        this.store = store;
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
            final CustomViewHolder viewHolder = (CustomViewHolder) holder;

            // From here on, product may be the saved instance, so changes to its number act on
            // that object rather than on the list entry.
            final Store.CategoriesBean.ProductsBean product = checkPref(products.get(position), viewHolder);

            Glide
                    .with(mContext)
                    .load("http://store-host.example/app/api/img/" + product.getPicture())
                    .placeholder(R.drawable.place_holder)
                    .into(viewHolder.imgStore);
            viewHolder.txtName.setText(product.getName());
            viewHolder.txtPrice.setText(Constant.CommaPrice(product.getPrice()));

            // An empty discount string counts as no discount. With a discount, txtState shows the
            // list price struck through and txtPrice shows the discounted one; for example, 20000
            // and 15000 appear as a struck 20,000 and 15,000.
            if (product.getPrice_takhfif() != null) {
                if (!(product.getPrice_takhfif().length() == 0)) {
                    viewHolder.txtState.setVisibility(View.VISIBLE);
                    viewHolder.txtState.setText(Constant.CommaPrice(product.getPrice()));
                    viewHolder.txtState.setPaintFlags(viewHolder.txtPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    viewHolder.txtPrice.setText(Constant.CommaPrice(product.getPrice_takhfif()));
                }
            }


            // Passing false refreshes only the shown total, so binding never writes to
            // preferences.
            if (product.getNumber() != 0)
                ChangePriceText(product, viewHolder, false);


            // Marked non-recyclable so this holder, with its listeners bound to this product, is
            // not reused for another position.
            viewHolder.setIsRecyclable(false);
            // A product already in the cart starts in the counting state. INVISIBLE hides the add
            // button but keeps its space in the layout.
            if (product.getNumber() != 0) {
                viewHolder.txtAdd.setVisibility(View.INVISIBLE);
                viewHolder.txtPriceNumber.setVisibility(View.VISIBLE);
                viewHolder.txtTomanPriceNumber.setVisibility(View.VISIBLE);
                viewHolder.txtShowPriceNumber.setVisibility(View.VISIBLE);


                viewHolder.txtNumber.setText(product.getNumber() + "");

            }


            viewHolder.imgAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    product.setNumber(product.getNumber() + 1);
                    viewHolder.txtNumber.setText(product.getNumber() + "");
                    ChangePriceText(product, viewHolder, true);

                }
            });
            viewHolder.imgRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At a count of 1 the row returns to the add-button state before the decrement
                    // brings the number to 0. The new number is still passed to
                    // AddOrChangeProductToCart through ChangePriceText.
                    if (product.getNumber() <= 1) {
                        viewHolder.txtAdd.setVisibility(View.VISIBLE);
                        viewHolder.txtPriceNumber.setVisibility(View.GONE);
                        viewHolder.txtTomanPriceNumber.setVisibility(View.GONE);
                        viewHolder.txtShowPriceNumber.setVisibility(View.GONE);
                    }
                    product.setNumber(product.getNumber() - 1);
                    viewHolder.txtNumber.setText(product.getNumber() + "");
                    ChangePriceText(product, viewHolder, true);
                }
            });
            viewHolder.txtAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Switches the row to the counting state and raises the number, for example
                    // from 0 to 1, then saves it.
                    viewHolder.txtAdd.setVisibility(View.INVISIBLE);
                    viewHolder.txtPriceNumber.setVisibility(View.VISIBLE);
                    viewHolder.txtTomanPriceNumber.setVisibility(View.VISIBLE);
                    viewHolder.txtShowPriceNumber.setVisibility(View.VISIBLE);
                    product.setNumber(product.getNumber() + 1);
                    viewHolder.txtNumber.setText(product.getNumber() + "");
                    ChangePriceText(product, viewHolder, true);
                }
            });

        }
    }

    // Returns the saved copy of the product from the store's cart, if one exists
    private Store.CategoriesBean.ProductsBean checkPref(Store.CategoriesBean.ProductsBean product, CustomViewHolder viewHolder) {
        // The cart list is parsed from preferences again on every bind. An absent value ("")
        // parses to null and is replaced with an empty Carts.
        Carts carts = new Gson().fromJson(((String) PrefUtils.getFromPrefs(mContext, "carts", "")), Carts.class);
        if (carts == null)
            carts = new Carts();
        Cart cart = carts.getCart(store);
        // The match uses contains and indexOf, which rely on ProductsBean.equals. Without a match,
        // the list's own product is returned unchanged.
        if (cart.getProducts() != null && cart.getProducts().size() != 0 && cart.getProducts().contains(product)) {
            product = cart.getProducts().get(cart.getProducts().indexOf(product));

        }
        return product;
    }

    /**
     * Uses the discounted price when it is non-null and non-empty, otherwise the list price;
     * either one must parse as a plain integer. For example, 2 items at a discounted 15000 show
     * 30,000. SaveToPref is true only when called from the tap handlers.
     */
    private void ChangePriceText(Store.CategoriesBean.ProductsBean product, CustomViewHolder viewHolder, Boolean SaveToPref) {
        int Number = product.getNumber();
        int price;

        if (product.getPrice_takhfif() != null)
            if (!(product.getPrice_takhfif().length() == 0)) {
                price = Integer.parseInt(product.getPrice_takhfif());
            } else
                price = Integer.parseInt(product.getPrice());
        else price = Integer.parseInt(product.getPrice());
        viewHolder.txtPriceNumber.setText(Constant.CommaPrice((Number * price) + ""));
        if (SaveToPref)
            SaveToPref(product);
    }

    /**
     * Reads the whole cart list, lets Carts add or update this product's entry for the store, and
     * writes the whole list back as JSON. Every tap therefore costs a full parse and a full
     * serialise.
     */
    private void SaveToPref(Store.CategoriesBean.ProductsBean product) {
        Carts carts = new Gson().fromJson(((String) PrefUtils.getFromPrefs(mContext, "carts", "")), Carts.class);
        if (carts == null)
            carts = new Carts();
        carts.AddOrChangeProductToCart(store, product);
        PrefUtils.saveToPrefs(mContext, "carts", new Gson().toJson(carts));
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
        // One view type per position; the type is ignored when inflating.
        return position;
    }


    /**
     * Declared as an inner (non-static) class, so each holder keeps a reference to its adapter.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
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
            consCart = itemView.findViewById(R.id.consCart);

            txtTomanPriceNumber = itemView.findViewById(R.id.txtTomanPriceNumber);
            txtShowPriceNumber = itemView.findViewById(R.id.txtShowPriceNumber);

        }
    }
}
