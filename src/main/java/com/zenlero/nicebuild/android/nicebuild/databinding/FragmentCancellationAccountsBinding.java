/*
 * Gives the cancellation-accounts screen typed access to its root and thirteen child views. The
 * inflate overloads inflate the layout and always end in bind. bind looks the views up in
 * declaration order and constructs the binding only after every lookup succeeds. The three Group
 * fields are ConstraintLayout groups, so setting the visibility of one changes every view it
 * references at once.
 */
package com.zenlero.nicebuild.android.nicebuild.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.AppBarView;
import com.zenlero.nicebuild.android.nicebuild.component.CtaButton;
import com.zenlero.nicebuild.android.nicebuild.component.CtaImageButton;
import com.zenlero.nicebuild.android.nicebuild.component.PasswordStateImageButton;

/**
 * Binding of fragment_cancellation_accounts.xml.
 */
public final class FragmentCancellationAccountsBinding implements ViewBinding {
    /**
     * The layout root returned by getRoot; bind casts the root it receives to ConstraintLayout, so
     * that root must be of this type.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarView apCancellationAccounts;

    @NonNull
    public final CtaButton ctaCancellationAccounts;

    @NonNull
    public final CtaImageButton ctaCancellationAccountsSelected;

    @NonNull
    public final CtaButton ctaPreparationCancellationAccounts;

    @NonNull
    public final AppCompatEditText etPassword;

    /**
     * A ConstraintLayout helper, not a container: it has no children of its own and only drives
     * the visibility of the views it lists.
     */
    @NonNull
    public final Group groupCancellationAccounts;

    @NonNull
    public final Group groupCancellationAccountsSuccess;

    @NonNull
    public final Group groupPreparationCancellationAccounts;

    @NonNull
    public final MaterialButton mbExitApp;

    @NonNull
    public final PasswordStateImageButton psibPassword;

    @NonNull
    public final AppCompatTextView tvCancellationAccountsHint;

    @NonNull
    public final AppCompatTextView tvEmail;

    @NonNull
    public final AppCompatTextView tvErrorHint;

