/*
 * Opens grid tile 11 and checks that its machine_tv field shows the device id given to
 * Phone.start.
 */
package com.dralatec.mobilereport;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MachineTest {
    @Test
    public void machineNumberIsTheDeviceId() throws Exception {
        Phone.start(Phone.DEVICE);
        EditText number = Phone.openTile(11).findViewById(R.id.machine_tv);
        assertEquals(Phone.DEVICE, number.getText().toString());
    }
}
