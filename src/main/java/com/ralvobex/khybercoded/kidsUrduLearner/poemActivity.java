/*
 * Displays the static activity_poem layout and holds no listeners, audio or state of its own.
 */
package com.ralvobex.khybercoded.kidsUrduLearner;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class poemActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poem);
    }
}
