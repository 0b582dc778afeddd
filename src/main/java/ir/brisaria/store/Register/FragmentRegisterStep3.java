/*
 * Inflates fragment_register_step3 and binds its name, family and password fields; the spinners,
 * icons and text views declared here are public and are not assigned by this class. setCity fills
 * spinnerCity from a string-array resource and depends on mContext, which only the one-argument
 * constructor sets.
 */
package ir.brisaria.store.Register;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ir.brisaria.store.R;

public class FragmentRegisterStep3 extends Fragment {

    public Context mContext;

    public ImageView icAccount;
    public ImageView icAccount2;
    public ImageView icNavard;
    public ImageView icEmail;
    public Spinner spinnerOstan;
    public EditText edtName;
    public EditText edtFamily;
    public EditText edtPassword;
    public EditText edtEmail;
    public View viewLine;
    public TextView textView1;
    public TextView textView2;
    public TextView textView3;
    public TextView textView4;
    public TextView textView5;
    public TextView textView6;
    public TextView textView;
    public Spinner spinnerCity;

    public FragmentRegisterStep3() {
        // Required empty public constructor
    }

    /**
     * With the no-argument constructor mContext stays null, and setCity passes it straight to the
     * ArrayAdapter.
     */
    public FragmentRegisterStep3(Context context) {
        this.mContext = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View root = inflater.inflate(R.layout.fragment_register_step3, container, false);
        // Initialize runs before initViews, so code added to listeners sees the three edit fields
        // still null.
        Initialize(root);
        initViews(root);
        return root;
    }

    public void Initialize(View root) {

        listeners();

    }

    private void listeners() {

    }


    private void setCity(int id) {
        // id must name a string-array resource; each entry becomes one row drawn with
        // item_spinner, and spinnerCity must already be assigned.
        final ArrayAdapter adapter = new ArrayAdapter(mContext, R.layout.item_spinner, getResources().getStringArray(id));
        spinnerCity.setAdapter(adapter);
    }

    private void initViews(View view) {
        edtName = view.findViewById(R.id.edt_name);
        edtFamily = view.findViewById(R.id.edt_family);
        edtPassword = view.findViewById(R.id.edt_password);
    }
}
