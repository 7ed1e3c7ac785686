/*
 * Binds a paint screen's views to fields of PaintActivity and routes taps on six image buttons to
 * its one onClick method. The constructor does all the work at once: it looks up each view in
 * source by id, stores it on target, and gives each button a click listener. unbind releases
 * nothing, so the fields and listeners stay set after it is called.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.khybercoded.kidsUrduLearner.view.KcDrawingBoard;
import com.ralvobex.khybercoded.kidsUrduLearner.view.RegionMovement;

public class PaintActivity_ViewBinding implements Unbinder {
  public PaintActivity_ViewBinding(final PaintActivity target, View source) {
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // and the quoted text names the field in that error.
    target.drawingBoardView = Utils.findRequiredViewAsType(source, R.id.drawingBoardView, "field 'drawingBoardView'", KcDrawingBoard.class);
    target.ivTouch = Utils.findRequiredViewAsType(source, R.id.iv_touch, "field 'ivTouch'", RegionMovement.class);
    View view;
    // Each clickable view is fetched once into view, so the same instance is both cast into its
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_image_selector, "field 'ivImageSelector' and method 'onClick'");
    target.ivImageSelector = Utils.castView(view, R.id.iv_image_selector, "field 'ivImageSelector'", ImageView.class);
    // DebouncingOnClickListener drops further clicks that arrive before its reset runs, so a fast
    // double tap reaches onClick once. All six buttons share onClick, which gets the tapped view
    // and must tell them apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eraser, "field 'ivEraser' and method 'onClick'");
    target.ivEraser = Utils.castView(view, R.id.iv_eraser, "field 'ivEraser'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_brush, "field 'ivBrush' and method 'onClick'");
    target.ivBrush = Utils.castView(view, R.id.iv_brush, "field 'ivBrush'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // viewColor and viewPopu get no listener and no cast, so they are held as plain View.
    target.viewColor = Utils.findRequiredView(source, R.id.view_color, "field 'viewColor'");
    view = Utils.findRequiredView(source, R.id.iv_undo, "field 'ivUndo' and method 'onClick'");
    target.ivUndo = Utils.castView(view, R.id.iv_undo, "field 'ivUndo'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_redo, "field 'ivRedo' and method 'onClick'");
    target.ivRedo = Utils.castView(view, R.id.iv_redo, "field 'ivRedo'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewPopu = Utils.findRequiredView(source, R.id.view_popu, "field 'viewPopu'");
  }

  @Override
  public void unbind() {
    // Nothing to release.
  }
}
