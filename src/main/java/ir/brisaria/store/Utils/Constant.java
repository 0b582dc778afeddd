package ir.brisaria.store.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.brisaria.store.Model.Cart;
import ir.brisaria.store.Model.Carts;
import ir.brisaria.store.Model.Order;
import ir.brisaria.store.Model.Store;
import ir.brisaria.store.R;
import ir.brisaria.store.Register.RegisterActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shared dialogs and the cart's money rules.
 */
public class Constant {

    public boolean isInternetOn(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public Dialog DialogLoading(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * A message dialog whose confirm view (btnLogin) is left for the caller; back closes it.
     */
    public Dialog DialogDelete(Context context, String title, String message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        ((TextView) dialog.findViewById(R.id.txtTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.txtMessage)).setText(message);
        dialog.findViewById(R.id.btnBack).setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }

    public void DialogAlert(Context context) {
        showNotice(context, "عدم اتصال", "اتصال اینترنت برقرار نیست");
    }

    public void DialogShowOrder(Context context) {
        showNotice(context, "سفارش جدید", "سفارش جدیدی برای شما ثبت شده است");
    }

    private void showNotice(Context context, String title, String message) {
        final Dialog dialog = DialogDelete(context, title, message);
        dialog.findViewById(R.id.btnBack).setVisibility(View.GONE);
        dialog.findViewById(R.id.btnLogin).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Asks first; on confirm the saved login, user, token, carts and known orders are cleared, the
     * next order check counts as the first, and sign-in opens in a new task.
     */
    public void DialogExit(final Context context) {
        final Dialog dialog = DialogDelete(context, "خروج", "آیا از حساب کاربری خود خارج می شوید؟");
        dialog.findViewById(R.id.btnLogin).setOnClickListener(v -> {
            for (String key : new String[]{"login_user", "user", "token", "carts", "order_list"})
                PrefUtils.saveToPrefs(context, key, "");
            PrefUtils.saveToPrefs(context, "first_time_get_order", true);
            Intent intent = new Intent(context, RegisterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            dialog.dismiss();
        });
        dialog.show();
    }

    public List<Order> getOrder(String json) {
        List<Order> orders = new Gson().fromJson(json, new TypeToken<List<Order>>() {
        }.getType());
        return orders == null ? new ArrayList<>() : orders;
    }

    /**
     * Delivery fee of a cart: 0 when free (always, or once the sum reaches peyk_shart), the fixed
     * peyk_stable otherwise, and -1 when the store names no fee.
     */
    public int getPeyk(Cart cart) {
        Store store = cart.getStore();
        if (store.getPeyk_free() == 1)
            return 0;
        if (notEmpty(store.getPeyk_shart()) && getpriceSum(cart.getProducts()) >= Integer.parseInt(store.getPeyk_shart()))
            return 0;
        if (notEmpty(store.getPeyk_stable()))
            return Integer.parseInt(store.getPeyk_stable());
        return -1;
    }

    /**
     * Sum of count times price, the discount price where a product has one.
     */
    public int getpriceSum(List<Store.CategoriesBean.ProductsBean> products) {
        int sum = 0;
        if (products != null)
            for (Store.CategoriesBean.ProductsBean product : products)
                sum += product.getNumber() * Integer.parseInt(unitPrice(product));
        return sum;
    }

    /**
     * The price a product sells at: its discount price where it has one.
     */
    public static String unitPrice(Store.CategoriesBean.ProductsBean product) {
        return notEmpty(product.getPrice_takhfif()) ? product.getPrice_takhfif() : product.getPrice();
    }

    /**
     * Whether the saved cart for this store reaches the store's minimum order.
     */
    public boolean limitCheck(Context context, Store store) {
        if (!notEmpty(store.getLimit()))
            return true;
        Carts carts = new Gson().fromJson((String) PrefUtils.getFromPrefs(context, "carts", ""), Carts.class);
        Cart cart = (carts == null ? new Carts() : carts).getCart(store);
        return getpriceSum(cart.getProducts()) >= Integer.parseInt(store.getLimit());
    }

    public static String CommaPrice(String price) {
        try {
            return new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US)).format(Long.parseLong(price.trim()));
        } catch (Exception e) {
            return price;
        }
    }

    /**
     * A fragment's arguments, which the system hands back when it rebuilds the fragment: the
     * store of a store page tab.
     */
    public static Bundle storeArguments(Store store) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("store", store);
        return arguments;
    }

    /**
     * The same for an orders list: whose orders ("store" or "user") and that one's id.
     */
    public static Bundle ordersArguments(String from, int id) {
        Bundle arguments = new Bundle();
        arguments.putString("from", from);
        arguments.putInt("id", id);
        return arguments;
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    private static boolean notEmpty(String value) {
        return value != null && value.length() != 0;
    }
}
