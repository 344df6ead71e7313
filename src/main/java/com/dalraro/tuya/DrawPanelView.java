/*
 * Turns touches on the panel into shapes kept as path-and-paint pairs, and repaints them over
 * white, oldest first, with the shape being dragged on top. onTouchEvent reads the public mode dt
 * on every event, builds the in-progress path in current from the down point, and on lift moves it
 * into shapes through add. undo and clearAll only shrink that list. Triangles bypass current:
 * three lifted taps are collected in taps, then added as one closed path.
 */
package com.dalraro.tuya;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drawing panel: paints the finished shapes in the order drawn, plus the one being dragged. The
 * mode dt decides what a touch draws.
 */
public class DrawPanelView extends View {
	public drawtype dt = drawtype.xian;
	private final List<Pair<Path, Paint>> shapes = new ArrayList<Pair<Path, Paint>>();
	/**
	 * Both paints are shared by every stored shape that uses them, so altering one restyles all of
	 * those shapes; rubber erases only by painting white over earlier shapes.
	 */
	private final Paint ink = stroke(Color.BLACK, 4);
	private final Paint rubber = stroke(Color.WHITE, 30);
	/**
	 * Holds x,y pairs for up to three triangle taps; tapCount, which is 0 to 2 between events,
	 * picks the next free pair.
	 */
	private final float[] taps = new float[6];
	private int tapCount;
	private Path current;
	private float downX, downY;

	public DrawPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private static Paint stroke(int color, float width) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(width);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		return paint;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		for (Pair<Path, Paint> shape : shapes) {
			canvas.drawPath(shape.first, shape.second);
		}
		if (current != null) {
			// The live shape takes its paint from the current mode, so a mode change mid-drag
			// changes how it looks until it is stored.
			canvas.drawPath(current, dt == drawtype.xiangpi ? rubber : ink);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		int action = event.getActionMasked();
		if (dt == drawtype.chexiao) {
			return true;
		}
		if (dt == drawtype.sanjiao) {
			// Each tap places a point; the third closes the triangle and starts over.
			if (action == MotionEvent.ACTION_UP) {
				taps[tapCount * 2] = x;
				taps[tapCount * 2 + 1] = y;
				if (++tapCount == 3) {
					tapCount = 0;
					Path path = new Path();
					path.moveTo(taps[0], taps[1]);
					path.lineTo(taps[2], taps[3]);
					path.lineTo(taps[4], taps[5]);
					path.close();
					add(path, ink);
				}
			}
			return true;
		}
		boolean free = dt == drawtype.xian || dt == drawtype.xiangpi;
		if (action == MotionEvent.ACTION_DOWN) {
			downX = x;
			downY = y;
			current = new Path();
			current.moveTo(x, y);
		} else if (current == null) {
			return true;
		} else if (free) {
			// Batched historical points are replayed so fast strokes keep their curve instead of
			// cutting corners between events.
			for (int i = 0; i < event.getHistorySize(); i++) {
				current.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			current.lineTo(x, y);
		} else {
			// Shape modes rebuild the path from the fixed down point on each event, so only the
			// latest finger position counts; down (100,80) then up (140,80) in yuan gives a circle
			// of radius 40.
			current = new Path();
			if (dt == drawtype.yuan) {
				current.addCircle(downX, downY, (float) Math.hypot(x - downX, y - downY), Path.Direction.CW);
			} else if (dt == drawtype.juxing) {
				// min and max order the corners, so dragging in any direction gives the same
				// rectangle.
				current.addRect(Math.min(downX, x), Math.min(downY, y), Math.max(downX, x),
						Math.max(downY, y), Path.Direction.CW);
			} else {
				current.moveTo(downX, downY);
				current.lineTo(x, y);
			}
		}
		// Stored with the paint of the mode at lift time; nulling current stops onDraw from
		// drawing it a second time.
		if (action == MotionEvent.ACTION_UP) {
			add(current, dt == drawtype.xiangpi ? rubber : ink);
			current = null;
		}
		invalidate();
		return true;
	}

	private void add(Path path, Paint paint) {
		shapes.add(new Pair<Path, Paint>(path, paint));
		invalidate();
	}

	/**
	 * Removes the most recent shape, whether stroke, erase or triangle; on an empty list it does
	 * nothing.
	 */
	public void undo() {
		if (!shapes.isEmpty()) {
			shapes.remove(shapes.size() - 1);
			invalidate();
		}
	}

	public void clearAll() {
		shapes.clear();
		invalidate();
	}
}
