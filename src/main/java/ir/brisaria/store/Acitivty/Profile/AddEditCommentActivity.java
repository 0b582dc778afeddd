/*
 * Lets the user write a comment body and send it for a store, either starting from a Store or from
 * an existing Comment passed in the launching intent. initialize picks the mode from the "from"
 * extra, and setData copies the comment's id, store and body into the activity. Send checks the
 * text, then CreateStore builds a CommentCreateRequest and posts it with createComment. A loading
 * dialog covers the request, and the activity closes only when the server accepts it.
 */
package ir.brisaria.store.Acitivty.Profile;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import ir.brisaria.store.Model.Comment;
import ir.brisaria.store.Model.CommentCreateRequest;
import ir.brisaria.store.Model.Store;
import ir.brisaria.store.Model.User;
import ir.brisaria.store.R;
import ir.brisaria.store.Retrofit.APIInterface;
import ir.brisaria.store.Retrofit.RetrofitInit;
import ir.brisaria.store.Utils.Constant;
import ir.brisaria.store.Utils.PrefUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

public class AddEditCommentActivity extends AppCompatActivity {

    private TextView txtshow1;
    private EditText edtName;
    private LinearLayout linear;
    private Button btnAdd;

    Store store;
    Comment comment;

    boolean create = true;
    int id = 0;

    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);

        initViews();

        initialize();
    }

    private void initialize() {

        // "from" selects the mode; a missing or unrecognised value sets neither comment nor store.
        String x = getIntent().getStringExtra("from");
        if (x != null)
            switch (x) {
                case "edit":
                    // The same "content" key carries a Comment in edit mode and a Store in create
                    // mode. create becomes false even if no comment arrives.
                    comment = getIntent().getParcelableExtra("content");
                    if (comment != null) {
                        setData(comment);
                    }
                    create = false;
                    break;
                case "create":
                    store = getIntent().getParcelableExtra("content");
                    break;
            }
    }

    private void setData(Comment comment) {

        // id stays 0 unless an existing comment is loaded. The same createComment call is used in
        // both modes with this id, and with the store the comment belongs to.
        id = comment.getId();
        store = comment.getStore();
        edtName.setText(comment.getBody());
    }

    public void Send(View view) {
        // Because of trim, a body made only of spaces counts as empty and nothing is sent.
        if (edtName.getText().toString().trim().length() == 0)
            Toast.makeText(mContext, "ورودی ها را پر کنید", Toast.LENGTH_SHORT).show();

        else
            CreateStore();
    }

    private void CreateStore() {

        // The signed-in user is stored in preferences as JSON under "user" and parsed each time;
        // only its data id is used.
        User user = new Gson().fromJson((String) PrefUtils.getFromPrefs(mContext, "user", ""), User.class);
        PersianDate pdate = new PersianDate();
        // The pattern gives year/month/day hour:minute in the Persian calendar, taken from the
        // device clock at send time.
        PersianDateFormat pdformater = new PersianDateFormat("Y/m/d H:i");
        String date = pdformater.format(pdate);

        // Arguments are, in order: the formatted date, the trimmed body, a constant 0, the store's
        // id and the user's id.
        CommentCreateRequest commentCreateRequest = new CommentCreateRequest(date, edtName.getText().toString().trim(),
                0, store.getId(), user.getData().getId());


        // The dialog is shown before the call is queued, and each callback path dismisses it.
        final Dialog dialog = new Constant().DialogLoading(this);
        APIInterface apiInterface = RetrofitInit.intialize().create(APIInterface.class);
        dialog.show();
        // id is 0 unless an existing comment was loaded. The token comes from preferences with a
        // "Bearer " prefix.
        apiInterface.createComment(id, commentCreateRequest, "Bearer " + PrefUtils.getFromPrefs(getApplicationContext(), "token", "")).enqueue(new Callback<Comment>() {
            @Override
            public void onResponse(Call<Comment> call, Response<Comment> response) {
                try {
                    if (response.isSuccessful()) {
                        Toast.makeText(mContext, "اطلاعات ثبت شد و بعد از تایید نمایش داده خواهد شد", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // A 400 shows the plain failure message; any other code appends the
                        // number, so a 500 shows the message followed by "500".
                        if (response.code() == 400) {
                            Toast.makeText(mContext, "مشکل در ثبت اطلاعات", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "مشکل در ثبت اطلاعات" + response.code(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, "در تجزیه اطلاعات مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Comment> call, Throwable t) {
                // Network or conversion failures land here; the form stays open so the user can
                // retry.
                Toast.makeText(mContext, "در ارتباط با سرور مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }

    private void initViews() {
        txtshow1 = (TextView) findViewById(R.id.txtshow1);
        edtName = (EditText) findViewById(R.id.edtName);
        linear = (LinearLayout) findViewById(R.id.linear);
        btnAdd = (Button) findViewById(R.id.btnAdd);
    }

    public void BackPressed(View view) {
        finish();
    }
}
