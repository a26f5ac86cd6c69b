/*
 * Fragment-level component type that gathers the injector interfaces for the app's screens under
 * one Hilt FragmentComponent. These include files, home, recording, recorder settings, device
 * connection and scanning, settings, notifications, reports, feedback, login, registration,
 * password recovery, audio playback, setup, about, log center and web view. It also adds the
 * fragment entry point that supplies default view-model factories. Since a single generated class
 * implements all of these, any fragment injector added to the app must be listed here too.
 */
package app.core;

import adapter.BottomControlsAction;
import adapter.FileFragmentInjector;
import dagger.hilt.internal.GeneratedComponent;
import connection.ConnectionFragmentInjector;
import app.deviceconnection.FragmentInjector;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import helpcenter.HelpCenterInjector;
import app.personalcenter.PersonalCenterInjector;
import profile.PersonalInfoInjector;
import app.recorder.settings.RecorderSettingsFragmentInjector;
import app.recording.RecordingFragmentInjector;
import scan.ScanInjector;
import settings.SettingsInjector;
import notification.NotificationInjector;
import notification.ReportInjector;
import feedback.FeedbackInjector;
import app.forgetpassword.ForgetPasswordInjector;
import app.forgetpassword.ForgetPasswordSuccessInjector;
import app.login.ui.LoginFragmentInjector;
import app.register.view.RegisterFragmentInjector;
import app.playaudio.PlayAudioInjector;
import setup.SetupInjector;
import app.about.AboutUsFragmentInjector;
import app.logcenter.LogCenterFragmentInjector;
import device.DeviceFragmentInjector;
import mydevice.MyDeviceFragmentInjector;
import ui.fragment.timing.TimingRecordingComponent;
import carousel.UiFragmentInjector;
import app.webview.WebViewFragmentInjector;
import home.HomeFragmentInjector;

/**
 * Two interfaces share the simple name FragmentInjector with the imported app.deviceconnection
 * one, so they are written fully qualified. Renaming any of them means updating this list.
 */
public abstract class BaseViewComponent implements BottomControlsAction, FileFragmentInjector, HelpCenterInjector, HomeFragmentInjector, PersonalCenterInjector, PersonalInfoInjector, RecorderSettingsFragmentInjector, RecordingFragmentInjector, ConnectionFragmentInjector, UiFragmentInjector, DeviceFragmentInjector, MyDeviceFragmentInjector, ScanInjector, SettingsInjector, app.uploaddownload.ui.FragmentInjector, NotificationInjector, ReportInjector, FeedbackInjector, ForgetPasswordInjector, ForgetPasswordSuccessInjector, LoginFragmentInjector, app.ui.FragmentInjector, RegisterFragmentInjector, PlayAudioInjector, SetupInjector, AboutUsFragmentInjector, LogCenterFragmentInjector, TimingRecordingComponent, FragmentInjector, WebViewFragmentInjector, DefaultViewModelFactories.FragmentEntryPoint, FragmentComponent, GeneratedComponent {
}
