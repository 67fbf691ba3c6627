/*
 * Checks the login screen. It shows the device id, and an empty version list leaves sign-in
 * usable. The second test swaps the presenter's model through reflection for a stub that answers
 * at once, so no request leaves the test.
 */
package com.dralatec.mobilereport;

import android.widget.EditText;

import com.dralatec.mobilereport.MVP.LoginActivity;
import com.dralatec.mobilereport.MVP.fragment.LoginFragment;
import com.dralatec.mobilereport.MVP.model.LoginModel;
import com.dralatec.mobilereport.MVP.presenter.LoginPresenter;
import com.dralatec.mobilereport.common.MyJsonResponse;
import com.dralatec.mobilereport.http.HttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() throws Exception {
        Phone.start(Phone.DEVICE);
    }

    @Test
    public void loginScreenShowsTheDeviceId() {
        // The device id passed to Phone.start must appear in the imei_tv field.
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(Phone.DEVICE, ((EditText) activity.findViewById(R.id.imei_tv)).getText().toString());
    }

    @Test
    public void emptyVersionListLeavesSignInOpen() throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        Phone.settle();
        LoginPresenter presenter = new LoginPresenter((LoginFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        // Replaces the private mModel field. The stub calls httpClientSuccess synchronously with
        // an empty data array and the message "没有新版本".
        ReflectionHelpers.setField(presenter, "mModel", new LoginModel() {
            @Override
            public void getUpdateInfo(HttpClient.HttpClientListener listener) {
                MyJsonResponse none = new MyJsonResponse();
                none.message = "没有新版本";
                none.data = "[]";
                listener.httpClientSuccess(none);
            }
        });
        // Disabling the button first means the later clickable check can only pass if handling the
        // empty version list turns it back on.
        activity.findViewById(R.id.btnSure).setClickable(false);
        presenter.getUpdataInfo();
        Phone.settle();
        assertEquals("没有新版本", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.btnSure).isClickable());
    }
}
