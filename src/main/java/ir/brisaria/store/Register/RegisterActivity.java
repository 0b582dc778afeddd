/*
 * Runs a phone-number sign-in and sign-up screen. A single button moves the user through fragments
 * that are swapped into one frame layout, and currentStep decides which fragment's input the
 * button checks. The phone number is first checked with the server: a known user gets a password
 * fragment and logs in, while an unknown user is sent an SMS code and then a sign-up form. A
 * successful login or registration stores the credentials, the user JSON and the token in
 * preferences, then opens MainActivity. Each network call is an enqueued Retrofit call that shows
 * a loading dialog and dismisses it in its callback.
 */
package ir.brisaria.store.Register;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import ir.brisaria.store.MainActivity;
import ir.brisaria.store.Model.SimpleMessage;
import ir.brisaria.store.Model.User;
import ir.brisaria.store.Model.UserCheck;
import ir.brisaria.store.Model.UserCheckRequest;
import ir.brisaria.store.Model.UserLoginRequest;
import ir.brisaria.store.Model.UserRegisterRequest;
import ir.brisaria.store.R;
import ir.brisaria.store.Retrofit.APIInterface;
import ir.brisaria.store.Retrofit.RetrofitInit;
import ir.brisaria.store.Utils.Constant;
import ir.brisaria.store.Utils.PrefUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity reads the child fragments' edit-text fields directly, so each step's fragment view
 * must already exist when the button is pressed for that step.
 */
public class RegisterActivity extends AppCompatActivity {

    private static final String TAG = "RegisterActivity";
    /**
     * All four fragments are created once in Initialize and reused. Replacing a fragment keeps its
     * instance, so its fields still refer to the same object.
     */
    FragmentRegisterStep1 fragmentRegisterStep1;
    FragmentRegisterStep2 fragmentRegisterStep2;
    FragmentRegisterStep3 fragmentRegisterStep3;
    FragmentRegisterStep4 fragmentRegisterStep4;
    /**
     * A FragmentTransaction can be committed only once, so every step change begins a new one and
     * stores it here.
     */
    FragmentTransaction ft;
    // 1: phone entry, 2: SMS code, 3: sign-up form, 4: password login
    int currentStep = 1;
    TextView txtDown;


    TextView txtLogo;

