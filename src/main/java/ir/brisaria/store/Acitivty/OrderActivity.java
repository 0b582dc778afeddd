/*
 * Runs checkout for one store's cart: it shows the item total, the delivery charge and the sum,
 * lets the user pick an address and a payment method, then places the order on the server.
 * onCreate has two entry paths: a normal launch that carries the cart as an extra, and a relaunch
 * with a data URI from the payment gateway that verifies the payment and resumes from an order and
 * cart saved in preferences. Placing an order is always a chain: SendOrder creates the order,
 * sendFactor posts its line items against the returned order id, and DeleteCart drops the cart
 * from the stored list and finishes with result 200. priceSum, pricePeyk, address and dialog are
 * shared by these steps.
 */
package ir.brisaria.store.Acitivty;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.zarinpal.ewallets.purchase.OnCallbackRequestPaymentListener;
import com.zarinpal.ewallets.purchase.OnCallbackVerificationPaymentListener;
import com.zarinpal.ewallets.purchase.PaymentRequest;
import com.zarinpal.ewallets.purchase.ZarinPal;

import ir.brisaria.store.Acitivty.Profile.AddressActivity;
import ir.brisaria.store.Model.Address;
import ir.brisaria.store.Model.Cart;
import ir.brisaria.store.Model.Carts;
import ir.brisaria.store.Model.Factor;
import ir.brisaria.store.Model.FactorRequest;
import ir.brisaria.store.Model.Order;
import ir.brisaria.store.Model.OrderRequest;
import ir.brisaria.store.Model.Store;
import ir.brisaria.store.Model.User;
import ir.brisaria.store.R;
import ir.brisaria.store.Retrofit.APIInterface;
import ir.brisaria.store.Retrofit.RetrofitInit;
import ir.brisaria.store.Utils.Constant;
import ir.brisaria.store.Utils.PrefUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

public class OrderActivity extends AppCompatActivity {


    Activity mContext = OrderActivity.this;
    Cart cart;
    private static final String TAG = "OrderActivity";
    /**
     * Item total from setData; both the payment amount and the order's amount field read it, so
     * setData must run before either.
     */
    int priceSum = 0;

    /**
     * Delivery charge from Constant.getPeyk; -1 is shown as unknown and counts as 0 in every
     * total, and 0 is shown as free.
     */
    int pricePeyk = 0;
    /**
     * Passed as the first argument to both API calls and never reassigned in this class.
     */
    int id = 0;

    private TextView txtShow1;
    private TextView txtChangeAddressress;
    private Button txtChangeAddress;
    private TextView txtShow2;
    private RadioGroup radioGroup;
    private RadioButton Naghdi;
    private RadioButton Online;
    private EditText edtDetailAddress;
    private TextView txtpriceSum;
    private TextView txtPeyk;
    private TextView txtPriceAll;
    private LinearLayout linearDetails;
    private ScrollView scrollView;
    private Button btnAdd;
    private Button txtCode;
    private TextView txtLine1, txtShow3;
    private EditText edtTakhfif;

    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        getResources().getConfiguration();
        initViews();

        // The saved user supplies the data extra for the address picker and the mobile number for
        // the payment request.
        user = new Gson().fromJson(((String) PrefUtils.getFromPrefs(mContext, "user", "")), User.class);
        // A data URI means the gateway returned here; in that branch setData and the listeners
        // never run, so priceSum stays 0 and the order comes from the copy saved before leaving.
        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();

