/*
 * Renders the three gauge views into 200 × 200 bitmaps with native graphics, recording each string
 * drawn through a Canvas subclass. gauge first draws with no server, which must give a failure
 * toast, no text and a transparent pixel at 3 o'clock. After the server starts, one draw sends the
 * request, and the reply marks the view dirty. A further draw paints the ring colour and the
 * number.
 */
package com.garrenex.zhxl.videoplay;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.garrenex.zhxl.videoplay.view.Rund1;
import com.garrenex.zhxl.videoplay.view.Rund2;
import com.garrenex.zhxl.videoplay.view.Rund3;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GaugeTest extends AppTest {
    /**
     * Texts from all draws in one test go into this list. gauge checks it is still empty after the
     * first two draws, so at the end it holds only the final number.
     */
    private final List<String> texts = new ArrayList<>();

    /** Draws v at 200 x 200 px. */
    private Bitmap draw(View v) {
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        v.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 200, 200);
        v.draw(new Canvas(b) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                super.drawText(text, x, y, paint);
            }
        });
        return b;
    }

    /** No server: a toast and no ring; then the server's count asks for a redraw, which paints the ring (colour at 3 o'clock) and number. */
    private Bitmap gauge(View v, int ring, String number) {
        Bitmap none = draw(v);
        waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        // 0 is a fully transparent pixel, so no ring was drawn.
        assertEquals(0, none.getPixel(196, 100));
        assertTrue(texts.isEmpty());
        startServer();
        // This draw happens before any reply, so it also paints no text.
        draw(v);
        waitFor(v::isDirty);
        assertTrue(texts.isEmpty());
        Bitmap b = draw(v);
        assertEquals(List.of(number), texts);
        assertEquals(ring, b.getPixel(196, 100));
        return b;
    }

    @Test
    public void rund1ShowsTheOnlinePercentage() {
        Bitmap b = gauge(new Rund1(app()), Color.GREEN, "80%");
        // 80% of the ring is green; at 324 degrees it is still grey
        assertEquals(Color.GRAY, b.getPixel(178, 44));
        // (100, 196) is at 6 o'clock, 90° clockwise, inside the 288° green arc.
        assertEquals(Color.GREEN, b.getPixel(100, 196));
    }

    @Test
    public void rund2ShowsTheOfflineCount() {
        // For Rund2 and Rund3 the ring is red even at 324°, so the whole circle takes the count's
        // colour.
        assertEquals(Color.RED, gauge(new Rund2(app()), Color.RED, "1").getPixel(178, 44));
    }

    @Test
    public void rund3ShowsTheAlarmEvents() {
        assertEquals(Color.RED, gauge(new Rund3(app()), Color.RED, "3").getPixel(178, 44));
    }
}
