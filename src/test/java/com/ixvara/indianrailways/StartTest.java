package com.ixvara.indianrailways;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void launcherShowsTheHomeMenu() {
        Indian_Railways_IRCTC_Train_PNR_MainActivity activity = launch();
        List<String> labels = homeLabels(activity);
        assertEquals(22, labels.size());
        assertEquals("PNR status", labels.get(0));
        assertEquals("More", labels.get(21));
    }
}
