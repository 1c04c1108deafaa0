// The start: launches the app under Robolectric, as the launcher does, and prints the levels.
package puzzlehost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.bratetra.prog.cutekittenspuzzlepro.Data.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        ContentHost.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        GridView grid = activity.findViewById(com.bratetra.prog.cutekittenspuzzlepro.R.id.gridView);
        ContentHost.waitFor(() -> grid.getAdapter() != null);
        ListAdapter levels = grid.getAdapter();
        System.out.println("Levels:");
        for (int i = 0; i < levels.getCount(); i++) {
            Image level = (Image) levels.getItem(i);
            System.out.println("  " + level.getName() + (level.getIs_lock() == 1 ? "  locked" : "  open"));
        }
    }
}
