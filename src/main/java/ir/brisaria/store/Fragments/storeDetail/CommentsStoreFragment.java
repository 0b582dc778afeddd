/*
 * Shows a store's comments in a list, hides the ones with state 0, and opens the comment editor in
 * create mode when the button is tapped. The store arrives through the two-argument constructor,
 * which also saves it into the arguments bundle. If the system rebuilds the fragment with the
 * no-argument constructor, onAttach reads the store back from that bundle instead. onCreateView
 * then binds the views, attaches the listener and fills the RecyclerView, in that order, since the
 * later two steps use the bound views.
 */
package ir.brisaria.store.Fragments.storeDetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.brisaria.store.Acitivty.Profile.AddEditCommentActivity;
import ir.brisaria.store.Adapter.storeDetail.CommentFragmentRecyclerViewAdapter;
import ir.brisaria.store.Model.Store;
import ir.brisaria.store.R;
import ir.brisaria.store.Utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class CommentsStoreFragment extends Fragment {
    private RecyclerView      rv;
    private Button            btnConfirm;
    private TextView            txt404;
    /**
     * Starts as an empty list and is replaced by the store's comments in the constructor or in
     * onAttach, before settingUpRecyclerView filters it.
     */
    List<Store.CommentsBean> comments = new ArrayList<>();
    Store                     store;
    Context               mContext;
    CommentFragmentRecyclerViewAdapter commentFragmentRecyclerViewAdapter;

    public CommentsStoreFragment(Context context, Store store) {
        this.store = store;
        this.mContext = context;
        comments = store.getComments();
        // Putting the store in the arguments bundle lets an instance rebuilt through the
        // no-argument constructor recover it in onAttach.
        setArguments(Constant.storeArguments(store));
    }

    /** For the system, which rebuilds the fragment with this; onAttach restores the rest. */
    public CommentsStoreFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The store is null only on the no-argument path, so the context and store are read back
        // from the arguments here; otherwise the constructor's values are kept.
        if (store == null) {
            mContext = context;
            store = getArguments().getParcelable("store");
            comments = store.getComments();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_store_comment, container, false);

        initViews(view);
        Listeners();
        settingUpRecyclerView();

        return view;
    }

    private void Listeners() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AddEditCommentActivity.class);
                // The "from" extra set to "create" and the store as "content" tell the editor to
                // start a new comment for this store.
                intent.putExtra("from", "create");
                intent.putExtra("content", store);
                // The new-task flag lets startActivity succeed even when mContext is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

            }
        });


    }

    private void settingUpRecyclerView() {
        // drop comments that are not approved yet (state 0)
        for (int i = 0; i < comments.size(); i++) {
            // The i-- makes the loop recheck the same index, because removing an item shifts the
            // later ones left; for example, states [0, 0, 2] remove index 0 twice and leave [2].
            if (comments.get(i).getState() == 0) {
                comments.remove(comments.indexOf(comments.get(i)));
                i--;
            }
        }

        // The empty-state text is shown only when every comment was filtered out or none existed.
        if (comments != null && comments.size() == 0) {
            txt404.setVisibility(View.VISIBLE);
        } else {
            txt404.setVisibility(View.GONE);
        }
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setHasFixedSize(true);
        // The adapter gets the already filtered list, so comments with state 0 never reach the
        // rows.
        commentFragmentRecyclerViewAdapter = new CommentFragmentRecyclerViewAdapter(comments, mContext, rv);
        rv.setAdapter(commentFragmentRecyclerViewAdapter);
    }


    private void initViews(View view) {

        rv = (RecyclerView) view.findViewById(R.id.rv);

        btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
        txt404 = (TextView) view.findViewById(R.id.txt404);

    }

}
