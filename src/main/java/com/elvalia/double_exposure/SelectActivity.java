/*
 * Runs a permission chain at start-up: write storage is requested with code 2, then read storage
 * with code 3, and then an image chooser opens with code 1. The picked content URI is handed to
 * ExposureActivity. Denying either permission shows a dialog whose OK button finishes the
 * activity.
 */
package com.elvalia.double_exposure;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import d.b.k.a;

import e.h.m.x;

/**
 * Asks for storage permissions and lets the user pick a picture.
 * <p/>
 */
public class SelectActivity extends AppCompatActivity {

    /**
     * Only the chooser's request code 1 is handled; when an Intent comes back, its data URI is
     * forwarded to ExposureActivity in a new Intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            Intent intent = new Intent(this, ExposureActivity.class);
            intent.setData(data.getData());
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts the chain: the write permission first, then the read permission, then the
        // chooser.
        checkWriteStoragePermission();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {

        // Codes 2 and 3 come from checkWriteStoragePermission and checkReadStoragePermission; any
        // other code goes to the superclass.
        switch (requestCode) {
            case 2:
                // Each request asks for exactly one permission, so a single granted result means
                // success. An empty result array, as for an interrupted request, falls to the
                // dialog.
                if (grantResults.length == 1 && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                    checkReadStoragePermission();
                } else {
                    // The listener passed with "OK" calls finish, so refusing storage access
                    // closes this screen.
                    a.a_2 builder = new a.a_2(SelectActivity.this);
                    builder.g(x.permission_warn_storage);
                    builder.l("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
                    builder.d(false);
                    builder.a().show();
                }
                break;
            case 3:
                if (grantResults.length == 1 && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker();
                } else {
                    a.a_2 builder = new a.a_2(SelectActivity.this);
                    builder.g(x.permission_warn_storage);
                    builder.l("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
                    builder.d(false);
                    builder.a().show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    public final void openImagePicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1 ties the chooser's result to onActivityResult.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
    }

    public final void requestPermission(String permissionName, int permissionRequestCode) {
        ActivityCompat.requestPermissions(this,
                new String[]{permissionName}, permissionRequestCode);
    }

    public final void checkReadStoragePermission() {
        // If the permission is already granted, the request is skipped and the chooser opens
        // directly; otherwise the answer arrives in onRequestPermissionsResult under code 3.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            requestPermission("android.permission.READ_EXTERNAL_STORAGE", 3);
        } else {
            openImagePicker();
        }
    }

    public final void checkWriteStoragePermission() {
        // Same pattern for the write permission under code 2, continuing to the read check once it
        // is granted.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 2);
        } else {
            checkReadStoragePermission();
        }
    }

}
