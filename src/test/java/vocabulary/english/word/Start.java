/*
 * Renders the launcher screen and the first quiz screen to PNG files under NATIVE graphics mode,
 * which draws real pixels. The launcher is looked up through the package manager rather than
 * named. The quiz is built from the Intent that the Start tap recorded, because Robolectric only
 * records started activities.
 */
package vocabulary.english.word;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric, the host, launches the manifest's launcher activity, taps Start, and
 * saves the Login screen and the first quiz page as target/login.png and target/quiz.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// This is null when the manifest declares no launcher activity, and the next line would
		// then fail.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity login = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		save(login, "target/login.png");

		login.findViewById(R.id.start).performClick();
		Activity quiz = Robolectric.buildActivity(MainViewPager.class, shadowOf(login).getNextStartedActivity())
				.setup().get();
		save(quiz, "target/quiz.png");
	}

	static void save(Activity activity, String file) throws Exception {
		// Idling first runs pending layout, so the decor view has its size before it is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The file needs an existing directory; quality 100 has no effect on lossless PNG.
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
