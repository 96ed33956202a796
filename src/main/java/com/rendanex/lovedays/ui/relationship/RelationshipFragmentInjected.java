/*
 * Subclass of RelationshipFragment that supplies view lookup, click wiring, result routing and a
 * builder. onCreate installs this instance's notifier and registers itself. onCreateView falls
 * back to inflating fragment_relationship. onViewCreated then fires onViewChanged, which finds the
 * name, avatar and list views, attaches the click handlers and calls init last. onActivityResult
 * sends the rate, add-connector and wallpaper request codes to their handlers, and onDestroyView
 * clears the view references.
 */
package com.rendanex.lovedays.ui.relationship;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RelationshipFragmentInjected extends RelationshipFragment implements HasViews, OnViewChangedListener {

    /**
     * Lets internalFindViewById search inside the fragment's layout; it is null before
     * onCreateView and after onDestroyView.
     */
    private android.view.View rootView;

    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    /**
     * The bundle is unused; registration happens while this instance's notifier is installed, so
     * onViewChanged reaches this fragment.
     */
    private void initInjection(android.os.Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static RelationshipFragmentBuilder builder(){
        return new RelationshipFragmentBuilder();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Returns null when there is no layout, which is why each view below is checked for null
        // before a listener is attached.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        nameView = finder.internalFindViewById(com.rendanex.lovedays.R.id.mTvName);
        avatarView = finder.internalFindViewById(com.rendanex.lovedays.R.id.mImgAvatar);
        connectorList = finder.internalFindViewById(com.rendanex.lovedays.R.id.mRecyclerView);
        // Reused for views that need only a click listener and no field.
        android.view.View view;
        // The name and avatar both open the same editor for the owner.
        if (nameView != null) {
            nameView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    RelationshipFragmentInjected.this.onNameClick();
                }
            });
        }
        if (avatarView != null) {
            avatarView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    RelationshipFragmentInjected.this.onAvatarClick();
                }
            });
        }
        view = finder.internalFindViewById(com.rendanex.lovedays.R.id.mImgClock);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    // Passes the clicked view so onClockClick can read its selected state.
                    RelationshipFragmentInjected.this.onClockClick(view);
                }
            });
        }
        // Tapping the background image opens the wallpaper picker.
        view = finder.internalFindViewById(com.rendanex.lovedays.R.id.mImgBackground);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    RelationshipFragmentInjected.this.onWallpaperClick();
                }
            });
        }
        view = finder.internalFindViewById(com.rendanex.lovedays.R.id.mImgSettingPassword);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    RelationshipFragmentInjected.this.onPasswordClick();
                }
            });
        }
        view = finder.internalFindViewById(com.rendanex.lovedays.R.id.mImgShare);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    RelationshipFragmentInjected.this.shareApp();
                }
            });
        }
        view = finder.internalFindViewById(com.rendanex.lovedays.R.id.mImgRateApp);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    RelationshipFragmentInjected.this.rateApp();
                }
            });
        }
        // Runs only after every field and listener above is in place.
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes not listed here, such as REQUEST_CHANGE_PASSWORD, are left to the
        // superclass call above.
        switch (requestCode) {
            case com.rendanex.lovedays.ui.relationship.RelationshipFragment.REQUEST_RATE_APP:
                // Runs for any result code, since the store screen's result is not checked.
                showThanks();
                break;
            case com.rendanex.lovedays.ui.relationship.RelationshipFragment.REQUEST_ADD_CONNECTOR:
                onConnectorAdded(resultCode,data);
                break;
            case com.rendanex.lovedays.ui.relationship.RelationshipFragment.REQUEST_CHANGE_WALLPAPER:
                onWallpaperResult(resultCode);
                break;
        }
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // The static notifier is swapped in only around registration and super.onCreate, then the
        // previous one is restored, so listeners registered in between land in this fragment's
        // helper.
        OnViewChangedNotifier previousInjectionHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjectionHelper);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // When the superclass supplies no view, the fragment's own layout is inflated without
        // attaching it to the container.
        if (rootView == null) {
            rootView = inflater.inflate(com.rendanex.lovedays.R.layout.fragment_relationship, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these keeps no references to the destroyed layout; onViewChanged assigns them
        // again when the view is recreated.
        rootView = null;
        nameView = null;
        avatarView = null;
        connectorList = null;
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super so that rootView is already set and internalFindViewById can find the
        // views.
        injectionHelper.notifyViewChanged(this);
    }

    public static class RelationshipFragmentBuilder extends FragmentBuilder<RelationshipFragmentBuilder,RelationshipFragment>{

        public RelationshipFragment build() {
            // Always builds the subclass, even though the return type is RelationshipFragment, so
            // the wiring above takes effect.
            RelationshipFragmentInjected fragment = new RelationshipFragmentInjected();
            fragment.setArguments(this.args);
            return fragment;
        }
    }
}
