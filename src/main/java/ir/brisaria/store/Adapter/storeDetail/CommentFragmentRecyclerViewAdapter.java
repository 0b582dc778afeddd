/*
 * Adapter that inflates one item_comment row per Store.CommentsBean and fills it from that
 * comment. The body goes into its own view, and the date string is split into a date part and a
 * time part.
 */
package ir.brisaria.store.Adapter.storeDetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.brisaria.store.Model.Store;
import ir.brisaria.store.R;

import java.util.List;

/**
 * A store's approved comments with their text, date and time.
 */
public class CommentFragmentRecyclerViewAdapter extends RecyclerView.Adapter<CommentFragmentRecyclerViewAdapter.CustomViewHolder> {

    private List<Store.CommentsBean> comments;
    private Context mContext;

    public CommentFragmentRecyclerViewAdapter(List<Store.CommentsBean> comments, Context context, RecyclerView recyclerView) {
        this.comments = comments;
        mContext = context;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CustomViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        Store.CommentsBean comment = comments.get(position);
        // Splits at each space: a value "d t" gives date "d" and time "t", and a value without a
        // space fills only the date view.
        String[] date = comment.getDate().split(" ");
        holder.txtDate.setText(date[0]);
        // The time is cleared rather than left alone because the holder is reused and would
        // otherwise keep the previous row's time.
        holder.txtTime.setText(date.length > 1 ? date[1] : "");
        holder.txtComment.setText(comment.getBody());
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Looks up the three text views once per inflated row, so binding does not search the view
     * tree again.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView txtDate, txtTime, txtComment;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtComment = itemView.findViewById(R.id.txtComment);
        }
    }
}
