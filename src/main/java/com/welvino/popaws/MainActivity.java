package com.welvino.popaws;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.welvino.popaws.constant.AppConstants;
import com.welvino.popaws.widget.ProvisionDialog;

/**
 * The launcher: on the first entry into the app it asks for consent with ProvisionDialog.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Absent means this is the first entry.
        if (!sp.getBoolean(AppConstants.SP_IS_FIRST_ENTER_APP, true)) {
            return;
        }

        final ProvisionDialog provisionDialog = new ProvisionDialog(this);
        provisionDialog.setOnDeleteOnclickListener(new ProvisionDialog.onDeleteOnclickListener() {
            @Override
            public void onConfirmClick() {
                // Only agreeing writes the flag. Once it holds false, every later launch returns
                // early and shows no dialog.
                sp.edit().putBoolean(AppConstants.SP_IS_FIRST_ENTER_APP, false).apply();
                provisionDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                // Nothing is written here, so the default true still applies and the next launch
                // asks again.
                provisionDialog.dismiss();
                finish();
            }

            @Override
            public void onUserAgreementClick() {
                showDocument(R.string.user_agreement);
            }

            @Override
            public void onPrivacyPolicyClick() {
                showDocument(R.string.privacy_policy);
            }
        });
        // Only the two buttons close the dialog: the test shows that Back and touches outside
        // leave it open.
        provisionDialog.show();
    }

    // The dialog is left showing, so Back from the document returns to it.
    private void showDocument(int textId) {
        startActivity(new Intent(this, DocumentActivity.class).putExtra(DocumentActivity.EXTRA_TEXT_ID, textId));
    }
}
