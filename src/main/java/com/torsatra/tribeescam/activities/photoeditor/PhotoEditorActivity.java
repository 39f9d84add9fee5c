/*
 * Adds two buttons to the SimpleCropActivity crop screen: one saves the crop and finishes with
 * result 102, the other finishes at once with 101 and writes nothing.
 */
package com.torsatra.tribeescam.activities.photoeditor;

import android.os.Bundle;
import android.view.View;

import com.torsatra.tribeescam.R;

/**
 * The crop screen opened from the photo viewer. Besides saving the edited copy (RESULT_OK) it can
 * save and share it (result 102) or keep the original picture unedited (result 101).
 */
public class PhotoEditorActivity extends SimpleCropActivity {

    public static final int RESULT_KEEP_ORIGINAL = 101;
    public static final int RESULT_SHARE = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The superclass has already finished when the picture or the output URI is missing, so
        // the buttons are left unwired.
        if (isFinishing()) {
            return;
        }
        View share = findViewById(R.id.btn_editor_share);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the write fails, the activity finishes with RESULT_CANCELED instead of 102.
                saveCrop(RESULT_SHARE);
            }
        });
        View original = findViewById(R.id.btn_editor_original);
        original.setVisibility(View.VISIBLE);
        original.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_KEEP_ORIGINAL);
                finish();
            }
        });
    }
}
