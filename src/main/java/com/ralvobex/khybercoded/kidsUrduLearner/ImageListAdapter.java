/*
 * Displays images decoded from a list of file paths in a RecyclerView and lets the user delete any
 * of them through a confirmation dialog. onCreateViewHolder inflates one row per item.
 * onBindViewHolder decodes the file at that position into the row's ImageView and attaches a click
 * handler. The handler configures a dialog whose second button deletes the file from storage, logs
 * the outcome and removes the path from the list that getItemCount reads.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageHolder> {
    /**
     * The constructor replaces this initial empty list with the caller's list reference, so
     * removals made here also change the caller's list.
     */
    List<String> imagePaths = new ArrayList<>();
    Context context;
    /**
     * Kept as a field so that both button listeners can dismiss the same dialog instance that was
     * shown.
     */
    NiftyDialogBuilder dialog;

    public ImageListAdapter(List<String> imagePaths, Context context) {
        this.imagePaths = imagePaths;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    @Override
    public ImageListAdapter.ImageHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerviewlayout, viewGroup, false);
        ImageListAdapter.ImageHolder holder = new ImageListAdapter.ImageHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ImageListAdapter.ImageHolder holder, final int position) {
        // decodeFile reads the whole file at full size and returns null if it cannot be decoded,
        // in which case setImageBitmap leaves the row without an image.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePaths.get(position).toString());
        holder.image.setImageBitmap(bitmap);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each click reconfigures title, message, colour, both buttons, duration and
                // effect on the builder that getInstance returns before showing it.
                dialog = NiftyDialogBuilder.getInstance(context);
                String title = context.getResources().getString(R.string.app_name);

                dialog.withTitle(title);
                dialog.withMessage("آپ تصویر کو ہٹانا چاہتے ہیں");
                dialog.withDialogColor("#809433");


                dialog.withButton1Text("نہیں");
                dialog.setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();

                    }
                });
                dialog.withButton2Text("ہاں");
                // The second button confirms the deletion, and the first button only dismisses the
                // dialog.
                dialog.setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The file on disk is deleted first, and the result is only logged, so the
                        // path leaves the list whether or not the delete succeeded.
                        File file = new File(imagePaths.get(position));
                        boolean deleted = file.delete();
                        if (deleted) {
                            Log.e("Dele", "Deleted  " + deleted);
                        } else {
                            Log.e("Dele", "Not Deleted  " + deleted);

                        }
                        notifyDataSetChanged();

                        // remove(Object) drops the first entry equal to this path, so if the list
                        // holds the same path twice, the earlier entry is the one removed.
                        imagePaths.remove(imagePaths.get(position));


                        dialog.dismiss();
                    }
                });
                dialog.withDuration(700);
                // Making the dialog non-cancelable leaves the two buttons as the way to close it.
                dialog.isCancelable(false);
                dialog.withEffect(Effectstype.Newspager);

                dialog.show();

            }
        });

    }

    /**
     * Holds the row's ImageView, looked up once per inflated row, so that binding does not repeat
     * findViewById.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ImageHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.img);

        }
    }


}
