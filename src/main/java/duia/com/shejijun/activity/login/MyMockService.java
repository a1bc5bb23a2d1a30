/*
 * Bound service that returns a new plain Binder from each onBind call, exposing no operations of
 * its own.
 */
package duia.com.shejijun.activity.login;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class MyMockService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return new Binder();
	}

}
