/*
 * Shows a list of Order objects as item_active_order rows in a RecyclerView and lets the user
 * cancel an order from its row. onBindViewHolder fills each CustomViewHolder from one Order: the
 * store picture and name, address, date and time, delivery fee, payment type, state label and
 * colour, and a total built from the factors plus the fee. Tapping cancel opens CancelDialog,
 * which needs a non-empty reason before SendToCancel sends state "5" with that reason. On success
 * the list is reloaded through the fragment if one was given, otherwise through mContext as a
 * ListOrdersActivity. The two constructors decide, through cancel and activeOrdersFragment,
 * whether cancel is wired and who reloads.
 */
package ir.brisaria.store.Adapter.Order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.brisaria.store.Acitivty.FactorActiveorderActivity;
import ir.brisaria.store.Acitivty.Profile.AddEditAddressActivity;
import ir.brisaria.store.Acitivty.Profile.ListOrdersActivity;
import ir.brisaria.store.Fragments.order.ActiveOrdersFragment;
import ir.brisaria.store.Model.Order;
import ir.brisaria.store.Model.OrderRequest;
import ir.brisaria.store.Model.SimpleMessage;
import ir.brisaria.store.R;
import ir.brisaria.store.Retrofit.APIInterface;
import ir.brisaria.store.Retrofit.RetrofitInit;
import ir.brisaria.store.Utils.Constant;
import ir.brisaria.store.Utils.PrefUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActiveOrdersFragmentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, read by position in onBindViewHolder and getItemCount; DeleteRow removes from
     * it directly, so it must be the list this adapter displays.
     */
    public ArrayList<Order> orders;
    /**
     * Only the exact value "0" hides the cancel button; any other value attaches the cancel
     * listener. It must not be null, because equals is called on it for every bind.
     */
    public String cancel;
    /**
     * Set only by the second constructor. When null, SendToCancel reloads by casting mContext to
     * ListOrdersActivity.
     */
    ActiveOrdersFragment activeOrdersFragment;
    /**
     * Used for inflating rows, Glide loads, toasts, dialogs and starting activities.
     */
    private Context mContext;

    /**
     * Leaves activeOrdersFragment null, so if cancel is not "0" the context passed here has to be
     * a ListOrdersActivity for the reload after a cancel.
     */
    public ActiveOrdersFragmentRecyclerViewAdapter(ArrayList<Order> orders, Context mContext, RecyclerView rvActiveOrders, String cancel) {
        this.orders = orders;
        this.mContext = mContext;
        this.cancel = cancel;
    }

    /**
     * Sets cancel to "1", so the cancel listener is always attached and reloads go through the
     * given fragment.
     */
    public ActiveOrdersFragmentRecyclerViewAdapter(ArrayList<Order> orders, Context mContext, RecyclerView rvActiveOrders, ActiveOrdersFragment activeOrdersFragment) {
        this.orders = orders;
        this.mContext = mContext;
        cancel = "1";
        this.activeOrdersFragment = activeOrdersFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_active_order, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof CustomViewHolder) {
            final Order order = orders.get(position);
            final CustomViewHolder holder = ((CustomViewHolder) viewHolder);
            // The picture and name come from the first factor's product category store. An empty
            // factor list or a null anywhere in that chain throws, and both steps are skipped
            // without a message.
            try {
                Glide.with(mContext)
                        .load("http://shop-api.example/api/img/"+ order.getFactors().get(0).getProduct().getCategory().getStore().getPicture())
                        .placeholder(R.drawable.place_holder)
                        .into(holder.imgStore);
                holder.txtName.setText(order.getFactors().get(0).getProduct().getCategory().getStore().getName());
            } catch (Exception e) {

            }
            // A null or empty description hides both the detail text and its show-details label.
            if (order.getDisc()!=null&&!order.getDisc().equals(""))
                holder.txtDetail.setText(order.getDisc());
            else {
                holder.txtDetail.setVisibility(View.GONE);
                holder.txtShowDetails.setVisibility(View.GONE);

            }
            holder.txtAddressUser.setText(order.getAddress().getAddress());
            // Opens the address screen in view mode ("from" = "see") with the order's address
            // object. FLAG_ACTIVITY_NEW_TASK lets the start succeed even when mContext is not an
            // Activity.
            holder.txtAddressUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, AddEditAddressActivity.class);
                    intent.putExtra("from", "see");
                    intent.putExtra("content", order.getAddress());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
            // The date must be a date and a time separated by a space. Index 0 goes to txtDate and
            // index 1 to txtTime. A value with no space throws ArrayIndexOutOfBoundsException
            // here, outside any try.
            holder.txtDate.setText(order.getDate().split(" ")[0]);
            holder.txtTime.setText(order.getDate().split(" ")[1]);
            String peyk = "";
            // Fee added to the total below. Type 0 shows the free label and adds 0. Types 1 and 2
            // show the comma-formatted fee with the toman suffix and add the parsed fee. Any other
            // type leaves the label empty and adds 0. A fee that is not an integer throws
            // NumberFormatException outside any try.
            int peykPrice = 0;
            if (order.getPeyk_type() == 0) {
                peyk = "رایگان";
            } else if (order.getPeyk_type() == 1) {
                peyk = Constant.CommaPrice(order.getPeyk()) + " تومان";
                peykPrice = Integer.parseInt(order.getPeyk());
            }else if (order.getPeyk_type() == 2) {
                peyk = Constant.CommaPrice(order.getPeyk()) + " تومان";
                peykPrice = Integer.parseInt(order.getPeyk());
            }
            holder.txtNumber.setText(peyk);
            // Only "0" and "1" get a label; any other value shows empty text. A null pay type
            // throws in the switch.
            String typePay = "";
            switch (order.getPay_type()) {
                case "0":
                    typePay="نقدی";
                    break;
                case "1":
                    typePay="اعتباری";
                    break;
            }
            holder.txtTypePay.setText(typePay);
            String state = "";
            // Only states "1" and "2" make cancel visible. "5" and "6" relabel txtShowDetails as
            // the cancel reason and use the second colour. "3" and "4" share the colour of 1 and 2
            // and leave txtCancel's visibility as it already is. Unknown states show empty text.
            switch (order.getState()) {
                case "1":
                    state = "ثبت شده";
                    holder.txtCancel.setVisibility(View.VISIBLE);
                    holder.txtState.setTextColor(Color.parseColor("#00B476"));
                    break;
                case "2":
                    state = "در حال آماده سازی";
                    holder.txtCancel.setVisibility(View.VISIBLE);
                    holder.txtState.setTextColor(Color.parseColor("#00B476"));
                    break;
                case "3":
                    state = "در حال ارسال";
                    holder.txtState.setTextColor(Color.parseColor("#00B476"));
                    break;
                case "4":
                    state = "تحویل داده شده";
                    holder.txtState.setTextColor(Color.parseColor("#00B476"));
                    break;
                case "5":
                    state = "لغو شده توسط کاربر";
                    holder.txtShowDetails.setText("دلیل لغو");
                    holder.txtState.setTextColor(Color.parseColor("#FF5858"));
                    break;
                case "6":
                    state = "لغو شده توسط فروشنده";
                    holder.txtShowDetails.setText("دلیل لغو");
                    holder.txtState.setTextColor(Color.parseColor("#FF5858"));
                    break;
            }
            holder.txtState.setText(state);
            // Sums count × price over every factor, then adds the fee. For example, factors (2 ×
            // 15000) and (1 × 5000) with a fee of 3000 give 30000 + 5000 + 3000 = 38000.
            // txtNumberOfProduct counts factor lines, so it shows 2, not 3 items. A value that
            // does not parse skips both texts.
            int priceAll = 0;
            try {
                for (int i = 0; i < order.getFactors().size(); i++) {
                    int count = Integer.parseInt(order.getFactors().get(i).getCount());
                    int price = Integer.parseInt(order.getFactors().get(i).getPrice());
                    priceAll = priceAll + (count * price);
                }
                priceAll = priceAll + peykPrice;
                holder.txtNumberOfProduct.setText(order.getFactors().size() + " عدد");
                holder.txtPriceAll.setText(Constant.CommaPrice(priceAll + "") + " تومان");
            } catch (Exception e) {

            }
            // Sends the whole factor list to FactorActiveorderActivity as the "factor" extra.
            holder.txtSeeFactor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, FactorActiveorderActivity.class);
                    intent.putExtra("factor", order.getFactors());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
            // Even when the listener is attached, the button is visible only if the state switch
            // above or the layout made it so.
            if(cancel.equals("0"))
                holder.txtCancel.setVisibility(View.GONE);
            else
                holder.txtCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CancelDialog(holder,order);
                    }
                });
        }
    }
    /**
     * Full-screen dialog with a transparent background. Tapping the outer layout (cons), btnBack
     * or outside the dialog closes it without sending anything.
     */
    private void CancelDialog(final CustomViewHolder holder, final Order order) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_cancel);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);
        ConstraintLayout cons = dialog.findViewById(R.id.cons);
        TextView txtKhabar = dialog.findViewById(R.id.txt1);
        final EditText edtDetailAddress = dialog.findViewById(R.id.edtDetailAddress);
        TextView btnLogin = dialog.findViewById(R.id.btnLogin);
        TextView btnBack = dialog.findViewById(R.id.btnBack);
        cons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reason is checked after trimming but sent as typed, so "  late " is sent
                // with its spaces. An all-space reason only shows a toast and keeps the dialog
                // open.
                if(!edtDetailAddress.getText().toString().trim().equals("")){
                    SendToCancel(order,edtDetailAddress.getText().toString());
                    dialog.dismiss();
                }else {
                    Toast.makeText(mContext,"دلیل خود را بنویسید",Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    private void SendToCancel(final Order order, String reason) {
        // The loading dialog stays up while the request runs and is dismissed in every branch of
        // both callbacks.
        final Dialog dialog = new Constant().DialogLoading(mContext);
        final APIInterface apiInterface = RetrofitInit.intialize().create(APIInterface.class);
        dialog.show();
        // state "5": cancelled by the user
        OrderRequest orderRequest = new OrderRequest("5");
        // The typed reason travels with the state as the order's description.
        orderRequest.setDisc(reason);
        // The token comes from preferences under "token". If it is missing, the header is just
        // "Bearer " with an empty token.
        apiInterface.createOrder(order.getId(), orderRequest, "Bearer " + PrefUtils.getFromPrefs(mContext, "token", "")).enqueue(new Callback<Order>() {
            @Override
            public void onResponse(Call<Order> call, Response<Order> response) {
                try {
                    if (response.isSuccessful()) {
                        Toast.makeText(mContext, "سفارش لغو شد", Toast.LENGTH_SHORT).show();
                        // Reloads from the server instead of editing orders locally, so the row's
                        // new state comes from fresh data.
                        if (activeOrdersFragment != null)
                            activeOrdersFragment.Getdata();
                        else ((ListOrdersActivity) mContext).Getdata();
                        dialog.dismiss();
                    } else if(response.code()==400){
                        Toast.makeText(mContext, "مشکل در ثبت اطلاعات", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }else {
                        Toast.makeText(mContext, "مشکل در ثبت اطلاعات" + response.code(), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    // Also catches a ClassCastException from the reload cast when mContext is not
                    // a ListOrdersActivity. In that case this parse-error toast appears even
                    // though the server returned success.
                    Toast.makeText(mContext, "در تجزیه اطلاعات مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                    Log.e("TAG", "onResponse: ", e);
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Order> call, Throwable t) {
                // Called for network errors or when the response body cannot be converted; no
                // retry is made.
                Toast.makeText(mContext, "در ارتباط با سرور مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "onResponse: ", t);
                dialog.dismiss();
            }
        });

    }

    /**
     * Calls the deleteAddress endpoint with the given id. On success it removes orders[position]
     * and notifies that row. position is captured when the call is made, so it must still point to
     * the same order when the response arrives.
     */
    private void DeleteRow(int id, final int position) {
        final Dialog dialog = new Constant().DialogLoading(mContext);
        final APIInterface apiInterface = RetrofitInit.intialize().create(APIInterface.class);
        dialog.show();
        apiInterface.deleteAddress(id, "Bearer " + PrefUtils.getFromPrefs(mContext, "token", "")).enqueue(new Callback<SimpleMessage>() {
            @Override
            public void onResponse(Call<SimpleMessage> call, Response<SimpleMessage> response) {
                try {
                    if (response.isSuccessful()) {
                        Toast.makeText(mContext, "سفارش حذف شد", Toast.LENGTH_SHORT).show();
                        orders.remove(position);
                        notifyItemRemoved(position);
                    } else {
                        Toast.makeText(mContext, "در حذف مشکل بوجود آمده است" + response.code(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, "در تجزیه اطلاعات مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                }
                // Dismissed after both the success and error branches, and also after a caught
                // exception.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<SimpleMessage> call, Throwable t) {
                Toast.makeText(mContext, "در ارتباط با سرور مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Ids equal positions, so an id does not stay with its order when rows are removed or
     * reordered.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Each position gets its own view type. RecyclerView pools holders per view type, so a
     * recycled holder is reused only for the same position. onCreateViewHolder ignores the type
     * and always inflates the same layout.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    /**
     * Caches the row's views so each bind skips repeated findViewById lookups.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgStore;
        private TextView txtName;
        private TextView txtAddressUser;
        private TextView txtDate;
        private TextView txtTime;
        private TextView txtNumber;
        private TextView txtState;
        private TextView txtSeeFactor;
        TextView txtTypePay;
        TextView txtCancel;
        TextView txtDetail;
        Guideline guiLeftImg;
        private TextView txtShowDetails;
        private TextView txtNumberOfProduct;
        private TextView txtPriceAll;

        public CustomViewHolder(View v) {
            super(v);
            imgStore = v.findViewById(R.id.imgStore);
            txtName = v.findViewById(R.id.txtName);
            txtAddressUser = v.findViewById(R.id.txtAddressUser);
            txtDate = v.findViewById(R.id.txtDate);
            txtTime = v.findViewById(R.id.txtTime);
            txtNumber = v.findViewById(R.id.txtNumber);
            txtState = v.findViewById(R.id.txtState);
            txtSeeFactor = v.findViewById(R.id.txtSeeFactor);
            txtTypePay = v.findViewById(R.id.txtTypePay);
            txtCancel = v.findViewById(R.id.txtCancel);
            txtDetail = v.findViewById(R.id.txtDetail);
            txtShowDetails = v.findViewById(R.id.txtShowDetails);
            txtNumberOfProduct = v.findViewById(R.id.txtNumberOfProduct);
            txtPriceAll = v.findViewById(R.id.txtPriceAll);
        }

    }
}
