// Stand-in for the MultiImageSelector fork's grid fragment (me.nereo, not served): lists the
// device's images in a grid behind a camera tile and reports picks and camera shots to its activity.
package me.nereo.multi_image_selector;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.bean.Image;

public class MultiImageSelectorFragment extends Fragment {
    public static final int MODE_MULTI = 1;
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_CAMERA_PERMISSION = 101;
    private final List<Image> images = new ArrayList<>();
    private final List<Image> selected = new ArrayList<>();
    private final ImageAdapter adapter = new ImageAdapter();
    private Uri cameraUri;

    /** Picks by path and camera shots. */
    public interface Callback {
        void onCameraShot(File imageFile);

        void onSingleImageSelected(String path);

        void onImageSelected(String path);

        void onImageUnselected(String path);
    }

    /** The fork's picks with the Image bean: a pick, a tap on the picked image, a cleared pick. */
    public interface ImageCallback {
        void onSelectImage(Image image);

        void onPreview(int position, String folderName, List<Image> images);

        void onUnselectAll();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(3);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (showCamera() && position == 0)
                    openCamera();
                else
                    onImageClick(showCamera() ? position - 1 : position);
            }
        });
        return grid;
    }

    /** Reloads the device's images, newest first, and drops the selection. */
    public void refresh() {
        images.clear();
        selected.clear();
        // The media store is queried synchronously on the calling thread, with no folder grouping.
        // The library's fragment loads its images through a LoaderManager cursor loader.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext())
                images.add(new Image(cursor.getString(0)));
            cursor.close();
        }
        adapter.notifyDataSetChanged();
        ((ImageCallback) getActivity()).onUnselectAll();
    }

    private boolean showCamera() {
        return getArguments().getBoolean("show_camera");
    }

    private void onImageClick(int index) {
        Image image = images.get(index);
        Callback callback = (Callback) getActivity();
        if (getArguments().getBoolean("single_select")) {
            callback.onSingleImageSelected(image.path);
        } else if (getArguments().getInt("select_count_mode") == MODE_MULTI) {
            if (selected.remove(image)) {
                callback.onImageUnselected(image.path);
            } else if (selected.size() < getArguments().getInt("max_select_count")) {
                selected.add(image);
                callback.onImageSelected(image.path);
            }
        } else if (selected.contains(image)) {
            ((ImageCallback) getActivity()).onPreview(index, new File(image.path).getParentFile().getName(), images);
        } else {
            selected.clear();
            selected.add(image);
            ((ImageCallback) getActivity()).onSelectImage(image);
        }
        adapter.notifyDataSetChanged();
    }

    private void openCamera() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        cameraUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            openCamera();
    }

    /** The shot is copied out of the media store into the cache dir and handed on as a file. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA)
            return;
        if (resultCode != Activity.RESULT_OK) {
            getActivity().getContentResolver().delete(cameraUri, null, null);
            return;
        }
        File shot = new File(getActivity().getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = getActivity().getContentResolver().openInputStream(cameraUri);
            OutputStream out = new FileOutputStream(shot);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0)
                out.write(buffer, 0, count);
            in.close();
            out.close();
        } catch (IOException e) {
            Log.e("MultiImageSelector", "camera shot not readable", e);
            return;
        }
        ((Callback) getActivity()).onCameraShot(shot);
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size() + (showCamera() ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = getResources().getDisplayMetrics().widthPixels / 3;
            ImageView cell = convertView != null ? (ImageView) convertView : new ImageView(getActivity());
            cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
            if (showCamera() && position == 0) {
                cell.setScaleType(ImageView.ScaleType.CENTER);
                cell.setImageResource(android.R.drawable.ic_menu_camera);
                cell.setBackgroundResource(getArguments().getInt("CAMERA_BACKGROUND"));
                cell.setAlpha(1f);
                return cell;
            }
            Image image = images.get(showCamera() ? position - 1 : position);
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.setBackgroundResource(0);
            // Each bind decodes the file again on the main thread, with no cache. The library's
            // adapter loads thumbnails asynchronously through an image loader.
            cell.setImageBitmap(thumbnail(image.path, size));
            cell.setAlpha(selected.contains(image) ? 0.5f : 1f);
            return cell;
        }
    }

    private static Bitmap thumbnail(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / Math.max(1, size));
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
