/*
 * Wraps a form layout on a ConstraintLayout root: an app bar, three call-to-action buttons, an
 * editable text field, three constraint Groups, a sign-in button, a password-state image button
 * and three text views. The caller passes twenty-seven already-found views in a fixed order, and
 * the constructor keeps fourteen of them in public final fields. The kept views are the ones later
 * code can change: text, visibility through the groups, and click handling. getRoot returns the
 * root for display.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.zenlero.nicebuild.android.nicebuild.component.AppBarView;
import com.zenlero.nicebuild.android.nicebuild.component.CtaButton;
import com.zenlero.nicebuild.android.nicebuild.component.CtaImageButton;
import com.zenlero.nicebuild.android.nicebuild.component.PasswordStateImageButton;
import com.google.android.material.button.MaterialButton;

public final class CtaFormBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarView appBar;
    @NonNull
    public final CtaButton buttonOne;
    /**
     * buttonTwo is a CtaImageButton while buttonOne and buttonThree are CtaButton, so shared
     * handling must cover both types.
     */
    @NonNull
    public final CtaImageButton buttonTwo;
    @NonNull
    public final CtaButton buttonThree;
    /**
     * centent is an AppCompatEditText, the only editable field this binding holds; read its input
     * through getText.
     */
    @NonNull
    public final AppCompatEditText centent;
    /**
     * A ConstraintLayout Group sets the visibility of every view it references together, so hiding
     * group0, group1 or group2 hides its whole set at once.
     */
    @NonNull
    public final Group group0;
    @NonNull
    public final Group group1;
    @NonNull
    public final Group group2;
    @NonNull
    public final MaterialButton signIn;
    @NonNull
    public final PasswordStateImageButton visibilitySwitch;
    @NonNull
    public final AppCompatTextView signUp;
    @NonNull
    public final AppCompatTextView forgotPassword;
    /**
     * appBarTitle is held apart from appBar, so its text can be set without going through the app
     * bar component.
     */
    @NonNull
    public final AppCompatTextView appBarTitle;
    /**
     * Several neighbouring arguments share a type, such as the three LinearLayoutCompat views and
     * the runs of AppCompatTextView, so a swapped order still compiles. Match the order to the
     * layout exactly.
     */
    public CtaFormBinding(@NonNull ConstraintLayout rootView,
                          @NonNull AppBarView appBar,
                          @NonNull CtaButton buttonOne, @NonNull CtaImageButton buttonTwo,
                          @NonNull CtaButton buttonThree, @NonNull AppCompatEditText centent,
                          @NonNull Group group0, @NonNull Group group1, @NonNull Group group2,
                          @NonNull Guideline guideline0, @NonNull Guideline guideline1,
                          @NonNull AppCompatImageView icon,
                          @NonNull AppCompatImageView appBarText,
                          @NonNull LinearLayoutCompat container,
                          @NonNull LinearLayoutCompat container1,
                          @NonNull LinearLayoutCompat content,
                          @NonNull MaterialButton signIn,
                          @NonNull PasswordStateImageButton visibilitySwitch,
                          @NonNull RelativeLayout quadText,
                          @NonNull AppCompatTextView signUp,
                          @NonNull AppCompatTextView appBarPopText,
                          @NonNull AppCompatTextView forgotPassword,
                          @NonNull AppCompatTextView appBarTitle,
                          @NonNull AppCompatTextView text,
                          @NonNull AppCompatTextView decoration,
                          @NonNull View centerCircle,
                          @NonNull View centerHorizontalLine) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.centent = centent;
        this.group0 = group0;
        this.group1 = group1;
        this.group2 = group2;
        this.signIn = signIn;
        this.visibilitySwitch = visibilitySwitch;
        this.signUp = signUp;
        this.forgotPassword = forgotPassword;
        this.appBarTitle = appBarTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
