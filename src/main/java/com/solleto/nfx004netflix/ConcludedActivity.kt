/*
 * Shows a closing message and a scannable QR code that leads to a survey tagged with the viewer's
 * session data. onCreate reads the member id and rotation from the shared Globals.SESSION map and
 * builds the survey URL from them. It then fills the text view and draws the URL as a bitmap with
 * getQrCodeBitmap.
 */
package com.solleto.nfx004netflix

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.solleto.nfx004netflix.data.Globals

class ConcludedActivity : AppCompatActivity()
{
    var tvConcluded: TextView? = null
    var ivQRCode: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_concluded)

        // สร้าง URL พร้อมข้อมูลผู้ใช้งาน
        val memberid: String? = Globals.SESSION["memberid"]
        val rotation: String? = Globals.SESSION["rotation"]
        // If either session key is missing, Kotlin string templates insert the literal text "null"
        // into the query.
        val surveyurl: String = "https://www.research.net/r/F9FC5V5?mid=$memberid&rot=$rotation"
        val concludedmsg: String? = "Your viewing experience has ended! Please use your smartphone to scan the QR code that will appear below to proceed to your survey."

        tvConcluded = findViewById<TextView>(R.id.tvConcluded)
        if (tvConcluded != null) {
            tvConcluded!!.text = concludedmsg
        }

        ivQRCode = findViewById<ImageView>(R.id.ivQRCode)
        if (ivQRCode != null) {
            ivQRCode!!.setImageBitmap(getQrCodeBitmap(surveyurl))
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Maps rotation codes C1R1 to C1R8 onto "1" to "8"; null or any other code falls back to "1".
     */
    fun translateCell(rot: String?): String
    {
        return when (rot)
        {
            "C1R1" -> "1"
            "C1R2" -> "2"
            "C1R3" -> "3"
            "C1R4" -> "4"
            "C1R5" -> "5"
            "C1R6" -> "6"
            "C1R7" -> "7"
            "C1R8" -> "8"
            else -> {
                "1"
            }
        }
    }

    fun getQrCodeBitmap(url: String): Bitmap
    {
        // แปลง URL เป็น QR Code Bitmap
        val hints = HashMap<EncodeHintType, Any>()
        // The margin is the quiet zone around the code, counted in modules rather than pixels.
        hints[EncodeHintType.MARGIN] = 1 // กำหนดระยะขอบ QR
        val size = 512
        val writer = QRCodeWriter()
        // The encoder scales the module grid to fill the requested 512 by 512 size, and throws
        // WriterException if the text cannot be encoded.
        val bitMatrix: BitMatrix = writer.encode(
            url,
            BarcodeFormat.QR_CODE,
            size,
            size,
            hints
        )
        // ใช้ BitMatrix แปลงเป็น Bitmap
        var qrImg: Bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565)
        // Copies the matrix one pixel at a time, which is 262,144 setPixel calls on the UI thread;
        // RGB_565 is enough since only black and white are drawn.
        for (x in 0 until size)
        {
            for (y in 0 until size)
            {
                qrImg.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
            }
        }
        return qrImg

    }
}
