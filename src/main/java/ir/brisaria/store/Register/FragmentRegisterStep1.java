/*
 * Inflates fragment_register_step1 and exposes its phone field through the public edtPhone.
 */
package ir.brisaria.store.Register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import ir.brisaria.store.R;

public class FragmentRegisterStep1 extends Fragment {


    /**
     * Null until onCreateView has run, and bound again to the new view each time that view is
     * recreated.
     */
    public EditText edtPhone;


    public FragmentRegisterStep1() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View root = inflater.inflate(R.layout.fragment_register_step1, container, false);
        // Binding happens before the root is returned, so edtPhone is set once the view is in use.
        Initialize(root);
        return root;
    }

    public void Initialize(View v) {

        edtPhone = v.findViewById(R.id.edt_phonenumber);

    }

}
