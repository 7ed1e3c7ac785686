// Stand-in for an animated dialog library's dialog, written from the app's calls: a title,
// a message and two buttons, built in code, with a short animation on show.
package b.a.a.a.a;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class c extends Dialog {
    private final LinearLayout content;
    private final TextView title;
    private final TextView message;
    private final Button first;
    private final Button second;
    private int duration = 700;
    private b_2 effect;

    private c(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        content.setBackgroundColor(Color.WHITE);

        title = new TextView(context);
        title.setTextSize(20);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        title.setPadding(pad, pad / 2, pad, pad / 2);
        content.addView(title);

        message = new TextView(context);
        message.setTextSize(18);
        message.setGravity(Gravity.CENTER);
        message.setPadding(pad, pad, pad, pad);
        content.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        first = new Button(context);
        second = new Button(context);
        first.setVisibility(View.GONE);
        second.setVisibility(View.GONE);
        buttons.addView(first, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(second, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons);

        setContentView(content);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Makes a dialog. */
    public static c a(Context context) {
        return new c(context);
    }

    /** Sets the title. */
    public c d(CharSequence text) {
        title.setText(text);
        return this;
    }

    /** Sets the message. */
    public c c(CharSequence text) {
        message.setText(text);
        return this;
    }

    /** Sets the header colour, a hex string such as "#809433"; the buttons share it. */
    public c a(String colour) {
        int value = Color.parseColor(colour);
        title.setBackgroundColor(value);
        first.setBackgroundColor(value);
        second.setBackgroundColor(value);
        first.setTextColor(Color.WHITE);
        second.setTextColor(Color.WHITE);
        return this;
    }

    /** Sets the first button's text. */
    public c a(CharSequence text) {
        first.setText(text);
        first.setVisibility(View.VISIBLE);
        return this;
    }

    /** Sets the second button's text. */
    public c b(CharSequence text) {
        second.setText(text);
        second.setVisibility(View.VISIBLE);
        return this;
    }

    /** Sets the first button's click; it does not dismiss the dialog. */
    public c a(View.OnClickListener listener) {
        first.setOnClickListener(listener);
        return this;
    }

    /** Sets the second button's click; it does not dismiss the dialog. */
    public c b(View.OnClickListener listener) {
        second.setOnClickListener(listener);
        return this;
    }

    /** Sets the show effect's duration in ms. */
    public c a(int duration) {
        this.duration = duration;
        return this;
    }

    /** Sets whether back or an outside tap closes the dialog. */
    public c a(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    /** Sets the show effect. */
    public c a(b_2 effect) {
        this.effect = effect;
        return this;
    }

    @Override
    public void show() {
        super.show();
        if (effect == b_2.Fliph) {
            ObjectAnimator.ofFloat(content, "rotationY", -90f, 0f).setDuration(duration).start();
        } else if (effect == b_2.Newspager) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(content, "scaleX", 0.1f, 1f),
                    ObjectAnimator.ofFloat(content, "scaleY", 0.1f, 1f),
                    ObjectAnimator.ofFloat(content, "rotation", 1080f, 0f));
            set.setDuration(duration);
            set.start();
        }
    }
}
