/*
 * Inflates fragment_register_step4 and binds only edtCode and txtForgetPass; the icon, text, line
 * and guideline fields are not assigned by this class.
 */
package ir.brisaria.store.Register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;

import ir.brisaria.store.R;

public class FragmentRegisterStep4 extends Fragment {


    public ImageView icNavard;
    public EditText edtCode;
    public TextView textView1;
    public TextView txtForgetPass;
    public View viewLine;

    public Guideline guideline1;
    public Guideline guideline2;

    public FragmentRegisterStep4() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View root = inflater.inflate(R.layout.fragment_register_step4, container, false);
        Initialize(root);
        // initView runs after the empty Initialize, and both bound fields are null until this
        // point in onCreateView.
        initView(root);
        return root;
    }

    public void Initialize(View v) {

    }

    private void initView(View root) {
        edtCode = root.findViewById(R.id.edt_code);
        // Bound again on every onCreateView, so a listener set on the old view is not carried over
        // to the new one.
        txtForgetPass = root.findViewById(R.id.txtForgetPass);
    }
}
