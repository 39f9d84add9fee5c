/*
 * Watches the shared media store for changes to external images and videos and logs the URI of
 * each change. One observer is registered for both collections in onCreate and removed in
 * onDestroy. Its callbacks run on a main-looper handler. The hardware camera key is consumed on
 * both press and release, so the default handling never receives it.
 */
package com.torsatra.tribeescam.activities;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.torsatra.tribeescam.util.AppLog;

public class MediaObserverActivity extends AppCompatActivity {
  protected ContentObserver observer;
  protected Handler handler;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Because this handler is bound to the main looper and is passed to the observer below,
    // onChange runs on the main thread rather than on a binder thread.
    handler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
      }
    };

    observer = new ContentObserver(handler) {
      @Override
      public void onChange(boolean selfChange) {
        super.onChange(selfChange);
      }

      // The platform uses this two-argument form to report the changed row's URI, which is logged
      // under the tag DevTest.
      @Override
      public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        AppLog.logInfo("DevTest", "uri=" + uri.toString());
      }
    };

    // Passing true also delivers changes to descendant URIs, such as a single image row under the
    // collection URI. The same observer is used for images and videos, so the one unregister call
    // in onDestroy removes both registrations.
    getContentResolver().registerContentObserver(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    getContentResolver().registerContentObserver(
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, observer);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    getContentResolver().unregisterContentObserver(observer);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true for the camera key here and in onKeyUp stops the superclass from handling it;
    // every other key goes to the default handling.
    if ((keyCode == KeyEvent.KEYCODE_CAMERA)) {
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    if ((keyCode == KeyEvent.KEYCODE_CAMERA)) {
      return true;
    } else {
      return super.onKeyUp(keyCode, event);
    }
  }
}
