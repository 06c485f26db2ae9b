/*
 * Checks that ConcludedActivity, built with a member id and rotation already in the shared session
 * map, shows its closing message and a QR code whose decoded text is a survey link carrying both
 * values.
 */
package com.solleto.nfx004netflix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solleto.nfx004netflix.data.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConcludedActivityTest {

    @Test
    public void showsTheMessageAndTheSurveyCodeOfTheSession() throws Exception {
        // Session values are written before the activity is built, because setup runs onCreate,
        // where the screen reads them.
        Globals.SESSION.put("memberid", "12345");
        Globals.SESSION.put("rotation", "C1R3");
        ConcludedActivity activity = Robolectric.buildActivity(ConcludedActivity.class).setup().get();

        TextView tvConcluded = activity.findViewById(R.id.tvConcluded);
        assertTrue(tvConcluded.getText().toString().startsWith("Your viewing experience has ended!"));

        ImageView ivQRCode = activity.findViewById(R.id.ivQRCode);
        Bitmap qr = ((BitmapDrawable) ivQRCode.getDrawable()).getBitmap();
        // Copies the bitmap into a pixel array, converts it to luminance and binarizes it so
        // ZXing's QRCodeReader can decode it; decode throws if no code is found, which fails the
        // test.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // The link's query is expected to end in mid=12345&rot=C1R3, the two session values set
        // above.
        assertEquals("https://www.research.net/r/F9FC5V5?mid=12345&rot=C1R3", new QRCodeReader().decode(image).getText());
    }
}
