/*
 * Lists the activities that can receive injection from the per-activity graph, which
 * ConfigPersistentComponent creates from an ActivityModule. Each activity passes itself to the
 * inject overload for its own type, and Dagger fills that activity's @Inject fields from this
 * graph and from bindings exposed by its parent components. Objects bound with @PerActivity are
 * created once per ActivityComponent instance and reused for later requests to that same instance.
 */
package com.zalmedor.net.injection.component;

import com.zalmedor.net.injection.PerActivity;
import com.zalmedor.net.injection.module.ActivityModule;
import com.zalmedor.net.ui.account.AboutAppActivity;
import com.zalmedor.net.ui.account.EditAccountActivity;
import com.zalmedor.net.ui.account.EditNotificationsAndSounds;
import com.zalmedor.net.ui.attendance.AttendanceActivity;
import com.zalmedor.net.ui.attendance.AttendanceOtherEmployeeActivity;
import com.zalmedor.net.ui.help.HelpActivity;
import com.zalmedor.net.ui.login.LoginActivity;
import com.zalmedor.net.ui.loginnew.LoginNewActivity;
import com.zalmedor.net.ui.loginnew.VerificationDataActivity;
import com.zalmedor.net.ui.loginnew.VerificationPinPasswordActivity;
import com.zalmedor.net.ui.main.MainActivity;
import com.zalmedor.net.ui.myattendance.MyAttendanceActivity;
import com.zalmedor.net.ui.notification.NotificationDetailC1;
import com.zalmedor.net.ui.register.RegisterActivity;
import com.zalmedor.net.ui.scanid.ScanIdActivity;
import com.zalmedor.net.ui.scanme.ScanMeActivity;
import com.zalmedor.net.ui.scanme.ScanMeLoginActivity;
import com.zalmedor.net.ui.staffattendance.StaffAttendanceActivity;

import dagger.Subcomponent;

/**
 * Activity-scoped subcomponent that injects the app's activities.
 * Its bindings are decorated with {@link com.zalmedor.net.injection.PerActivity}.
 */
@PerActivity
@Subcomponent(modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(LoginActivity loginActivity);

    void inject(MainActivity activity);

    void inject(RegisterActivity activity);

    void inject(NotificationDetailC1 notificationDetailC1);

    void inject(ScanIdActivity scanIdActivity);

    void inject(ScanMeActivity scanMeActivity);

    void inject(ScanMeLoginActivity scanMeLoginActivity);

    void inject(StaffAttendanceActivity staffAttendanceActivity);

    void inject(MyAttendanceActivity myAttendanceActivity);

    void inject(AttendanceActivity attendanceActivity);

    void inject(AttendanceOtherEmployeeActivity attendanceOtherEmployeeActivity);

    void inject(HelpActivity helpActivity);

    void inject(AboutAppActivity aboutAppActivity);

    void inject(EditAccountActivity editAccountActivity);

    void inject(EditNotificationsAndSounds editNotificationsAndSounds);

    /**
     * Overloads differ only by parameter type. Sharing the parameter name loginActivity with the
     * first method has no effect on which one is called.
     */
    void inject(LoginNewActivity loginActivity);

    void inject(VerificationDataActivity verificationDataActivity);

    void inject(VerificationPinPasswordActivity verificationPinPasswordActivity);
}
