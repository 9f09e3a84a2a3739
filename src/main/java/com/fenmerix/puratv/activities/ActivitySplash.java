package com.fenmerix.puratv.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenmerix.puratv.BuildConfig;
import com.fenmerix.puratv.Constans;
import com.fenmerix.puratv.Funciones;

import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * The launcher: reads the remote config into Constans, then opens ActivityNewApp when a newer
 * version is forced, else ActivityLogin. A config that can't be read leaves Constans as it is.
 */
public class ActivitySplash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Config().execute();
    }

    /**
     * Every config key that names a Constans field sets that field (String, boolean or Float).
     */
    public class Config extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                JSONObject config = new JSONObject(Funciones.getStringFromUrl(Constans.url_config));
                for (Field field : Constans.class.getFields()) {
                    String name = field.getName();
                    if (!config.has(name)) {
                        continue;
                    }
                    if (field.getType() == boolean.class) {
                        field.setBoolean(null, config.getBoolean(name));
                    } else if (field.getType() == Float.class) {
                        field.set(null, (float) config.getDouble(name));
                    } else {
                        field.set(null, config.getString(name));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            boolean newerApp = Constans.ForceNewApp && Constans.VersionNewApp > Float.parseFloat(BuildConfig.VERSION_NAME);
            startActivity(new Intent(ActivitySplash.this, newerApp ? ActivityNewApp.class : ActivityLogin.class));
            finish();
        }
    }
}
