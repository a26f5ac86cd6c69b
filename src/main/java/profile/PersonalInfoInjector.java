/*
 * Injection entry point; HiltBindingFragment casts its component to this.
 */
package profile;

import com.zenlero.nicebuild.android.nicebuild.dashboard.personalCenter.personalInformation.PersonalInformationFragment;

public interface PersonalInfoInjector {

    void inject(PersonalInformationFragment fragment);
}
