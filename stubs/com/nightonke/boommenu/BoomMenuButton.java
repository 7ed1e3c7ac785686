// Stand-in for a boom menu library's menu button, written from the app's calls: a round button
// with dots; tapping it lists the added items in a dialog, and tapping an item calls its listener.
package com.nightonke.boommenu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.TextOutsideCircleButton;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import java.util.ArrayList;
import java.util.List;

public class BoomMenuButton extends View {
    private final List<TextOutsideCircleButton.Builder> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PiecePlaceEnum piecePlaceEnum = PiecePlaceEnum.DOT_3_2;
    private ButtonPlaceEnum buttonPlaceEnum = ButtonPlaceEnum.SC_3_2;

    public BoomMenuButton(Context context) {
        this(context, null);
    }

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In this stub a tap lists the added items as rows in a plain dialog, and a row's listener
        // runs after the dialog is dismissed. The library instead animates its buttons out over
        // the screen.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showItems();
            }
        });
    }

    public void setPiecePlaceEnum(PiecePlaceEnum piecePlaceEnum) {
        this.piecePlaceEnum = piecePlaceEnum;
        invalidate();
    }

    public PiecePlaceEnum getPiecePlaceEnum() {
        return piecePlaceEnum;
    }

    public void setButtonPlaceEnum(ButtonPlaceEnum buttonPlaceEnum) {
        // This stub only stores the button layout and never uses it to place items, unlike the
        // library, where it sets where the buttons appear.
        this.buttonPlaceEnum = buttonPlaceEnum;
    }

    /** Adds an item; its index is the order it was added. */
    public void addBuilder(TextOutsideCircleButton.Builder builder) {
        items.add(builder);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 56dp when wrap_content is asked for
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight(), r = Math.min(w, h) / 2f;
        paint.setColor(Color.parseColor("#697e1b"));
        canvas.drawCircle(w / 2f, h / 2f, r, paint);
        // one white dot per piece, in a row across the middle
        paint.setColor(Color.WHITE);
        int n = piecePlaceEnum.pieceNumber();
        for (int i = 0; i < n; i++) {
            canvas.drawCircle(w / 2f + (i - (n - 1) / 2f) * r / 2.5f, h / 2f, r / 10f, paint);
        }
    }

    private void showItems() {
        Context context = getContext();
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(pad, pad, pad, pad);
        for (int i = 0; i < items.size(); i++) {
            final TextOutsideCircleButton.Builder item = items.get(i);
            final int index = i;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad / 2, pad, pad / 2);

            ImageView image = new ImageView(context);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(item.getColour());
            image.setBackground(circle);
            if (item.getImageRes() != 0) {
                image.setImageResource(item.getImageRes());
            }
            image.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
            row.addView(image, new LinearLayout.LayoutParams(pad * 4, pad * 4));

            TextView text = new TextView(context);
            text.setText(item.getText());
            text.setTextSize(18);
            text.setPadding(pad, 0, 0, 0);
            row.addView(text);

            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (item.getListener() != null) {
                        item.getListener().onBoomButtonClick(index);
                    }
                }
            });
            list.addView(row);
        }
        dialog.setContentView(list);
        dialog.show();
    }
}
