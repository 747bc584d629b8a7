package com.welvino.popaws;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

/**
 * Shows a document linked from the consent text: the string resource whose id the intent holds.
 */
public class DocumentActivity extends Activity {

    public static final String EXTRA_TEXT_ID = "EXTRA_TEXT_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView documentTv = new TextView(this);
        // Long documents scroll inside the TextView itself, as no ScrollView wraps it.
        documentTv.setPadding(40, 40, 40, 40);
        documentTv.setMovementMethod(new ScrollingMovementMethod());
        // Callers must set the extra: when it is missing the id falls back to 0, which names no
        // string resource.
        documentTv.setText(getIntent().getIntExtra(EXTRA_TEXT_ID, 0));
        setContentView(documentTv);
    }
}
