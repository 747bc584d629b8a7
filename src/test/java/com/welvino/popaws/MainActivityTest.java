/*
 * Robolectric tests that drive MainActivity's first-entry consent flow through the dialog it shows
 * and through the default shared preferences. Each test first launches with no stored flag, then
 * presses a button or link and checks the dialog, the activity's finishing state, the stored flag,
 * and any started activity. Within one test, the preferences and ShadowDialog's list of shown
 * dialogs both carry over from one launch to the next, so the dialog counts add up across
 * launches.
 */
package com.welvino.popaws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.welvino.popaws.constant.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Comparator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs create, start and resume, so onCreate has already shown any dialog by the time
     * this returns.
     */
    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private SharedPreferences prefs(MainActivity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /**
     * The preferences start empty here, so the default of true makes this launch a first entry.
     */
    @Test
    public void firstEntryShowsConsentDialogThatOnlyButtonsClose() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        TextView content = dialog.findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().startsWith("欢迎使用爪玩！"));
        assertEquals("不同意", ((TextView) dialog.findViewById(R.id.tv_disagree)).getText().toString());
        assertEquals("同意", ((TextView) dialog.findViewById(R.id.tv_agree)).getText().toString());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        // Back should leave the dialog up, so only the two buttons can close it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void agreeStoresFalseAndNextLaunchShowsNoDialog() {
        MainActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(prefs(activity).getBoolean(AppConstants.SP_IS_FIRST_ENTER_APP, true));
        // This launch reads the stored false and returns early, so the count stays at the one
        // dialog from the first launch.
        launch();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void disagreeLeavesAndNextLaunchAsksAgain() {
        MainActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_disagree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // Disagree only dismisses and finishes, so the key stays absent and the default of true
        // applies on the next launch.
        assertFalse(prefs(activity).contains(AppConstants.SP_IS_FIRST_ENTER_APP));
        launch();
        // Two is the first launch's dialog plus the one shown again by this second launch.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachLinkOpensItsDocumentOverTheDialog() {
        MainActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.tv_content);
        final Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Sorting by start offset pairs each span with names[i] in the order the links appear in
        // the text.
        Arrays.sort(links, Comparator.comparingInt(text::getSpanStart));
        assertEquals(2, links.length);
        String[] names = {"《用户协议》", "《隐私政策》"};
        for (int i = 0; i < links.length; i++) {
            assertEquals(names[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(content);
            // getNextStartedActivity consumes the intent, so each loop pass sees only the intent
            // that its own click started.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(DocumentActivity.class.getName(), intent.getComponent().getClassName());
            assertTrue(dialog.isShowing());
            DocumentActivity document = Robolectric.buildActivity(DocumentActivity.class, intent).setup().get();
            // DocumentActivity's content view is a bare TextView, so it is the only child of the
            // content frame.
            TextView shown = (TextView) ((ViewGroup) document.findViewById(android.R.id.content)).getChildAt(0);
            assertTrue(shown.getText().toString().startsWith(names[i]));
        }
    }
}
