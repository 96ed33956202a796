/*
 * Holds the add-connector screen's views and behaviour. The add action opens a name editor
 * prefilled with the typed name, and a save from that editor is handed back to the caller as the
 * activity result.
 */
package com.rendanex.lovedays.ui.connector;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.rendanex.lovedays.model.User;
import com.rendanex.lovedays.ui.BackgroundActivity;
import com.rendanex.lovedays.ui.relationship.NameEditorDialog;
import com.rendanex.lovedays.ui.relationship.NameEditorDialogInjected;

public class AddConnectorBaseActivity extends BackgroundActivity implements NameEditorDialog.Listener{
    AppCompatImageView imgBg;
    AppCompatEditText edtUserName;
    View viewColor;

    @Override
    public AppCompatImageView getBackgroundView() {
        // Stays null until view binding assigns imgBg.
        return imgBg;
    }

    @Override
    public void onUserSaved(User u) {
        Intent intent = new Intent();
        // The caller reads the saved user from the "arg_connector" extra of an OK result;
        // finishing right after closes this screen.
        intent.putExtra("arg_connector", u);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCancelled() {

    }

    void addConnector() {
        User user = new User();
        // Surrounding spaces are trimmed before the name reaches the editor.
        user.setName(edtUserName.getText().toString().trim());
        NameEditorDialog dialog = NameEditorDialogInjected.builder()
                .withUser(user)
                .build();
        dialog.setListener(this);
        dialog.show(getFragmentManager(), "");
    }

    void searchFacebook() {

    }
}
