/*
 * Subclass of NameEditorDialog that supplies view lookup, click wiring, argument loading and a
 * builder. onCreate installs this instance's OnViewChangedNotifier, registers itself and reads the
 * "mUser" argument into user. onCreateView falls back to inflating dialog_name_editor.
 * onViewCreated then fires onViewChanged, which finds the views, attaches the avatar, cancel and
 * ok clicks, and finally calls populateViews. onDestroyView drops the view references, and
 * onActivityResult sends crop results to handleCropResult.
 */
package com.rendanex.lovedays.ui.relationship;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NameEditorDialogInjected extends NameEditorDialog implements HasViews, OnViewChangedListener {

    /**
     * Lets internalFindViewById search inside the dialog's layout; it is null before onCreateView
     * and after onDestroyView.
     */
    private android.view.View rootView;

    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    /**
     * The bundle is unused. Registration happens while this instance's notifier is installed, so
     * onViewChanged is tied to this dialog's own helper.
     */
    private void initInjection(android.os.Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadArguments();
    }

    public static NameEditorDialogBuilder builder(){
        return new NameEditorDialogBuilder();
    }

    /**
     * With no arguments or no "mUser" key, user stays null and populateViews creates a new User;
     * this is the path the add-connector flow takes.
     */
    private void loadArguments() {
        android.os.Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("mUser")) {
                user = args.getParcelable("mUser");
            }
        }
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Returns null when there is no layout, which is why onViewChanged checks each view for
        // null before attaching a listener.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        avatarView = finder.internalFindViewById(com.rendanex.lovedays.R.id.mImgAvatar);
        nameEdit = finder.internalFindViewById(com.rendanex.lovedays.R.id.mEdtName);
        relationshipView = finder.internalFindViewById(com.rendanex.lovedays.R.id.mRelationshipView);
        // Reused for views that need only a click listener and no field.
        android.view.View view;
        if (avatarView != null) {
            avatarView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    NameEditorDialogInjected.this.openCropper();
                }
            });
        }
        view = finder.internalFindViewById(com.rendanex.lovedays.R.id.mBtnCancel);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    NameEditorDialogInjected.this.cancel();
                }
            });
        }
        view = finder.internalFindViewById(com.rendanex.lovedays.R.id.mBtnOk);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    NameEditorDialogInjected.this.confirm();
                }
            });
        }
        // Runs last because populateViews reads nameEdit, avatarView and relationshipView, which
        // are assigned just above.
        populateViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the crop request is handled; other request codes are ignored here after the
        // superclass sees them.
        switch (requestCode) {
            case com.rendanex.lovedays.ui.relationship.NameEditorDialog.REQUEST_CROP_ME:
                handleCropResult(resultCode,data);
                break;
        }
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // The static notifier is swapped in only around registration and super.onCreate, then the
        // previous one is restored, so listeners registered in between land in this dialog's
        // helper.
        OnViewChangedNotifier previousInjectionHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjectionHelper);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // When the superclass supplies no view, the dialog's own layout is inflated without
        // attaching it to the container.
        if (rootView == null) {
            rootView = inflater.inflate(com.rendanex.lovedays.R.layout.dialog_name_editor, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these keeps no references to the destroyed layout; a new onViewChanged assigns
        // them again when the view is recreated.
        rootView = null;
        avatarView = null;
        nameEdit = null;
        relationshipView = null;
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super so that rootView is already set and internalFindViewById can find the
        // views.
        injectionHelper.notifyViewChanged(this);
    }

    public static class NameEditorDialogBuilder extends FragmentBuilder<NameEditorDialogBuilder,NameEditorDialog>{

        public NameEditorDialog build() {
            // Always builds the subclass, even though the return type is NameEditorDialog, so the
            // wiring above takes effect.
            NameEditorDialogInjected fragment = new NameEditorDialogInjected();
            fragment.setArguments(this.args);
            return fragment;
        }

        public NameEditorDialogBuilder withUser(com.rendanex.lovedays.model.User user){
            // Stored under the same "mUser" key that loadArguments reads back.
            this.args.putParcelable("mUser",user);
            return this;
        }
    }
}
