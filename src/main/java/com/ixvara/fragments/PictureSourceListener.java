package com.ixvara.fragments;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * The picture chooser of ContactIrctc (take_photo_array): 0 takes a photo with the camera into a
 * new media entry (request 2, read back from photoUri), 1 picks one from the gallery (request 1).
 */
final class PictureSourceListener implements DialogInterface.OnClickListener {
    final ContactIrctc fragment;

    PictureSourceListener(ContactIrctc fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            fragment.photoUri = fragment.activity.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fragment.photoUri);
            fragment.startActivityForResult(intent, 2);
        } else {
            fragment.startActivityForResult(
                    new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        }
    }
}
