/*
 * Shows a list of discount entries from locally built placeholder objects, with no server call.
 * onCreate binds the RecyclerView, then settingUpRecyclerView attaches an adapter over the empty
 * takhfifs list. Getdata fills it in place and notifies the adapter, after which the empty-state
 * text is set.
 */
package ir.brisaria.store.Acitivty.Profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.brisaria.store.Adapter.Profile.TakhfifFragmentRecyclerViewAdapter;
import ir.brisaria.store.Model.UserTemp;
import ir.brisaria.store.R;

import java.util.ArrayList;

public class TakhfifActivity extends AppCompatActivity {
    private RecyclerView rv;
    TakhfifFragmentRecyclerViewAdapter takhfifFragmentRecyclerViewAdapter;
    /**
     * Shared between the adapter and Getdata; the adapter sees the items Getdata adds to this same
     * list.
     */
    ArrayList<UserTemp.Takhfif> takhfifs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takhfif);
        initView();
        settingUpRecyclerView();
    }

    private void settingUpRecyclerView() {
        rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv.setHasFixedSize(true);
        // The adapter must exist before Getdata runs, since Getdata calls notifyDataSetChanged on
        // it.
        takhfifFragmentRecyclerViewAdapter = new TakhfifFragmentRecyclerViewAdapter(
                takhfifs,
                getApplicationContext(),
                rv);
        rv.setAdapter(takhfifFragmentRecyclerViewAdapter);

        Getdata();

        // With the six entries added by Getdata, the size is 6 here, so the else branch hides
        // txt404.
        TextView txt404 = findViewById(R.id.txt404);
        // This check runs after Getdata has filled the list.
        if (takhfifs != null && takhfifs.size() == 0)
            txt404.setVisibility(View.VISIBLE);
        else
            txt404.setVisibility(View.GONE);
    }

    // Fills the list with empty sample entries
    private void Getdata() {
        takhfifs.add(new UserTemp.Takhfif());
        takhfifs.add(new UserTemp.Takhfif());
        takhfifs.add(new UserTemp.Takhfif());
        takhfifs.add(new UserTemp.Takhfif());
        takhfifs.add(new UserTemp.Takhfif());
        takhfifs.add(new UserTemp.Takhfif());

        // Tells the already attached adapter to redraw, because the items were added after it was
        // created.
        takhfifFragmentRecyclerViewAdapter.notifyDataSetChanged();

    }

    public void BackPressed(View view) {
        finish();
    }

    private void initView() {
        rv = findViewById(R.id.rv);
    }
}
