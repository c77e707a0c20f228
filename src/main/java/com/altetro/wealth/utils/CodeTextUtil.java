/*
 * Draws a four-character captcha. createBitmap picks a fresh random code, stores it for getCode,
 * and renders it in random dark colours on a light grey background with three random lines over
 * it. getCode returns null until createBitmap has run.
 */
package com.altetro.wealth.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 生成图文验证码图片，每次 createBitmap 换一个新码
 */
public class CodeTextUtil {

    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final int CODE_LENGTH = 4;

    private final int width;
    private final int height;
    private final Random random = new Random();
    private String code;

    public CodeTextUtil(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        code = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(height * 0.7f);
        paint.setFakeBoldText(true);
        // The width is split into five slots for four chars. A width of 200 gives step 40, so the
        // chars start at x = 20, 60, 100 and 140.
        float step = (float) width / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            // The baseline sits at 75% of the height, shifted by up to ±10%. A height of 60 gives
            // 45 + [0,12] − 6, which is 39 to 51. The +1 keeps nextInt's bound positive when
            // height is below 5.
            canvas.drawText(String.valueOf(code.charAt(i)), step * (i + 0.5f),
                    height * 0.75f + random.nextInt(height / 5 + 1) - height / 10f, paint);
        }
        // 干扰线
        paint.setStrokeWidth(2);
        for (int i = 0; i < 3; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(width), random.nextInt(height),
                    random.nextInt(width), random.nextInt(height), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Every channel stays below 160, so each colour is darker than the 238 grey background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
