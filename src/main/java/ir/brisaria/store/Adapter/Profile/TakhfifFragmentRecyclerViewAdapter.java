/*
 * Adapter that inflates one item_takhfif row for each entry of the list it is given, without
 * binding any data to the row.
 */
package ir.brisaria.store.Adapter.Profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.brisaria.store.Model.UserTemp;
import ir.brisaria.store.R;

import java.util.ArrayList;

/**
 * The discount rows; each shows the fixed sample text of its layout.
 */
public class TakhfifFragmentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<UserTemp.Takhfif> takhfifs;
    private Context mContext;

    public TakhfifFragmentRecyclerViewAdapter(ArrayList<UserTemp.Takhfif> takhfifs, Context context, RecyclerView recyclerView) {
        this.takhfifs = takhfifs;
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough when no
        // view has to be kept.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_takhfif, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's size, so an empty list shows no rows.
        return takhfifs.size();
    }
}
