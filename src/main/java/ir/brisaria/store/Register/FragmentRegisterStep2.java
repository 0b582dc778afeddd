/*
 * Inflates fragment_register_step2 and exposes its code field through the public edtCode.
 */
package ir.brisaria.store.Register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import ir.brisaria.store.R;

public class FragmentRegisterStep2 extends Fragment {


    /**
     * Stays null until onCreateView runs initView; read it only after the view exists.
     */
    public EditText edtCode;

    public FragmentRegisterStep2() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View root = inflater.inflate(R.layout.fragment_register_step2, container, false);
        Initialize(root);
        // initView, not Initialize, is what binds edtCode, so this call must stay before the
        // return.
        initView(root);
        return root;
    }

    public void Initialize(View v) {


    }

    private void initView(View root) {
        edtCode = root.findViewById(R.id.edt_code);
    }
}
