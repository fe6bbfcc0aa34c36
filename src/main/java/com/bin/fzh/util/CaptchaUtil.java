/*
 * Draws a code string onto a 120 by 45 bitmap using a lazily created shared instance. The
 * characters are spaced evenly, each with a random color, boldness and skew, and four random lines
 * are drawn over them.
 */
package com.bin.fzh.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 把验证码画成图片，字符略有倾斜并加干扰线
 */
public class CaptchaUtil {

    private static final int WIDTH = 120;
    private static final int HEIGHT = 45;
    private static final int FONT_SIZE = 30;
    private static final int LINE_COUNT = 4;

    private static CaptchaUtil instance;
    private Random random = new Random();

    public static CaptchaUtil getInstance() {
        if (instance == null) {
            instance = new CaptchaUtil();
        }
        return instance;
    }

    public Bitmap createBitmap(String code) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xee, 0xee, 0xee));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        // Splits the width into length + 1 slots. For four characters the step is 24, so the
        // characters start at x 12, 36, 60 and 84. A y of 32 puts the baseline a third of the font
        // size below the middle.
        int step = WIDTH / (code.length() + 1);
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(random.nextBoolean());
            // nextInt(11) gives 0 to 10, so the skew runs from -0.5 to 0.5 in steps of 0.1.
            paint.setTextSkewX(random.nextInt(11) / 10f - 0.5f);
            canvas.drawText(String.valueOf(code.charAt(i)), step * i + step / 2, HEIGHT / 2 + FONT_SIZE / 3, paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    private int randomColor() {
        // Channels stay below 150, so text and lines stay darker than the light gray background.
        return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
    }
}
