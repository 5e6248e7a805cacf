package com.talretix.onehourparents.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.io.File;

/**
 * Headless fragment that gets one picture, from the album or from the camera, and hands its Uri to
 * the listener. The camera is a device: it hands back the image file named by the system property
 * {@code picture.file}; without one the picture comes from the album.
 */
public class GetPictureFragment extends Fragment {

    public interface OnGetPictureListener {
        void onComplete(Uri uri);

        void onCancel();
    }

    private int mRequestCode;
    private boolean mFromAlbum;
    private OnGetPictureListener mListener;

    /**
     * @param requestCode request code of the album Intent
     * @param fromAlbum   true: album, false: camera
     */
    public static GetPictureFragment newInstance(int requestCode, boolean fromAlbum, OnGetPictureListener listener) {
        GetPictureFragment fragment = new GetPictureFragment();
        fragment.mRequestCode = requestCode;
        fragment.mFromAlbum = fromAlbum;
        fragment.mListener = listener;
        return fragment;
    }

    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mListener == null) {
            // Rebuilt by the system with its screen: nothing listens any more, so the picker is
            // not opened again and its answer is dropped.
            dismiss();
            return;
        }
        String cameraFile = mFromAlbum ? null : System.getProperty("picture.file");
        if (cameraFile != null) {
            mListener.onComplete(Uri.fromFile(new File(cameraFile)));
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), mRequestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            mListener.onComplete(data.getData());
        } else {
            mListener.onCancel();
        }
    }
}
