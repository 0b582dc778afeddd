/*
 * Lists the user's comments, each row showing the store name, the date and time split from one
 * date string, the comment body and an approval label. onBindViewHolder only copies Comment fields
 * into views; no click handlers are set. DeleteRow sends a delete request with the saved token and
 * removes the row from the shared list only after a successful response.
 */
package ir.brisaria.store.Adapter.Profile;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.brisaria.store.Model.Comment;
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

public class CommentProfileFragmentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; removals made here change the caller's list too.
     */
    public ArrayList<Comment> comments;
    private Context mContext;

    public CommentProfileFragmentRecyclerViewAdapter(ArrayList<Comment> comments, Context context, RecyclerView recyclerView){
        this.comments=comments;
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {


        if (viewHolder instanceof CustomViewHolder) {
            final Comment comment = comments.get(position);
            final CustomViewHolder holder = (CustomViewHolder) viewHolder;

            // Every comment must carry a store, since its name is read without a null check.
            holder.txtName.setText(comment.getStore().getName());
            // The date string must contain a space: the part before the first space goes to
            // txtDate and the part after it to txtTime. Without a space, index 1 does not exist
            // and binding throws.
            holder.txtDate.setText(comment.getDate().split(" ")[0]);
            holder.txtTime.setText(comment.getDate().split(" ")[1]);
            holder.txtComment.setText(comment.getBody());
            // State 1 selects the first label; any other value shows the second.
            holder.txtState.setText(comment.getState()==1?"(تایید شده)":"(در انتظار تایید)");

        }
    }

    /**
     * Static, so a holder keeps no reference to the adapter; it caches the row's text views once
     * per inflated row.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtDate, txtComment,txtState,txtTime;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
            txtDate = (TextView) itemView.findViewById(R.id.txtDate);
            txtComment = (TextView) itemView.findViewById(R.id.txtComment);
            txtState= (TextView) itemView.findViewById(R.id.txtState);
            txtTime= (TextView) itemView.findViewById(R.id.txtTime);
        }
    }

    /**
     * Shows a loading dialog and sends the delete with the stored token as a Bearer header, or an
     * empty string if none is saved. Both callbacks dismiss the dialog.
     */
    private void DeleteRow(final int id, final int position) {
        final Dialog dialog = new Constant().DialogLoading(mContext);
        APIInterface apiInterface = RetrofitInit.intialize().create(APIInterface.class);
        dialog.show();
        apiInterface.deleteComment(id, "Bearer " + PrefUtils.getFromPrefs(mContext, "token", "")).
                enqueue(new Callback<SimpleMessage>() {
                    @Override
                    public void onResponse(Call<SimpleMessage> call, Response<SimpleMessage> response) {
                        try {
                            if (response.isSuccessful()) {
                                Toast.makeText(mContext, "نظر حذف شد", Toast.LENGTH_SHORT).show();
                                // position is the index supplied by the caller. It must still
                                // match the comment's place in the list when the response arrives.
                                comments.remove(position);
                                notifyItemRemoved(position);
                            } else
                                Toast.makeText(mContext, "در حذف مشکل بوجود آمده است" + response.code(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            // Any exception while handling the response becomes a toast; the
                            // dismiss below still runs.
                            Toast.makeText(mContext, "در تجزیه اطلاعات مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<SimpleMessage> call, Throwable t) {
                        // On a network failure the list is left unchanged.
                        Toast.makeText(mContext, "در ارتباط با سرور مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and shift after a removal.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type; onCreateViewHolder ignores the value and inflates
        // one layout.
        return position;
    }
}
