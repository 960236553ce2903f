/*
 * Walks the app's screens in order under Robolectric. It starts from the launcher intent, builds
 * each activity with setup(), and idles 100 ms so it lays out. It then prints every visible
 * non-empty text and saves the decor view as a PNG. A further second of idling lets a screen such
 * as the splash start its successor, and the first activity it started becomes the next screen.
 * The loop ends when a screen starts nothing; earlier activities are left as they are.
 */
package pl.sylafen.daylight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does: the manifest's launcher activity, then each activity the
 * app itself opens. Prints each screen's texts and writes it to target/screen-N-Name.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		// The launch intent names the manifest's launcher activity; if there is none it is null
		// and the loop never runs.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		for (int screen = 1; intent != null; screen++)
		{
			// The intent is passed to the builder, so the activity sees the extras its caller put
			// in.
			Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
			shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			View root = activity.getWindow().getDecorView();
			System.out.println("== " + activity.getClass().getSimpleName());
			printTexts(root);
			// The bitmap takes the decor view's laid-out size; a zero width or height there makes
			// createBitmap throw.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			// Real pixels are drawn only because the class runs in GraphicsMode NATIVE.
			root.draw(new Canvas(bitmap));
			// The path is relative to the working directory, and the target folder must already
			// exist or the stream fails to open.
			try (FileOutputStream out = new FileOutputStream("target/screen-" + screen + "-" + activity.getClass().getSimpleName() + ".png"))
			{
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			// The splash opens the next screen after its one-second timer.
			shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			// Takes only the first activity this screen started; any others it started are not
			// shown.
			intent = shadowOf(activity).getNextStartedActivity();
		}
	}

	private static void printTexts(View view)
	{
		// A hidden or gone view skips its whole subtree, so texts inside it are not printed.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
