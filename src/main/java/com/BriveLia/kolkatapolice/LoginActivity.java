/*
 * Collects a user name and password, posts them with a fixed "SUP" value and a device id through
 * RegisterAPI.getLoginDetails, and passes the first line of the reply to LoginData as JSON. When
 * the "Long" field of a result element is "1", LoginData saves the credentials, device id and Apik
 * value to default shared preferences, where DriverdtlsActivity reads them, and opens
 * MainActivity. Other outcomes show an error dialog or the server's message. A checkbox switches
 * the password field between masked and plain text.
 */
package com.BriveLia.kolkatapolice;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginActivity extends AppCompatActivity {

    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 0;
    Button submit;
    EditText username, password, grdcode;
    String user, pass, nameInput, grd;
    CheckBox show;
    /**
     * Refilled from UniqueId on each login tap; LoginFunction substitutes a fixed id when it is
     * null or empty.
     */
    String imei = "";
    int data;
    String name;
    String ROOT_URL;


    String mob = "";
    String imsi = "", text = "";
    TextView tv;
    TelephonyManager tel;
    int phoneType = 0;

    protected static final int REQUEST_READ_PHONE_STATE = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        tv = findViewById(R.id.tv);
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        submit = findViewById(R.id.login);
        show = findViewById(R.id.show);


        // Register button click event
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // grd is always "SUP"; the user name is uppercased but the password is only
                // trimmed, so its case is kept.
                grd = "SUP";
                user = username.getText().toString().toUpperCase().trim();
                pass = password.getText().toString().trim();
                nameInput = text.toString().trim();
                imei = UniqueId.getUniqueID();
                LoginFunction();

            }
        });

        show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked masks the password; checked shows it as plain text.
                if (!isChecked) {
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });
    }

    /**
     * Shows a progress dialog, then sends the login form asynchronously; Retrofit 1 delivers the
     * callback on the main thread, and both success and failure dismiss the dialog before updating
     * the UI.
     */
    private void LoginFunction() {
        Log.e("grd", grd);
        Log.e("username", user);

        // Fallback device id when none could be obtained
        if (imei == null || imei.isEmpty()) {
            imei = "axbvrfcm1245WE12458nd";
        }
        Log.e("imei", imei);


        final ProgressDialog pDialog = new ProgressDialog(LoginActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.show();
        ROOT_URL = "http://traffic-api.example:6002/vehiclecheck/Login/";
        // Built for each attempt; the request goes to ROOT_URL plus "/getLoginDetails", with the
        // user name sent as the ppcd field.
        final RestAdapter adapter = new RestAdapter.Builder().setEndpoint(ROOT_URL).build();
        final RegisterAPI api = adapter.create(RegisterAPI.class);
        api.getLoginDetails(grd, user, pass, imei,
                new Callback<Response>() {
                    @Override
                    public void success(Response s, Response response) {
                        Log.e("Status-", s.getStatus() + "" + "  ,result_body-" + s.getBody() + "  ,result_url-" + s.getUrl() + "");


                        pDialog.dismiss();
                        try {
                            // Only the first line of the body is read, so a reply split over
                            // several lines fails to parse in LoginData and ends in the "Something
                            // going wrong" dialog.
                            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getBody().in()));
                            String output;
                            output = reader.readLine();
                            Log.e("output-", "" + output);
                            LoginData(output);

                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.e("IOException", "" + e);
                            Toast.makeText(LoginActivity.this, "" + e, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network and HTTP errors reach here and are shown in a dialog with the
                        // RetrofitError message.
                        pDialog.dismiss();

                        new AlertDialog.Builder(LoginActivity.this)
                                .setTitle("Error!!")
                                .setMessage(error.getMessage())
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();

                    }
                });


    }


    /**
     * Asks for READ_PHONE_STATE with request code REQUEST_READ_PHONE_STATE (12); the answer
     * arrives later through the activity's permission-result callback.
     */
    protected void requestReadPhoneStatePermission() {
        // The permission is requested the same way whether or not a rationale should be shown.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_PHONE_STATE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
                    REQUEST_READ_PHONE_STATE);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
                    REQUEST_READ_PHONE_STATE);
        }
    }


    /**
     * Expects an object with "status", "message" and, when status is 1, a "result" array of
     * objects with "Long" and "Apik". Status 1 processes the array, status 0 shows the message as
     * a toast, and any other status does nothing. A missing status or message throws JSONException
     * and opens the error dialog.
     */
    public void LoginData(String check) {
        try {
            JSONObject jsonRootObject = new JSONObject(check);
            Log.e("jsonRootObject-", "" + jsonRootObject);

            int code = Integer.parseInt(jsonRootObject.getString("status").toString());
            String msg = jsonRootObject.getString("message").toString();


            if (code == 1) {
                JSONArray jsonArray = jsonRootObject.optJSONArray("result");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonChildNode = jsonArray.getJSONObject(i);
                    // Decides the outcome: "1" saves and navigates, "0" shows the
                    // wrong-credentials dialog, and any other value, such as "2", fails both
                    // equals checks and reaches the else-if dialog.
                    name = jsonChildNode.optString("Long").toString();
                    String apik = jsonChildNode.optString("Apik").toString();

                    data = Integer.parseInt(jsonChildNode.optString("Long").toString());
                    if (name.equals("0")) {


                        new AlertDialog.Builder(LoginActivity.this)
                                .setTitle("Error!!")
                                .setMessage("Wrong User Name Password Try Again").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        }).show();
                    }
                    if (name.equals("1")) {

                        // commit writes synchronously, so the values are stored before
                        // MainActivity starts; the keys are the ones DriverdtlsActivity reads in
                        // onCreate.
                        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit();
                        edit.putString("grdcode", "" + grd);
                        edit.putString("username", "" + user);
                        edit.putString("password", "" + pass);
                        edit.putString("imei", "" + imei);
                        edit.putString("name", "" + name);
                        edit.putString("apik", "" + apik);

                        edit.commit();

                    }

                    // Each array element is checked in turn, so with several elements the dialogs
                    // and navigation can run more than once.
                    if (name.equals("1")) {
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (!name.equals("0")) {
                        new AlertDialog.Builder(LoginActivity.this)
                                .setTitle("Error!!")
                                .setMessage("Wrong User Name Password Try Again").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        }).show();
                    }

                }
            }

            if (code == 0) {

                // Shows the server's own message when status is 0.
                Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {


            e.printStackTrace();
            Log.e("JSONException", "" + e);
            // Covers any JSON error from the status, message or result parsing above.
            new AlertDialog.Builder(LoginActivity.this)
                    .setTitle("Error!!")
                    .setMessage("Something going wrong").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                }
            }).show();
        }

    }


    public void close(View view) {

        // Leaves the screen without logging in.
        finish();
    }
}
