/*
 * Shows the user's saved addresses in a RecyclerView, each row with name, phone, edit and delete
 * controls and, when enabled, a radio button for choosing one address. Binding fills a row from
 * its Address and wires the clicks: edit opens AddEditAddressActivity with the Address as an
 * extra, and delete asks for confirmation before DeleteRow calls the server. Selection is kept in
 * two places, the select flag on each Address and the lastChecked/lastCheckedPos pair.
 * clickCheckbox updates both and unchecks the previous choice when a new one is picked. It then
 * calls VisibleButton on the hosting AddressActivity, so the context must be that activity
 * whenever radio buttons are shown.
 */
package ir.brisaria.store.Adapter.Profile;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.brisaria.store.Acitivty.Profile.AddEditAddressActivity;
import ir.brisaria.store.Acitivty.Profile.AddressActivity;
import ir.brisaria.store.Model.Address;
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

public class AddressProfileFragmentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied: removals and select-flag changes made here are visible to
     * whoever passed the list in.
     */
    public ArrayList<Address> addresses;
    private Context mContext;
    /**
     * This adapter's last checked button. lastCheckedPos holds its list index and stays -1 until a
     * row is recorded.
     */
    private RadioButton lastChecked = null;
    public int lastCheckedPos = -1;
    /**
     * Fixed at construction; decides whether rows show radio buttons and react to taps as
     * selections.
     */
    boolean showRadioButtons;

    public AddressProfileFragmentRecyclerViewAdapter(ArrayList<Address> addresses, Context context, boolean showRadioButtons) {
        this.addresses = addresses;
        mContext = context;
        this.showRadioButtons = showRadioButtons;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_address, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {


        if (viewHolder instanceof CustomViewHolder) {
            final Address address = addresses.get(position);
            final CustomViewHolder holder = (CustomViewHolder) viewHolder;

            holder.txtAddress.setText(address.getAddress());

            // A null or empty name hides the name view instead of showing a blank line.
            if (address.getName() != null && address.getName().length() != 0)
                holder.txtName.setText(address.getName());
            else
                holder.txtName.setVisibility(View.GONE);

            // Without a phone number, the call icon is hidden along with the number.
            if (address.getPhone() != null && address.getPhone().length() != 0)
                holder.txtPhone.setText(address.getPhone());
            else {
                holder.txtPhone.setVisibility(View.GONE);
                holder.imgCall.setVisibility(View.GONE);
            }

            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete runs only from the dialog's confirm button; closing the dialog
                    // any other way leaves the row alone.
                    final Dialog dialogDelete = new Constant().DialogDelete(mContext, "حذف آدرس", "آیا از حذف این آدرس اطمینان دارید؟");
                    TextView btnLogin = (TextView) dialogDelete.findViewById(R.id.btnLogin);
                    btnLogin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // the bound position goes stale once earlier rows are removed
                            DeleteRow(address.getId(), holder.getAdapterPosition());
                            dialogDelete.dismiss();
                        }
                    });
                    dialogDelete.show();
                }
            });

            holder.imgEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "from" extra marks this as an edit, and the Address itself goes in
                    // "content", so Address must be Serializable or Parcelable. The NEW_TASK flag
                    // lets the start work when mContext is not an Activity.
                    Intent intent = new Intent(mContext, AddEditAddressActivity.class);
                    intent.putExtra("from", "edit");
                    intent.putExtra("content", address);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });

            holder.txtEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same launch as the edit icon, so the text and the icon act alike.
                    Intent intent = new Intent(mContext, AddEditAddressActivity.class);
                    intent.putExtra("from", "edit");
                    intent.putExtra("content", address);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });


            // Radio buttons and their selection handlers are attached only when showRadioButtons
            // is true.
            if (!showRadioButtons) {
                holder.checkbox.setVisibility(View.GONE);
            } else {
                holder.checkbox.setVisibility(View.VISIBLE);
                // The checked state is restored from the model on every bind. The tag records this
                // row's index for clickCheckbox to read back.
                holder.checkbox.setChecked(addresses.get(position).isSelect());
                holder.checkbox.setTag(new Integer(position));

                // A row whose Address is already selected, and whose button shows checked, seeds
                // lastChecked at bind time.
                if (addresses.get(position).isSelect()&&holder.checkbox.isChecked()) {
                    lastChecked = holder.checkbox;
                    lastCheckedPos = position;
                }
                // Tapping the row checks its button and records it. Tapping the row already chosen
                // does nothing, so a choice can't be cleared by tapping it again.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lastChecked == null || lastChecked != holder.checkbox) {
                            holder.checkbox.setChecked(true);
                            clickCheckbox(holder);
                        }
                    }
                });

                // A RadioButton has already toggled itself to checked when onClick runs, so
                // clickCheckbox sees isChecked true here.
                holder.checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lastChecked == null || lastChecked != holder.checkbox) {
                            clickCheckbox(holder);
                        }
                    }
                });
            }


        }
    }

    /**
     * Example: with lastCheckedPos 2, choosing row 4 unchecks row 2's button, clears
     * addresses[2]'s flag, records row 4, and sets addresses[4]'s flag to true. If lastChecked is
     * set but lastCheckedPos is -1, the flag at index 0 is cleared instead.
     */
    private void clickCheckbox(CustomViewHolder holder) {
        RadioButton cb = holder.checkbox;
        // The index comes from the tag set at bind time, not from the holder's current adapter
        // position.
        int clickedPos = ((Integer) cb.getTag()).intValue();

        if (cb.isChecked()) {
            if (lastChecked != null) {
                lastChecked.setChecked(false);
                addresses.get((lastCheckedPos == -1)?0:lastCheckedPos).setSelect(false);
            }

            lastChecked = cb;
            lastCheckedPos = clickedPos;
        } else
            lastChecked = null;


        // The clicked Address's flag mirrors its button, true on a new choice and false if it
        // ended up unchecked.
        addresses.get(clickedPos).setSelect(cb.isChecked());

        ((AddressActivity) mContext).VisibleButton();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding can reuse them.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        private RadioButton checkbox;
        private TextView txtName, txtAddress, txtEdit, txtPhone;
        private ImageView imgEdit, imgDelete, imgCall;


        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            checkbox = (RadioButton) itemView.findViewById(R.id.checkbox);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
            txtAddress = (TextView) itemView.findViewById(R.id.txtAddress);
            imgEdit = (ImageView) itemView.findViewById(R.id.imgEdit);
            txtEdit = (TextView) itemView.findViewById(R.id.txtEdit);
            imgDelete = (ImageView) itemView.findViewById(R.id.imgDelete);
            imgCall = (ImageView) itemView.findViewById(R.id.imgCall);
            txtPhone = (TextView) itemView.findViewById(R.id.txtPhone);
        }
    }

   /**
    * Shows a loading dialog, then sends the delete with the saved token as a Bearer header; an
    * empty string is used if no token is stored. Retrofit delivers both callbacks on the main
    * thread, where the list and the views can be touched. position is the index captured when the
    * delete was confirmed.
    */
   private void DeleteRow(final int id, final int position) {
        final Dialog dialog = new Constant().DialogLoading(mContext);
        APIInterface apiInterface = RetrofitInit.intialize().create(APIInterface.class);
        dialog.show();
        apiInterface.deleteAddress(id, "Bearer " + PrefUtils.getFromPrefs(mContext, "token", "")).
                enqueue(new Callback<SimpleMessage>() {
                    @Override
                    public void onResponse(Call<SimpleMessage> call, Response<SimpleMessage> response) {
                        try {
                            if (response.isSuccessful()) {
                                Toast.makeText(mContext, "آدرس حذف شد", Toast.LENGTH_SHORT).show();
                                // The local row is removed only after a successful response, at
                                // the position captured when the delete was confirmed. A selection
                                // below moves up with its row; a deleted one is cleared.
                                addresses.remove(position);
                                notifyItemRemoved(position);
                                // Example: with lastCheckedPos 3, deleting row 1 shifts the
                                // selection to 2, while deleting row 3 clears it.
                                if (lastCheckedPos == position) {
                                    lastChecked = null;
                                    lastCheckedPos = -1;
                                } else if (lastCheckedPos > position)
                                    lastCheckedPos--;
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
                        // A network failure changes nothing locally, so the row stays in the list.
                        Toast.makeText(mContext, "در ارتباط با سرور مشکل به وجود آمده است", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes after an earlier row is removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports its own view type; onCreateViewHolder ignores the value and
        // inflates the same layout.
        return position;
    }
}
