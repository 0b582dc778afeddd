/*
 * Shows each saved cart as a row with its store's picture, name and address, delivery fee, total
 * price and product count, and wires four actions on each row. Tapping the row opens the store's
 * detail screen. The invoice and send-order buttons start activities through the owning fragment
 * with request code 3575, so that fragment receives the result. Deleting asks for confirmation,
 * then removes the cart both from the JSON cart list kept in preferences under "carts" and from
 * this adapter's own list. Sending is allowed only when the store's state is 1 and its limit check
 * passes; otherwise a toast explains why.
 */
package ir.brisaria.store.Adapter.Order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import ir.brisaria.store.Acitivty.DetailStoreActivity;
import ir.brisaria.store.Acitivty.FactorActivity;
import ir.brisaria.store.Acitivty.OrderActivity;
import ir.brisaria.store.Fragments.order.CartOrdersFragment;
import ir.brisaria.store.Model.Cart;
import ir.brisaria.store.Model.Carts;
import ir.brisaria.store.R;
import ir.brisaria.store.Utils.Constant;
import ir.brisaria.store.Utils.PrefUtils;

import java.util.ArrayList;

public class CartOrdersFragmentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the same list object the caller passed in, so removals in SaveToPref also change the
     * caller's list.
     */
    public ArrayList<Cart> carts;
    private Context mContext;
    CartOrdersFragment cartOrdersFragment;


    /**
     * The RecyclerView argument is not stored. The fragment is kept so that activities started
     * from a row return their results to it.
     */
    public CartOrdersFragmentRecyclerViewAdapter(ArrayList<Cart> carts, Context mContext, RecyclerView mList, CartOrdersFragment cartOrdersFragment) {
        this.carts = carts;
        this.mContext = mContext;
        this.cartOrdersFragment = cartOrdersFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_cart_store, parent, false);
        RecyclerView.ViewHolder vh = new CustomViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CustomViewHolder) {
            final Cart cart = carts.get(position);
            CustomViewHolder viewHolder = (CustomViewHolder) holder;

            // Picture, name and address are filled inside a try whose exceptions are ignored, so a
            // store that throws here leaves those views untouched while the rest of the row still
            // binds.
            try {
                Glide
                        .with(mContext)
                        .load("http://store-host.example/app/api/img/" + cart.getStore().getPicture())
                        .placeholder(R.drawable.place_holder)
                        .into(viewHolder.imgStore);
                viewHolder.txtName.setText(cart.getStore().getName());
                viewHolder.txtAddressStore.setText(cart.getStore().getAddress());
            } catch (Exception ignored) {
            }
            // A fee of -1 and a fee of 0 each get their own fixed label. Any other fee is
            // comma-grouped and followed by the currency suffix; for example, 5000 becomes 5,000
            // تومان.
            int pricePeyk = new Constant().getPeyk(cart);
            viewHolder.txtNumber.setText(
                    pricePeyk == -1 ? "نامشخص" :
                            pricePeyk == 0 ? "رایگان" : Constant.CommaPrice(pricePeyk + "") + " تومان");


            int priceSum = new Constant().getpriceSum(cart.getProducts());
            // The row total is the products plus delivery. For example, 45000 + 5000 shows as
            // 50,000 تومان. An unknown fee (-1) adds nothing.
            priceSum += pricePeyk == -1 ? 0 : pricePeyk;
            viewHolder.txtPriceAll.setText(Constant.CommaPrice(priceSum + "") + " تومان");

            // Shows the size of the product list, which is one per entry whatever quantity each
            // entry holds.
            viewHolder.txtNumberOfProduct.setText(cart.getProducts().size() + " عدد");


            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, DetailStoreActivity.class);
                    // Only the store id is passed. FLAG_ACTIVITY_NEW_TASK lets the start succeed
                    // even when mContext is not an Activity context.
                    intent.putExtra("store", cart.getStore().getId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
            viewHolder.txtSeeFactor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, FactorActivity.class);
                    // The whole Cart is put into the extra, so Cart must be Serializable or
                    // Parcelable. Starting from the fragment with 3575 routes the result to
                    // CartOrdersFragment.
                    intent.putExtra("cart", cart);
                    cartOrdersFragment.startActivityForResult(intent, 3575);

                }
            });
            viewHolder.txtDeleteCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only the dialog's btnLogin view is wired here, as the confirm action. The
                    // listener is attached before show().
                    final Dialog dialogDelete = new Constant().DialogDelete(mContext, "حذف سبد", "آیا از حذف این سبد اطمینان دارید؟");
                    TextView btnLogin = dialogDelete.findViewById(R.id.btnLogin);
                    btnLogin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SaveToPref(cart);
                            dialogDelete.dismiss();
                        }
                    });
                    dialogDelete.show();
                }
            });
            viewHolder.txtSendOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // State 1 is the only value that allows ordering; any other state shows the
                    // closed-store toast. limitCheck then decides whether the cart meets the
                    // store's limit, and on failure the toast shows that limit.
                    if (cart.getStore().getState() == 1) {
                        if (new Constant().limitCheck(mContext, cart.getStore())) {
                            Intent intent = new Intent(mContext, OrderActivity.class);
                            intent.putExtra("cart", cart);
                            cartOrdersFragment.startActivityForResult(intent, 3575);
                        } else
                            Toast.makeText(mContext, "محدودیت سفارش از این فروشگاه " + cart.getStore().getLimit() + " تومان است", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(mContext, "فروشگاه بسته است", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    /**
     * Removes the cart from storage and from the shown list. The stored JSON is parsed again on
     * every call; Gson returns null for an absent value (""), so a fresh Carts is used. Both
     * remove calls go through Cart.equals, because the parsed cart is a different instance from
     * the row's. After that the whole list is redrawn with notifyDataSetChanged.
     */
    private void SaveToPref(Cart cart) {
        Carts carts = new Gson().fromJson(((String) PrefUtils.getFromPrefs(mContext, "carts", "")), Carts.class);
        if (carts == null)
            carts = new Carts();
        ArrayList<Cart> cartList = carts.getCarts();
        cartList.remove(cart);
        carts.setCarts(cartList);

        PrefUtils.saveToPrefs(mContext, "carts", new Gson().toJson(carts));
        this.carts.remove(cart);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return carts.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id moves to another cart after a removal.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so holders are not shared between positions.
        // onCreateViewHolder ignores the type and always inflates the same layout.
        return position;
    }


    /**
     * Holds the views of item_cart_store, looked up once when the holder is created.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        private TextView txtDate;
        private TextView txtTime;
        private TextView txtState;
        TextView txtTypePay;
        TextView txtCancel;
        TextView txtDetail;
        private TextView txtShowDetails;
        private TextView txtNumberOfProduct;
        Guideline guiLeftImg;
        private TextView txtPriceAll;
        private ImageView imgStore;
        private TextView txtName;
        TextView txtAddressStore;
        private TextView txtAddressUser;
        TextView txtPrice;
        private TextView txtNumber;
        private TextView txtSeeFactor;
        TextView txtDeleteCart;
        TextView txtSendOrder;
        public CustomViewHolder(View itemView) {
            super(itemView);

            txtDate = itemView.findViewById(R.id.txtDate);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtState = itemView.findViewById(R.id.txtState);
            txtTypePay = itemView.findViewById(R.id.txtTypePay);
            txtCancel = itemView.findViewById(R.id.txtCancel);
            txtDetail = itemView.findViewById(R.id.txtDetail);
            txtShowDetails = itemView.findViewById(R.id.txtShowDetails);
            txtNumberOfProduct = itemView.findViewById(R.id.txtNumberOfProduct);
            txtPriceAll = itemView.findViewById(R.id.txtPriceAll);
            imgStore = itemView.findViewById(R.id.imgStore);
            txtName = itemView.findViewById(R.id.txtName);
            // The store address field is bound to the id txtAddressStore2.
            txtAddressStore = itemView.findViewById(R.id.txtAddressStore2);
            txtAddressUser = itemView.findViewById(R.id.txtAddressUser);
            txtPrice = itemView.findViewById(R.id.txtPrice);
            txtNumber = itemView.findViewById(R.id.txtNumber);

            txtSeeFactor = itemView.findViewById(R.id.txtSeeFactor);
            txtDeleteCart = itemView.findViewById(R.id.txtDeleteCart);
            txtSendOrder = itemView.findViewById(R.id.txtSendOrder);



        }
    }
}
