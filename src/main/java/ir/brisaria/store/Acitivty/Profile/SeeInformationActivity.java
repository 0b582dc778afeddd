/*
 * Displays a static information screen from activity_see_information, with a back handler that
 * closes it.
 */
package ir.brisaria.store.Acitivty.Profile;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ir.brisaria.store.R;

public class SeeInformationActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_information);
    }

    /**
     * Its public signature taking a View matches what an XML onClick attribute requires.
     */
    public void BackPressed(View view) {
        finish();
    }

}
