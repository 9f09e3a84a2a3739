/*
 * Fills its title, description and button label from Constans once in onCreate. Tapping the button
 * opens Constans.UrlNewApp with ACTION_VIEW. Changes made to the three texts afterward are not
 * shown until the activity is created again.
 */
package com.fenmerix.puratv.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenmerix.puratv.Constans;
import com.fenmerix.puratv.R;

public class ActivityNewApp extends AppCompatActivity {
    Button newapp;
    TextView title_new_app;
    TextView text_description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_app);

        newapp = findViewById(R.id.newapp);
        title_new_app = findViewById(R.id.title_new_app);
        text_description = findViewById(R.id.text_description);

        title_new_app.setText(Constans.TitleNewApp);
        text_description.setText(Constans.TextDescription);
        newapp.setText(Constans.TextButton);


        newapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read at tap time rather than in onCreate, so the latest value of
                // Constans.UrlNewApp is used.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constans.UrlNewApp));
                startActivity(browserIntent);
            }
        });

    }


}
