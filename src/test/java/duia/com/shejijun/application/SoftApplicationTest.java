package duia.com.shejijun.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lidroid.xutils.util.LogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SoftApplicationTest {

    @Test
    public void processStartsThroughEveryStartUpCall() {
        // Robolectric creates the Application named in the manifest and runs its onCreate
        SoftApplication app = (SoftApplication) RuntimeEnvironment.getApplication();
        assertSame(app, SoftApplication.instance);
        // release build: all log levels off
        assertFalse(SoftApplication.isDebugMode());
        assertFalse(LogUtils.allowD);
        assertFalse(LogUtils.allowE);
        assertFalse(LogUtils.allowWtf);
        // the hot-fix patches of this version were loaded from the app's patch folder
        assertTrue(new File(app.getFilesDir(), "apatch").isDirectory());
    }
}
