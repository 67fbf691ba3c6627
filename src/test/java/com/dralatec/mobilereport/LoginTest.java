package com.dralatec.mobilereport;

import android.widget.EditText;

import com.dralatec.mobilereport.MVP.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() throws Exception {
        Phone.start(Phone.DEVICE);
    }

    @Test
    public void loginScreenShowsTheDeviceId() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(Phone.DEVICE, ((EditText) activity.findViewById(R.id.imei_tv)).getText().toString());
    }
}