    /**
     * Stores the views as given with no checks. The parameter order matches the order in which
     * bind resolves them, so adding a view means changing the field list and the bind call
     * together.
     */
    public FragmentCancellationAccountsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarView apCancellationAccounts,
            @NonNull CtaButton ctaCancellationAccounts,
            @NonNull CtaImageButton ctaCancellationAccountsSelected,
            @NonNull CtaButton ctaPreparationCancellationAccounts,
            @NonNull AppCompatEditText etPassword,
            @NonNull Group groupCancellationAccounts,
            @NonNull Group groupCancellationAccountsSuccess,
            @NonNull Group groupPreparationCancellationAccounts,
            @NonNull MaterialButton mbExitApp,
            @NonNull PasswordStateImageButton psibPassword,
            @NonNull AppCompatTextView tvCancellationAccountsHint,
            @NonNull AppCompatTextView tvEmail,
            @NonNull AppCompatTextView tvErrorHint) {
        this.rootView = rootView;
        this.apCancellationAccounts = apCancellationAccounts;
        this.ctaCancellationAccounts = ctaCancellationAccounts;
        this.ctaCancellationAccountsSelected = ctaCancellationAccountsSelected;
        this.ctaPreparationCancellationAccounts = ctaPreparationCancellationAccounts;
        this.etPassword = etPassword;
        this.groupCancellationAccounts = groupCancellationAccounts;
        this.groupCancellationAccountsSuccess = groupCancellationAccountsSuccess;
        this.groupPreparationCancellationAccounts = groupPreparationCancellationAccounts;
        this.mbExitApp = mbExitApp;
        this.psibPassword = psibPassword;
        this.tvCancellationAccountsHint = tvCancellationAccountsHint;
        this.tvEmail = tvEmail;
        this.tvErrorHint = tvErrorHint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCancellationAccountsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCancellationAccountsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes the parent only so the layout params of the XML root are resolved against it.
        // attachToRoot stays false because inflate would otherwise return the parent, and bind
        // would then look up views and cast from the wrong root.
        View root = inflater.inflate(R.layout.fragment_cancellation_accounts, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException. The view is added before binding, so a bind that fails still
        // leaves it attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every view by id; a missing one fails with NullPointerException naming it.
     */
    @NonNull
    public static FragmentCancellationAccountsBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; when a lookup fails, the labeled block is left
        // with id still set to that view's id, and the error message is built from it.
        int id;
        missingId: {
            id = R.id.ap_cancellation_accounts;
            // findChildViewById searches below rootView, so the root's own id is never matched,
            // and null means the view is absent from that subtree. A view with the right id but
            // another type fails with ClassCastException on this assignment rather than returning
            // null.
            AppBarView apCancellationAccounts = ViewBindings.findChildViewById(rootView, id);
            if (apCancellationAccounts == null) {
                break missingId;
            }

            id = R.id.cta_cancellation_accounts;
            CtaButton ctaCancellationAccounts = ViewBindings.findChildViewById(rootView, id);
            if (ctaCancellationAccounts == null) {
                break missingId;
            }

            id = R.id.cta_cancellation_accounts_selected;
            CtaImageButton ctaCancellationAccountsSelected = ViewBindings.findChildViewById(rootView, id);
            if (ctaCancellationAccountsSelected == null) {
                break missingId;
            }

            id = R.id.cta_preparation_cancellation_accounts;
            CtaButton ctaPreparationCancellationAccounts = ViewBindings.findChildViewById(rootView, id);
            if (ctaPreparationCancellationAccounts == null) {
                break missingId;
            }

            id = R.id.et_password;
            AppCompatEditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.group_cancellation_accounts;
            Group groupCancellationAccounts = ViewBindings.findChildViewById(rootView, id);
            if (groupCancellationAccounts == null) {
                break missingId;
            }

            id = R.id.group_cancellation_accounts_success;
            Group groupCancellationAccountsSuccess = ViewBindings.findChildViewById(rootView, id);
            if (groupCancellationAccountsSuccess == null) {
                break missingId;
            }

            id = R.id.group_preparation_cancellation_accounts;
            Group groupPreparationCancellationAccounts = ViewBindings.findChildViewById(rootView, id);
            if (groupPreparationCancellationAccounts == null) {
                break missingId;
            }

            id = R.id.mb_exit_app;
            MaterialButton mbExitApp = ViewBindings.findChildViewById(rootView, id);
            if (mbExitApp == null) {
                break missingId;
            }

            id = R.id.psib_password;
            PasswordStateImageButton psibPassword = ViewBindings.findChildViewById(rootView, id);
            if (psibPassword == null) {
                break missingId;
            }

            id = R.id.tv_cancellation_accounts_hint;
            AppCompatTextView tvCancellationAccountsHint = ViewBindings.findChildViewById(rootView, id);
            if (tvCancellationAccountsHint == null) {
                break missingId;
            }

            id = R.id.tv_email;
            AppCompatTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }

            id = R.id.tv_error_hint;
            AppCompatTextView tvErrorHint = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorHint == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException
            // if the root passed in is not a ConstraintLayout.
            return new FragmentCancellationAccountsBinding((ConstraintLayout) rootView, apCancellationAccounts, ctaCancellationAccounts, ctaCancellationAccountsSelected, ctaPreparationCancellationAccounts, etPassword, groupCancellationAccounts, groupCancellationAccountsSuccess, groupPreparationCancellationAccounts, mbExitApp, psibPassword, tvCancellationAccountsHint, tvEmail, tvErrorHint);
        }
        // getResourceName returns the full package:type/entry form. For example, a missing
        // tv_email yields a message ending in the app package followed by :id/tv_email.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
