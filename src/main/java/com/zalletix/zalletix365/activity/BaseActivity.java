/*
 * Base activity that hides the action bar, keeps the window drawing the status bar background on
 * Lollipop and later, and on Marshmallow and later asks for read access to external storage when
 * it is created. The lifecycle callbacks keep the paused, stopped and destroyed flags current for
 * subclasses. startActivity and startActivityForResult set startingActivity, and the next onResume
 * clears it. The activity owns one shared LoadingDialog: showDialog creates it lazily,
 * dismissDialog cancels and releases it, and onPause calls dismissDialog, so no dialog stays open
 * once the activity is paused.
 */
package com.zalletix.zalletix365.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.zalletix.zalletix365.dialog.LoadingDialog;

public class BaseActivity extends AppCompatActivity {
    /**
     * The message is used only when a new dialog is built. A dialog that exists but is hidden is
     * shown again with its first message, until dismissDialog sets the field to null.
     */
    protected LoadingDialog progressDialog;
    /**
     * cancelToast and onStop act on it only while it is non-null, and onDestroy clears it.
     */
    private Toast toast;

    /**
     * destroyed is set once in onDestroy and is never cleared. stopped and paused are cleared
     * again by onResume.
     */
    protected boolean destroyed = false;
    protected boolean stopped = false;
    protected boolean paused = false;
    private boolean resumed = true;
    /**
     * True from a startActivity or startActivityForResult call until this activity's next
     * onResume.
     */
    protected boolean startingActivity = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from API 21, hence the version check.
        // Clearing the translucent flag lets the window paint the status bar itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (getSupportActionBar()!=null) {
            getSupportActionBar().hide();
        }
        System.gc();
        System.runFinalization();

        // Runtime permissions start at API 23. Below that the install-time grant applies, so no
        // request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasStoragePermission()) {
                requestStoragePermission();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Request code 1 matches the one requestStoragePermission sends. Other codes are
            // ignored.
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (!(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        && ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // A denial triggers another request, so the prompt comes back until the
                    // permission is granted or the user picks "never ask again".
                    requestStoragePermission();
                }
            }
        }
    }

    /**
     * Checks the grant again before asking, so a call made after the grant is a no-op.
     */
    private void requestStoragePermission() {
        if (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
        }
    }

    private Boolean hasStoragePermission() {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.gc();
        System.runFinalization();
        paused = false;
        stopped = false;
        resumed = true;
        startingActivity = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling the dialog here also fires any TaskCancelListener attached to it, so its
        // AsyncTask is cancelled on every pause.
        dismissDialog();

        System.gc();
        System.runFinalization();
        paused = true;
        resumed = false;
    }

    @Override
    protected void onStop() {
        stopped = true;
        if (toast != null) {
            cancelToast();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Drops the references so the finished activity no longer holds a dialog or toast.
        toast = null;
        progressDialog = null;

        System.gc();
        System.runFinalization();
    }

    @Override
    public void startActivity(Intent intent) {
        // Set before handing off. This activity's next onResume clears it when the user comes
        // back.
        startingActivity = true;
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        startingActivity = true;
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Shows the dialog with an empty message, no key listener and no task.
     */
    public void showDialog() {
        showDialog("", null, null);
    }

    /**
     * Does nothing while the dialog is already showing. A non-null key listener replaces an
     * earlier one, and a null one keeps it. The cancel listener is attached after show() and only
     * when a task is given. Any exception is printed and swallowed.
     */
    public void showDialog(String message, DialogInterface.OnKeyListener onKeyListener, AsyncTask<?, ?, ?> task) {
        try {
            if (progressDialog == null || !progressDialog.isShowing()) {
                if (progressDialog == null) {
                    progressDialog = new LoadingDialog(this, message);
                    progressDialog.setCanceledOnTouchOutside(false);
                }
                if (onKeyListener != null)
                    progressDialog.setOnKeyListener(onKeyListener);
                progressDialog.show();
                if (task != null) {
                    progressDialog.setOnCancelListener(new TaskCancelListener(task));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        try {
            if (progressDialog != null) {
                // cancel rather than dismiss, so an attached TaskCancelListener runs and stops its
                // task.
                progressDialog.cancel();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Links dialog cancellation to the AsyncTask. cancel(true) also interrupts the task's worker
     * thread if it is running.
     */
    private class TaskCancelListener implements DialogInterface.OnCancelListener {

        AsyncTask<?, ?, ?> task;

        public TaskCancelListener(AsyncTask<?, ?, ?> at) {
            task = at;
        }

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            task.cancel(true);
        }
    }

    /**
     * Cancels only a toast whose view is currently shown. Any exception, including one from a null
     * view, is caught and printed.
     */
    public final void cancelToast() {
        try {
            if (toast != null && toast.getView().isShown())
                toast.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
