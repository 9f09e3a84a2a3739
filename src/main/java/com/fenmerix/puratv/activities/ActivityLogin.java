/*
 * Guards entry to MainActivity with a six-digit code. If the stored login flag is set,
 * MainActivity starts at once. Otherwise a random code is revealed after three seconds, and typing
 * it, or the fixed code, opens MainActivity and saves the flag so later launches skip this screen.
 */
package com.fenmerix.puratv.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenmerix.puratv.R;

import java.util.Random;

public class ActivityLogin extends AppCompatActivity {
    private EditText codeview;
    RelativeLayout Codigo;
    TextView textCodigo;
    TextView title;
    LinearLayout sucodigo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Codigo = findViewById(R.id.Codigo);
        textCodigo = findViewById(R.id.textCodigo);
        title = findViewById(R.id.title);
        sucodigo = findViewById(R.id.sucodigo);

        // Only Loging writes Mylogin, and only ever as true, so the skip stays in effect once it
        // is set.
        SharedPreferences Login = getSharedPreferences("login", MODE_PRIVATE);
        if (Login.getBoolean("Mylogin", false)) {
            Codigo.setVisibility(View.GONE);
            final Intent intent = new Intent().setClass(this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        final Random random = new Random();
        // nextInt(899999) yields 0 to 899998, so Clave ranges from 100000 to 999998 and always has
        // six digits. For example, a draw of 0 gives 100000. A new code is drawn on every
        // onCreate.
        int Clave = random.nextInt(899999) + 100000;
        textCodigo.setText(String.valueOf(Clave));
        codeview = findViewById(R.id.codeview);

        codeview.addTextChangedListener(new TextWatcher() {
            // start is the index where the changed text begins, so typing the sixth digit gives
            // start 5. The random code is therefore compared only on that keystroke, while the
            // fixed code is compared on every change.
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // The shown code, or the fixed code, unlocks the app
                if (start == 5 && text.toString().equals(String.valueOf(Clave)) || text.toString().equals("020814")) {
                    Intent intent = new Intent().setClass(ActivityLogin.this, MainActivity.class);
                    startActivity(intent);
                    // The flag is saved before the screen finishes, so the next launch takes the
                    // skip branch.
                    Loging();
                    finish();
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                            hideSoftInputFromWindow(codeview.getWindowToken(), 0);
                    finish();

                } else if (start == 5 && !text.toString().equals(String.valueOf(Clave)))
                    Toast.makeText(getApplicationContext(), R.string.incorrecto, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }
        });

        // The code is revealed three seconds after the screen is created.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                textCodigo.setVisibility(View.VISIBLE);
            }
        }, 3000);
    }


    /**
     * commit writes the preference synchronously before returning, and its success result is
     * ignored here.
     */
    public void Loging() {
        SharedPreferences.Editor Login = getSharedPreferences("login", MODE_PRIVATE).edit();
        Login.putBoolean("Mylogin", true);
        Login.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
