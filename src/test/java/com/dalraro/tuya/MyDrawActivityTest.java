/*
 * Exercises the drawing panel end to end in a landscape Robolectric run. Each test starts the
 * launcher activity, picks a mode by clicking its button, feeds synthetic touch sequences through
 * touch, and renders the panel into a bitmap with shot. Pixels chosen to lie on, inside or outside
 * the expected outline are then probed with ink. NATIVE graphics mode makes the canvas produce
 * real pixels for those checks.
 */
package com.dalraro.tuya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.Button;

/** Starts the app as the launcher does, then draws on its panel through the buttons and touches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyDrawActivityTest {
	private Intent launch;
	private MyDrawActivity activity;
	private DrawPanelView panel;

	@Before
	public void start() {
		// Resolves the activity the launcher would start, so the first test also confirms the
		// app's entry point.
		launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dalraro.tuya");
		activity = Robolectric.buildActivity(MyDrawActivity.class, launch).setup().get();
		panel = activity.findViewById(R.id.draw_panel_view);
	}

	/** Down at the first point, moves through the middle ones, up at the last. */
	private void touch(float... xy) {
		// The array index doubles as the event time; a single pair yields only a down, so callers
		// pass at least two pairs to get a stroke that is stored.
		for (int i = 0; i < xy.length; i += 2) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			panel.dispatchTouchEvent(MotionEvent.obtain(0, i, action, xy[i], xy[i + 1], 0));
		}
	}

	private Bitmap shot() {
		Bitmap bitmap = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
		panel.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static boolean ink(Bitmap bitmap, int x, int y) {
		// The white background has red 255 and black ink red 0, so a value below 128 means the
		// pixel is mostly covered by black; white eraser strokes read as blank.
		return Color.red(bitmap.getPixel(x, y)) < 128;
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void launcherShowsPanelAndEightLabelledButtons() {
		assertEquals(MyDrawActivity.class.getName(), launch.getComponent().getClassName());
		// A height above 150 leaves room for the test touches, which reach y 120.
		assertTrue(panel.isShown() && panel.getHeight() > 150);
		int[] ids = { R.id.yuan, R.id.zhixian, R.id.xian, R.id.juxing, R.id.sanjiao, R.id.xiangpi,
				R.id.chexiao, R.id.qingkong };
		String[] words = { "圆", "直线", "线", "矩形", "三角", "橡皮", "撤销", "清空" };
		for (int i = 0; i < ids.length; i++) {
			Button button = activity.findViewById(ids[i]);
			assertEquals(words[i], button.getText().toString());
			// Each button's right edge must fall within the panel's width.
			assertTrue(button.isShown() && button.getRight() <= panel.getWidth());
		}
	}

	@Test
	public void circleFromCentreToFinger() {
		click(R.id.yuan);
		// Centre (100,80) and final finger (140,80) give radius 40; the move to (130,80) is
		// replaced, and (120,80) inside and (160,80) outside stay blank.
		touch(100, 80, 130, 80, 140, 80);
		Bitmap b = shot();
		assertTrue(ink(b, 140, 80) && ink(b, 60, 80) && ink(b, 100, 120) && ink(b, 100, 40));
		assertFalse(ink(b, 100, 80) || ink(b, 120, 80) || ink(b, 160, 80));
	}

	@Test
	public void straightLineIgnoresPath() {
		click(R.id.zhixian);
		// Down (20,20), up (120,20): the line runs along y 20 through (70,20), while the move
		// point (60,100) and (40,60) on the way to it stay blank.
		touch(20, 20, 60, 100, 120, 20);
		Bitmap b = shot();
		assertTrue(ink(b, 70, 20));
		assertFalse(ink(b, 60, 100) || ink(b, 40, 60));
	}

	@Test
	public void freehandFollowsFinger() {
		// Clicking juxing first checks that a later mode click replaces it.
		click(R.id.juxing);
		click(R.id.xian);
		touch(20, 20, 100, 20, 100, 100);
		Bitmap b = shot();
		assertTrue(ink(b, 60, 20) && ink(b, 100, 60));
		// (60,60) lies on the diagonal a straight line would take, so it stays blank for the
		// L-shaped stroke.
		assertFalse(ink(b, 60, 60));
	}

	@Test
	public void rectangleFromOppositeCorners() {
		click(R.id.juxing);
		// Corners (40,30) and (140,110) span x 40 to 140 and y 30 to 110; the rectangle to the
		// intermediate (200,10) is replaced.
		touch(40, 30, 200, 10, 140, 110);
		Bitmap b = shot();
		assertTrue(ink(b, 90, 30) && ink(b, 140, 70) && ink(b, 90, 110) && ink(b, 40, 70));
		assertFalse(ink(b, 90, 70) || ink(b, 200, 10) || ink(b, 170, 70));
	}

	@Test
	public void triangleTakesThreeTaps() {
		click(R.id.sanjiao);
		assertEquals("请开始点击，确定3个点！", ShadowToast.getTextOfLatestToast());
		// Each call is a down and an up at one point; only the up places a vertex, so two taps
		// leave the canvas blank.
		touch(20, 100, 20, 100);
		touch(120, 100, 120, 100);
		assertFalse(ink(shot(), 70, 100));
		touch(70, 20, 70, 20);
		Bitmap b = shot();
		// Vertices (20,100), (120,100), (70,20): (70,100) lies on the base, (45,60) and (95,60)
		// are midpoints of the sides, and (70,70) is inside.
		assertTrue(ink(b, 70, 100) && ink(b, 45, 60) && ink(b, 95, 60));
		assertFalse(ink(b, 70, 70));
	}

	@Test
	public void eraserClearsUnderItsStrokeAndUndoTakesItBack() {
		// Drawn in the default mode, before any button is clicked.
		touch(20, 50, 200, 50);
		click(R.id.xiangpi);
		// The 30-wide white stroke at x 100 covers about x 85 to 115, so (110,50) is erased and
		// (50,50) is not.
		touch(100, 20, 100, 80);
		Bitmap b = shot();
		assertTrue(ink(b, 50, 50));
		assertFalse(ink(b, 100, 50) || ink(b, 110, 50));
		// Undo drops the eraser stroke, the last shape, which brings the black line back.
		click(R.id.chexiao);
		assertTrue(ink(shot(), 100, 50));
	}

	@Test
	public void undoRemovesLastShapeOnly() {
		// Undo with nothing drawn must not fail.
		click(R.id.chexiao);
		click(R.id.zhixian);
		touch(20, 30, 200, 30);
		touch(20, 80, 200, 80);
		click(R.id.chexiao);
		Bitmap b = shot();
		assertTrue(ink(b, 100, 30));
		assertFalse(ink(b, 100, 80));
		// The test expects the chexiao button to leave the chosen mode in place.
		assertEquals(drawtype.zhixian, panel.dt);
	}

	@Test
	public void clearAllRemovesEveryShape() {
		click(R.id.juxing);
		touch(20, 20, 100, 100);
		touch(120, 20, 200, 100);
		click(R.id.qingkong);
		Bitmap b = shot();
		// (60,20) and (160,20) lie on the top edges of the two rectangles.
		assertFalse(ink(b, 60, 20) || ink(b, 160, 20));
		assertEquals(drawtype.juxing, panel.dt);
	}
}
