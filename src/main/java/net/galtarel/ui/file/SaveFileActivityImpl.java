/*
 * Saves content shared into the app as a new file in the shared Downloads collection through
 * MediaStore. The content is either a stream URI or plain text from the launching intent. onCreate
 * puts a file-name field in the action bar, prefilled with a suggestion from the intent. A text
 * watcher shows the Done item only while the name is non-empty. Done goes through saveTextInput to
 * saveFile, which inserts a pending Downloads entry, copies the source into it on an AsyncTask,
 * then clears the pending flag. The activity finishes right after the task starts, without waiting
 * for the copy.
 */
package net.galtarel.ui.file;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.util.CloseUtils;
import app.camera.util.SimpleTextWatcher;
import app.camera.util.StreamUtils;
import app.camera.util.ToastUtils;

import com.teacapps.barcodescanner.R;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.galtarel.MyApp;

import ui.BaseActivity;

public class SaveFileActivityImpl extends BaseActivity {

    /**
     * Shows the Downloads collection URI as text in place of a directory path.
     */
    private TextView currentDirectoryView;
    private TextView filenameView;
    private RecyclerView recyclerView;
    /**
     * Stays null until onCreateOptionsMenu runs, which is why updateDoneVisibility checks it
     * first.
     */
    private MenuItem doneMenuItem;

    /**
     * Uses the trimmed last path segment of EXTRA_STREAM when a stream is given. Otherwise it uses
     * EXTRA_SUBJECT, adding ".txt" unless it already ends with it in any case: "Notes" gives
     * "Notes.txt", "a.TXT" stays as it is. It falls back to "data.txt" when there is no intent, no
     * usable segment or no subject.
     */
    private String getSuggestedFileName() {
        String filename = null;
        Intent intent = getIntent();
        if (intent != null) {
            Uri streamUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (streamUri != null) {
                List<String> pathSegments = streamUri.getPathSegments();
                if (pathSegments != null && !pathSegments.isEmpty()) {
                    String suggestedFileName = pathSegments.get(pathSegments.size() - 1);
                    if (!TextUtils.isEmpty(suggestedFileName)) {
                        filename = suggestedFileName.trim();
                    }
                }
            } else {
                String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
                filename = subject != null && !subject.toLowerCase().endsWith(".txt") ? subject + ".txt" : subject;
            }
        }
        if (filename == null) {
            filename = "data.txt";
        }
        return filename;
    }

    /**
     * Saves under whatever the field holds; Done is hidden while it is empty, so the name is
     * normally non-empty.
     */
    private void saveTextInput() {
        String filename = filenameView.getText().toString();
        saveFile(filename);
    }

    /**
     * A stream URI wins over EXTRA_TEXT, and text is encoded as UTF-8. Returns null when the
     * intent has neither, and saveFile then writes an empty file.
     */
    private InputStream openSourceStream() throws FileNotFoundException {
        Intent intent = getIntent();
        if (intent != null) {
            Uri streamUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (streamUri != null) {
                return getContentResolver().openInputStream(streamUri);
            }
            String text = intent.getStringExtra(Intent.EXTRA_TEXT);
            if (text != null) {
                return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
            }
        }
        return null;
    }

    /**
     * Called from the text watcher after every edit, so Done disappears as soon as the name is
     * cleared.
     */
    private void updateDoneVisibility() {
        if (doneMenuItem != null) {
            doneMenuItem.setVisible(!filenameView.getText().toString().isEmpty());
        }
    }

    /**
     * Work runs on an AsyncTask with the application context, not the activity, because finish()
     * ends the activity as soon as the task is started.
     */
    private void saveFile(final String fileName) {
        final Context appContext = getApplicationContext();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                final ContentResolver resolver = appContext.getContentResolver();
                final Uri collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                // IS_PENDING set to 1 keeps the new entry hidden from other apps until the copy
                // has finished.
                values.put(MediaStore.Images.Media.IS_PENDING, 1);
                Uri item = resolver.insert(collection, values);
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    inputStream = openSourceStream();
                    ParcelFileDescriptor parcelFileDescriptor = resolver.openFileDescriptor(item, "w", null);
                    // Closing the stream also closes the descriptor.
                    outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(parcelFileDescriptor);
                    if (inputStream != null) {
                        StreamUtils.copy(inputStream, outputStream);
                    }
                    // Shown whenever opening and copying did not throw, including when there was
                    // no source and the file is empty.
                    ToastUtils.showFormatted(appContext, R.string.message_file_saved, 1);
                } catch (Exception e) {
                    // Failures are only logged; the pending flag is still cleared below.
                    MyApp.logException(e);
                } finally {
                    CloseUtils.closeQuietly(inputStream, outputStream);
                }
                // Mark the download as complete so other apps can see it.
                values.clear();
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                // A failed insert left no entry to mark.
                if (item != null) {
                    resolver.update(item, values, null, null);
                }

                return null;
            }
        }.execute();

        finish();
    }

    private void onStoragePermissionGranted() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(R.layout.activity_save_file_action_bar);
            View customView = actionBar.getCustomView();
            currentDirectoryView = (TextView) customView.findViewById(R.id.current_directory);
            filenameView = (TextView) customView.findViewById(R.id.filename);
            filenameView.setText(getSuggestedFileName());
            // Selecting the whole suggestion on focus lets typing replace it in one step.
            filenameView.setSelectAllOnFocus(true);
            filenameView.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    updateDoneVisibility();
                }
            });
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
        }
        // Runs outside the action-bar check, so it relies on the custom view having been set up
        // above.
        currentDirectoryView.setText(MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY).toString());

        setContentView(R.layout.activity_save_file);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Calls the hook only when the permission is already held; no request is made here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            onStoragePermissionGranted();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save_file, menu);
        // Kept so the text watcher can show or hide Done later.
        this.doneMenuItem = menu.findItem(R.id.action_done);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_done:
                // Starts the save, which also finishes the activity.
                saveTextInput();
                return true;
            case android.R.id.home:
                // The Up arrow behaves the same as Back.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles request code 1 only. A grant calls the hook; a denial or an empty result, as
        // when the dialog is cancelled, closes the activity. Other codes are ignored.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onStoragePermissionGranted();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