            ZarinPal purchase = ZarinPal.getPurchase(this);
            purchase.verificationPayment(uri, new OnCallbackVerificationPaymentListener() {
                @Override
                public void onCallbackResultVerificationPayment(boolean isPaymentSuccess, String refID, PaymentRequest paymentRequest) {
                    /**
                     * چنانچه خرید با موفقیت هراه بود
                     * و توکن خرید برگشتی از سمت زرین پال تایید شد
                     *  isPaymentSuccees == true
                     *  و شما میتوانید شماره تراکنش بانکی را برای پیگیری های بعدی نمایید
                     *
                     *
                     * */

                    if (isPaymentSuccess) {

                        String result = "تراکنش با موفقیت انجام شد";
                        Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
                        // Restores the order and cart that SendForPayment stored under these keys,
                        // so sendFactor and DeleteCart have a cart to work on.
                        OrderRequest orderRequest = new Gson().fromJson(((String) PrefUtils.getFromPrefs(mContext, "dataorder", "")), OrderRequest.class);
                        cart = new Gson().fromJson(((String) PrefUtils.getFromPrefs(mContext, "cartorder", "")), Cart.class);
                        // The bank reference is attached only on this path; GiveData leaves it
                        // unset for cash orders.
                        orderRequest.setRefID(refID);
                        SendOrder(orderRequest);


                    } else {
                        String result = "خطا در انجام تراکنش بعدا مجدد تلاش کنید";
                        Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
                        // Failure closes the screen with code 400, the same code used after
                        // handing off to the gateway.
                        setResult(400);
                        finish();
                    }
                }
            });


        } else {
            // Normal launch: the cart comes in as a Parcelable extra and drives the whole screen.
            cart = getIntent().getParcelableExtra("cart");
            initView();
            Listeners();
            setData();
        }


    }

    /**
     * Shared loading dialog; SendOrder replaces it, and on success sendFactor dismisses that same
     * instance after the second call finishes.
     */
    Dialog dialog;

    /**
     * Stays null until the address picker returns, and btnAdd refuses to go on while it is null.
     */
    Address address;

    private void setData() {

        // A hidden choice is never left checked, so it is never the one sent.
        if (cart.getStore().getPay_naghd() != 1) {
            Naghdi.setVisibility(View.GONE);
            Online.setChecked(true);
        }
        // If both flags are off, both buttons are hidden and neither is checked by this code, so
        // btnAdd passes the address check and then does nothing.
        if (cart.getStore().getPay_etebari() != 1) {
            Online.setVisibility(View.GONE);
            Online.setChecked(false);
        }
        pricePeyk = new Constant().getPeyk(cart);
        priceSum = new Constant().getpriceSum(cart.getProducts());
        txtpriceSum.setText(Constant.CommaPrice(priceSum + "") + " تومان");
        txtPeyk.setText(pricePeyk == -1 ? "نامشخص" : pricePeyk == 0 ? "رایگان" : pricePeyk + " تومان");
        // For example, with priceSum 120000 and pricePeyk 15000 the total reads 135000; with
        // pricePeyk -1 it reads 120000.
        txtPriceAll.setText((Constant.CommaPrice((priceSum + (pricePeyk == -1 ? 0 : pricePeyk)) + "")) + " تومان");


    }

    private void Listeners() {


        // Both address views open the same picker with request code 3575, which onActivityResult
        // matches to accept the result.
        txtChangeAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AddressActivity.class);
                intent.putExtra("from", "order");
                intent.putExtra("user", user.getData());
                startActivityForResult(intent, 3575);
            }
        });

        txtChangeAddressress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AddressActivity.class);
                intent.putExtra("from", "order");
                intent.putExtra("user", user.getData());
                startActivityForResult(intent, 3575);
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (address != null) {

                    // Online payment goes to the gateway first and places the order later; cash
                    // places it at once.
                    if (Online.isChecked()) {
                        SendForPayment();
                    } else if (Naghdi.isChecked()) {
                        OrderRequest orderRequest = GiveData();
                        SendOrder(orderRequest);
                    }

                } else {
                    Toast.makeText(mContext, "آدرس را انتخاب کنید", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    private void SendForPayment() {
        dialog = new Constant().DialogLoading(this);
        dialog.show();
        final ZarinPal purchase = ZarinPal.getPurchase(this);


        // The gateway receives the same total as the screen, priceSum plus the delivery charge,
        // which is 0 when unknown.
        PaymentRequest payment = ZarinPal.getSandboxPaymentRequest();

        payment.setMerchantID("YOUR_MERCHANT_ID");
        payment.setAmount(priceSum + (pricePeyk == -1 ? 0 : pricePeyk));
        payment.isZarinGateEnable(true);
        payment.setDescription("پرداخت برای سفارش از نمونه‌شاپ");
        // The gateway sends the user back through this callback URI, and onCreate reads the
        // returned URI through getIntent().getData().
        payment.setCallbackURL("return://zarinpaypeyment");
        payment.setMobile(user.getData().getPhone());


        purchase.startPayment(payment, new OnCallbackRequestPaymentListener() {
            @Override
            public void onCallbackResultPaymentRequest(int status, String authority, Uri paymentGatewayUri, Intent intent) {
                // Only status 100 leaves for the gateway; any other status keeps the screen open
                // with a toast.
                if (status == 100) {
                    OrderRequest orderRequest = GiveData();
                    // The order is built and saved now, while address and the payment choice still
                    // exist, because this instance finishes and the return path reads these keys
                    // back.
                    PrefUtils.saveToPrefs(mContext, "dataorder", new Gson().toJson(orderRequest));
                    PrefUtils.saveToPrefs(mContext, "cartorder", new Gson().toJson(cart));
                    startActivity(intent);
                    setResult(400);
                    dialog.dismiss();
                    finish();
                } else {
                    dialog.dismiss();
                    Toast.makeText(getApplicationContext(), "خطا در انجام تراکنش", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Builds the order body from the current screen state; it dereferences address, so callers
     * must check it first, as btnAdd does.
     */
    private OrderRequest GiveData() {

        PersianDate pdate = new PersianDate();
        PersianDateFormat pdformater = new PersianDateFormat("Y/m/d H:i:s");
        String date = pdformater.format(pdate);
        String amount = priceSum + "";
        // The delivery charge is recomputed here, so an unknown charge is sent as "-1".
        String peyk = new Constant().getPeyk(cart) + "";
        String disc = edtDetailAddress.getText().toString();
        // Picks 0 when delivery is free, 1 when the numeric threshold peyk_shart is at most
        // priceSum, 2 when a fixed charge is set, otherwise 0; for example, with threshold
        // "100000" and a total of 120000 it picks 1, and with a total of 80000 and a fixed charge
        // "10000" it picks 2. A non-numeric threshold makes Integer.parseInt throw.
        int peyk_type = cart.getStore().getPeyk_free() == 1 ? 0 : cart.getStore().getPeyk_shart() != null && Integer.parseInt(cart.getStore().getPeyk_shart()) <= priceSum ? 1 : cart.getStore().getPeyk_stable() != null && cart.getStore().getPeyk_stable().length() > 0 ? 2 : 0;
        // Cash sends 0 and online sends 1; if neither button is checked it falls back to 0.
        int pay_type = Naghdi.isChecked() ? 0 : Online.isChecked() ? 1 : 0;
        String state = "1";
        int tbl_address_id = address.getId();
        int tbl_user_id = address.getTbl_user_id();
        int tbl_store_id = cart.getStore().getId();

        // Two fields are passed as null; the verification path later fills the reference through
        // setRefID.
        OrderRequest orderRequest = new OrderRequest(date, amount, disc, peyk, peyk_type + "", pay_type + "", null, state, tbl_address_id, tbl_user_id, tbl_store_id, null);
        return orderRequest;
    }

    /**
     * Posts the order with the stored token as a Bearer header; each non-success branch dismisses
     * the dialog, while success leaves it open for sendFactor.
     */
    private void SendOrder(OrderRequest orderRequest) {

        dialog = new Constant().DialogLoading(this);
        APIInterface apiInterface = RetrofitInit.intialize().create(APIInterface.class);
        dialog.show();

        apiInterface.createOrder(id, orderRequest, "Bearer " + PrefUtils.getFromPrefs(getApplicationContext(), "token", "")).enqueue(new Callback<Order>() {
            @Override
            public void onResponse(Call<Order> call, Response<Order> response) {
                try {
                    if (response.isSuccessful()) {
                        // A parsing error in sendFactor lands in the catch below and shows the
                        // parsing-error toast.
                        sendFactor(response.body());
                    } else if (response.code() == 400) {
                        Toast.makeText(mContext, "مشکل در ثبت اطلاعات", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(mContext, "مشکل در ثبت اطلاعات" + response.code(), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, "در تجزیه اطلاعات مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "onResponse: ", e);
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Order> call, Throwable t) {

                Toast.makeText(mContext, "در ارتباط با سرور مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onResponse: ", t);
                dialog.dismiss();


            }
        });
    }

    private void sendFactor(Order body) {

        // Builds comma-joined lists with a trailing comma; for products 5 and 9 with counts 2 and
        // 1 it sends count_product "2", ids "5,9," and counts "2,1,".
        String count_product = cart.getProducts().size() + "";
        StringBuilder product_id = new StringBuilder();
        StringBuilder count = new StringBuilder();
        StringBuilder price = new StringBuilder();

        for (Store.CategoriesBean.ProductsBean product : cart.getProducts()) {
            product_id.append(product.getId()).append(",");
            count.append(product.getNumber()).append(",");
            // The unit price comes from Constant.unitPrice, not from the price stored on the
            // product.
            price.append(Constant.unitPrice(product)).append(",");
        }
        String id_order = body.getId() + "";

        FactorRequest factorRequest = new FactorRequest(count_product, product_id.toString(), count.toString(), price.toString(), id_order);
        APIInterface apiInterface = RetrofitInit.intialize().create(APIInterface.class);

        apiInterface.createFactor(id, factorRequest, "Bearer " + PrefUtils.getFromPrefs(getApplicationContext(), "token", "")).enqueue(new Callback<ArrayList<Factor>>() {
            @Override
            public void onResponse(Call<ArrayList<Factor>> call, Response<ArrayList<Factor>> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(mContext, "سفارش ثبت شد و از قسمت سفارشات فعال قابل مشاهده خواهد بود", Toast.LENGTH_SHORT).show();
                    // The cart is removed only after both server calls succeed; a failure here
                    // leaves it stored.
                    DeleteCart();
                } else if (response.code() == 400) {
                    Toast.makeText(mContext, "مشکل در ثبت اطلاعات", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "مشکل در ثبت اطلاعات" + response.code(), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<Factor>> call, Throwable t) {

                Toast.makeText(mContext, "در ارتباط با سرور مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onResponse: ", t);
                dialog.dismiss();


            }
        });


    }

    private void DeleteCart() {
        // Gson yields null for the empty default string, so a missing entry starts from a new
        // Carts.
        Carts carts = new Gson().fromJson(((String) PrefUtils.getFromPrefs(mContext, "carts", "")), Carts.class);
        if (carts == null)
            carts = new Carts();
        ArrayList<Cart> cartList = carts.getCarts();
        // List.remove matches by Cart.equals; if no stored cart is equal, the list is written back
        // unchanged.
        cartList.remove(cart);
        carts.setCarts(cartList);
        PrefUtils.saveToPrefs(mContext, "carts", new Gson().toJson(carts));
        setResult(200);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the picker's request code is read; a cancelled pick keeps the
        // previous address.
        if (requestCode == 3575 && resultCode == Activity.RESULT_OK) {
            address = data.getParcelableExtra("address");
            txtChangeAddressress.setText(address.getAddress() + " " + address.getDetail());
        }
    }

    /**
     * Binds a subset of the views initViews already found; it runs only on the cart path.
     */
    private void initView() {
        scrollView = findViewById(R.id.scrollView);
        txtShow1 = findViewById(R.id.txtShow1);
        txtChangeAddressress = findViewById(R.id.txtChangeAddressress);
        txtChangeAddress = findViewById(R.id.txtChangeAddress);
        txtShow2 = findViewById(R.id.txtShow2);
        radioGroup = findViewById(R.id.radioGroup);
        Naghdi = findViewById(R.id.Naghdi);
        Online = findViewById(R.id.Online);
        edtDetailAddress = findViewById(R.id.edtDetailAddress);
        linearDetails = findViewById(R.id.linearDetails);
        btnAdd = findViewById(R.id.btnAdd);
    }

    /**
     * Takes a View so it can act as a click handler; it finishes without setting a result.
     */
    public void BackPressed(View view) {
        finish();
    }

    private void initViews() {

        txtShow1 = findViewById(R.id.txtShow1);
        txtChangeAddressress = findViewById(R.id.txtChangeAddressress);
        txtChangeAddress = findViewById(R.id.txtChangeAddress);
        txtShow2 = findViewById(R.id.txtShow2);
        Naghdi = findViewById(R.id.Naghdi);
        Online = findViewById(R.id.Online);
        radioGroup = findViewById(R.id.radioGroup);
        edtDetailAddress = findViewById(R.id.edtDetailAddress);
        txtpriceSum = findViewById(R.id.txtpriceSum);
        txtPeyk = findViewById(R.id.txtPeyk);
        txtPriceAll = findViewById(R.id.txtPriceAll);
        linearDetails = findViewById(R.id.linearDetails);
        scrollView = findViewById(R.id.scrollView);
        btnAdd = findViewById(R.id.btnAdd);

    }
}