    /**
     * Set by CheckUser and reused by registration, login and both SMS requests, so those calls
     * depend on CheckUser having run first.
     */
    String phone;
    Button btnRegister;
    APIInterface apiInterface = RetrofitInit.intialize().create(APIInterface.class);
    /**
     * Callbacks use this instead of `this`, because inside an anonymous Callback `this` is the
     * callback, not a Context.
     */
    private Context mContext = this;
    UserCheck userCheck;
    /**
     * Shared by RegisterUser, LoginUser, CheckUser and SendSmsForget. Each call overwrites it, and
     * their callbacks dismiss whichever dialog the field holds when the callback runs.
     */
    Dialog dialog;
    /**
     * Filled from the sendSms response and compared in step 2 with the code the user typed; it
     * stays empty until that response arrives.
     */
    String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        Initialize();


    }

    /**
     * Creates the fragments, shows step 1, colours the two header texts and wires the button, in
     * that order.
     */
    private void Initialize() {
        fragmentRegisterStep1 = new FragmentRegisterStep1();
        fragmentRegisterStep2 = new FragmentRegisterStep2();
        fragmentRegisterStep3 = new FragmentRegisterStep3(this);
        fragmentRegisterStep4 = new FragmentRegisterStep4();

        ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.registerUser_framelayout, fragmentRegisterStep1);
        ft.commit();

        btnRegister = findViewById(R.id.btnRegisterUser);

        txtLogo = findViewById(R.id.txtLogo);
        txtDown = findViewById(R.id.txtDown);

        Spannable wordtoSpan = new SpannableString("فروشگاه اینترنتی نمونه شاپ");

        // The span colours the text from character offset 16 to the end of the string. Changing
        // the literal without updating the offset would colour the wrong part.
        wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#00B476")), 16, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtLogo.setText(wordtoSpan);
        Spannable wordtoSpan2 = new SpannableString("توسعه یافته توسط تیم نمونه");

        // Same technique as above, starting at character offset 17 of this string.
        wordtoSpan2.setSpan(new ForegroundColorSpan(Color.parseColor("#2469F3")), 17, wordtoSpan2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtDown.setText(wordtoSpan2);


        Listeners();
    }

    private void Listeners() {


        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btnClicked();

            }
        });


    }

    /**
     * Dispatches on currentStep, so one button performs a different action at each step. Each
     * branch either shows a toast or starts the next network call or fragment change.
     */
    private void btnClicked() {
        if (currentStep == 1) {
            // The length check counts the raw text, while the saved value is trimmed. For example,
            // "09123456789" has 11 characters starting with "09" and passes, but a 10-digit
            // "9123456789" fails.
            if (fragmentRegisterStep1.edtPhone.length() == 11 && fragmentRegisterStep1.edtPhone.getText().toString().startsWith("09")) {
                // The phone is saved before the server check, so it is stored even if the check
                // later fails.
                PrefUtils.saveToPrefs(getApplicationContext(), "phone", fragmentRegisterStep1.edtPhone.getText().toString().trim());
                CheckUser(fragmentRegisterStep1.edtPhone.getText().toString().trim());
            } else {
                Toast.makeText(this, "لطفا شماره همراه خود را درست وارد کنید", Toast.LENGTH_SHORT).show();
            }

        } else if (currentStep == 2) {
            // The comparison is exact and untrimmed, so a trailing space in the typed code makes
            // it fail.
            if (fragmentRegisterStep2.edtCode.getText().toString().equals(code)) {
                currentStep = 3;
                btnRegister.setText("ورود");
                ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.registerUser_framelayout, fragmentRegisterStep3);
                ft.commit();
            } else {
                Toast.makeText(mContext, "کد نادرست است", Toast.LENGTH_SHORT).show();
            }

        } else if (currentStep == 3) {


            String name = fragmentRegisterStep3.edtName.getText().toString();
            String family = fragmentRegisterStep3.edtFamily.getText().toString();


            String password = fragmentRegisterStep3.edtPassword.getText().toString();
            // The checks run in order: name, family name, then password length. Only the first
            // failing check shows its toast. For example, "1234567" (7 characters) is rejected and
            // "12345678" is accepted.
            if (name.length() != 0) {

                if (family.length() != 0) {

                    if (password.length() >= 8) {
                        RegisterUser(name, family, phone, password, "");

                    } else {
                        Toast.makeText(mContext, "رمز عبور باید حداقل 8 رقم باشد", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "نام خانوادگی را وارد کنید", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "نام را وارد کنید", Toast.LENGTH_SHORT).show();
            }


        } else if (currentStep == 4) {
            // In step 4 the password is read from the fragment's field named edtCode, and only
            // emptiness is checked here.
            String password = fragmentRegisterStep4.edtCode.getText().toString();
            if (password.length() != 0) {
                LoginUser(phone, fragmentRegisterStep4.edtCode.getText().toString());
            } else {
                Toast.makeText(mContext, "رمز عبور را وارد کنید", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Sends the sign-up request with type "1", the same value LoginUser requires before it stores
     * a session.
     */
    private void RegisterUser(String name, String family, String phone, String password, String email) {
        dialog = new Constant().DialogLoading(this);
        dialog.show();
        apiInterface.USER_REGISTER_REQUEST_CALL(new UserRegisterRequest(name, family, phone, "1", password)).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                try {
                    // For a non-2xx response the body is null, so user.getToken() throws and the
                    // catch shows the parse-error toast.
                    User user = response.body();
                    PrefUtils.saveToPrefs(mContext, "login_user", new Gson().toJson(new UserLoginRequest(phone, password)));
                    PrefUtils.saveToPrefs(mContext, "user", new Gson().toJson(user));
                    PrefUtils.saveToPrefs(mContext, "token", user.getToken());
                    endActivity();
                    btnRegister.setText("ورود");
                } catch (Exception e) {
                    Toast.makeText(mContext, "در تجزیه اطلاعات مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                Toast.makeText(mContext, "در ارتباط با سرور مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }

    /**
     * Finishing after starting MainActivity removes this screen from the back stack, so pressing
     * Back does not return to it.
     */
    public void endActivity() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();

    }

    /**
     * Branches on the HTTP status. 200 logs in only accounts whose type is "1", while 402 and 401
     * each show their own toast. Any other status shows nothing, but the dialog is still
     * dismissed.
     */
    private void LoginUser(String phone, String password) {

        UserLoginRequest userLoginRequest = new UserLoginRequest(phone, password);
        dialog = new Constant().DialogLoading(this);
        dialog.show();
        apiInterface.USER_LOGIN_REQUEST_CALL(userLoginRequest).
                enqueue(new Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        try {
                            if (response.code() == 200) {
                                User user = response.body();
                                // A non-"1" type stores nothing and keeps the user on step 4.
                                if (user.getData().getType().equals("1")) {
                                    PrefUtils.saveToPrefs(mContext, "login_user", new Gson().toJson(userLoginRequest));
                                    PrefUtils.saveToPrefs(mContext, "user", new Gson().toJson(user));
                                    PrefUtils.saveToPrefs(mContext, "token", user.getToken());
                                    endActivity();

                                } else {
                                    Toast.makeText(mContext, "این اپلیکیشن برای شما مناسب نیست", Toast.LENGTH_SHORT).show();

                                }
                            } else if (response.code() == 402) {
                                Toast.makeText(mContext, "رمز عبور اشتباه است", Toast.LENGTH_SHORT).show();
                            } else if (response.code() == 401) {
                                Toast.makeText(mContext, "کاربر وجود ندارد", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(mContext, "در تجزیه اطلاعات مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {

                        Toast.makeText(mContext, "در ارتباط با سرور مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Stores the phone and asks the server whether the user exists. The state "exist" leads to
     * password login (step 4), "notexist" leads to SendSms, and any other state only dismisses the
     * dialog.
     */
    private void CheckUser(String phone) {
        this.phone = phone;

        dialog = new Constant().DialogLoading(this);
        dialog.show();
        apiInterface.CHECK_REQUEST_CALL(new UserCheckRequest(phone)).
                enqueue(new Callback<UserCheck>() {
                    @Override
                    public void onResponse(Call<UserCheck> call, Response<UserCheck> response) {

                        try {
                            userCheck = response.body();
                            if (userCheck.getState().equals("exist")) {

                                currentStep = 4;
                                ft = getSupportFragmentManager().beginTransaction();
                                ft.replace(R.id.registerUser_framelayout, fragmentRegisterStep4);
                                // The response can arrive after the activity's state is saved. A
                                // plain commit would throw IllegalStateException at that point,
                                // while commitAllowingStateLoss applies the change anyway.
                                ft.commitAllowingStateLoss();
                                btnRegister.setText("ورود");


                            } else if (userCheck.getState().equals("notexist")) {

                                // Dismissed before SendSms shows its own loading dialog, so the
                                // two dialogs do not overlap.
                                dialog.dismiss();
                                btnRegister.setText("ثبت نام");
                                SendSms();


                            }
                        } catch (Exception e) {
                            Toast.makeText(mContext, "در تجزیه اطلاعات مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();

                        }
                        dialog.dismiss();


                    }

                    @Override
                    public void onFailure(Call<UserCheck> call, Throwable t) {

                        Toast.makeText(mContext, "در ارتباط با سرور مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "onFailure: ", t);
                        dialog.dismiss();

                    }
                });
    }

    /**
     * Requests a new password by SMS for the phone stored in the phone field. It only shows a
     * toast and does not change currentStep.
     */
    private void SendSmsForget() {
        dialog = new Constant().DialogLoading(this);
        dialog.show();
        apiInterface.sendSmsForget(new UserCheckRequest(phone))
                .enqueue(new Callback<SimpleMessage>() {
                    @Override
                    public void onResponse(Call<SimpleMessage> call, Response<SimpleMessage> response) {
                        try {
                            if (response.code() == 200) {
                                Toast.makeText(mContext, "رمز عبور جدید برای شما ارسال شد", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, "در ارسال اس ام اس مشکل بوجود امده است", Toast.LENGTH_SHORT).show();
                            }
                            dialog.dismiss();

                        } catch (Exception e) {
                            Toast.makeText(mContext, "در تجزیه اطلاعات مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();

                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<SimpleMessage> call, Throwable t) {
                        Toast.makeText(mContext, "در ارتباط با سرور مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
    }

    public void initView() {

    }

    /**
     * The View parameter gives it the signature of a click handler. It simply delegates to
     * SendSmsForget.
     */
    public void ForgetPassword(View view) {

        SendSmsForget();
    }

    /**
     * Sends the verification SMS. On status 200 it moves to step 2, and any other status keeps the
     * current step and shows a toast.
     */
    private void SendSms() {

        // Its own dialog: CheckUser, which calls this, dismisses the field's dialog afterwards.
        final Dialog dialog = new Constant().DialogLoading(this);
        dialog.show();
        apiInterface.sendSms(new UserCheckRequest(phone))
                .enqueue(new Callback<SimpleMessage>() {
                    @Override
                    public void onResponse(Call<SimpleMessage> call, Response<SimpleMessage> response) {

                        try {
                            if (response.code() == 200) {
                                // The expected code is taken from the response message and kept in
                                // the code field for the step 2 comparison.
                                code = response.body().getMessage();

                                currentStep = 2;
                                btnRegister.setText("ورود");
                                ft = getSupportFragmentManager().beginTransaction();
                                ft.replace(R.id.registerUser_framelayout, fragmentRegisterStep2);
                                // Uses commitAllowingStateLoss for the same reason as in
                                // CheckUser, because the commit happens inside an asynchronous
                                // callback.
                                ft.commitAllowingStateLoss();

                            } else {
                                Toast.makeText(mContext, "در ارسال اس ام اس مشکل بوجود امده است", Toast.LENGTH_SHORT).show();
                            }
                            dialog.dismiss();

                        } catch (Exception e) {
                            Toast.makeText(mContext, "در تجزیه اطلاعات مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();

                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<SimpleMessage> call, Throwable t) {
                        Toast.makeText(mContext, "در ارتباط با سرور مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
    }
}
