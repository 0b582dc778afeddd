/*
 * Shows the current user's own comments in a list. onCreate reads the user from the intent and
 * binds the RecyclerView, then Getdata fetches all comments with the saved token. Only comments
 * whose user id matches this user are kept in the shared comments list. When the async reply
 * arrives, settingUpRecyclerView builds the adapter and toggles the empty-state text, and a
 * loading dialog stays up until a callback finishes.
 */
package ir.brisaria.store.Acitivty.Profile;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.brisaria.store.Adapter.Profile.CommentProfileFragmentRecyclerViewAdapter;
import ir.brisaria.store.Model.Comment;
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

public class CommentsActivity extends AppCompatActivity {
    private RecyclerView rv;
    CommentProfileFragmentRecyclerViewAdapter commentFragmentRecyclerViewAdapter;
    ArrayList<Comment> comments = new ArrayList<>();
    /**
     * Taken from the "user" intent extra; its id is the key Getdata filters on.
     */
    User.DataBean user;
    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        user = getIntent().getParcelableExtra("user");
        // initView must run before Getdata so rv is bound when the response callback builds the
        // adapter.
        initView();
        Listeners();
        Getdata();
    }

    private void Listeners() {

    }

    private void settingUpRecyclerView() {
        TextView txt404 = findViewById(R.id.txt404);
        // The txt404 view is shown only when no comment passed the filter, for example when every
        // returned comment belongs to another user.
        if (comments != null && comments.size() == 0)
            txt404.setVisibility(View.VISIBLE);
        else
            txt404.setVisibility(View.GONE);

        rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv.setHasFixedSize(true);
        // The adapter is handed the very list the callback filled, so it shows exactly the
        // filtered comments.
        commentFragmentRecyclerViewAdapter = new CommentProfileFragmentRecyclerViewAdapter(
                comments,
                this,
                rv);
        rv.setAdapter(commentFragmentRecyclerViewAdapter);
    }

    private void Getdata() {
        Dialog dialog = new Constant().DialogLoading(mContext);
        APIInterface apiInterface = RetrofitInit.intialize().create(APIInterface.class);
        dialog.show();
        // The token is sent as a Bearer header, with an empty string when none is saved; the
        // callbacks run later, after the reply or a transport error.
        apiInterface.indexComment("Bearer " + PrefUtils.getFromPrefs(mContext, "token", "")).enqueue(new Callback<ArrayList<Comment>>() {
            @Override
            public void onResponse(Call<ArrayList<Comment>> call, Response<ArrayList<Comment>> response) {
                try {
                    if (response.isSuccessful()) {
                        // Filter trace: with user id 7 and comments owned by ids 7, 3 and 7, the
                        // first and third are appended and the list ends with two entries.
                        for (int i = 0; i < response.body().size(); i++) {
                            if (response.body().get(i).getTbl_user_id() == user.getId()) {
                                comments.add(response.body().get(i));
                            }
                        }
                        settingUpRecyclerView();
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, "در تجزیه اطلاعات مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                    Log.e("TAG", "onResponse: error catch 1" + e.getMessage());
                }
                // An unsuccessful HTTP reply reaches this line without touching the list or the
                // empty-state view.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<Comment>> call, Throwable t) {
                Toast.makeText(mContext, "در ارتباط با سرور مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "onResponse: on failure 1" + t.getMessage());
                dialog.dismiss();
            }
        });
    }

    private void initView() {
        rv = findViewById(R.id.rv);
    }

    public void BackPressed(View view) {
        finish();
    }

}
