/*
 * Shows a 5×5 bingo card that the player marks by tapping, and speaks the text of two free input
 * fields aloud. The card state lives in the boxes grid. On each resume, init loads that grid from
 * the "settings" shared preferences, or deals and saves a new one, then drawCard writes the
 * numbers and boxColor paints the open, closed and completed-line cells. Every cell tap goes
 * through boxToggle, which flips one cell, saves the whole grid and repaints. Text-to-speech is
 * created in onCreate and gets its voice only once onInit reports success, and attachBaseContext
 * applies a saved language before any resources load.
 */
package jp.evtetro.bingomachine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.speech.tts.Voice
import android.util.DisplayMetrics
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

import java.util.Locale

/**
 * Implements OnInitListener because the engine is built with this activity as its listener, so the
 * engine calls onInit here when it is ready.
 */
class CardActivity : AppCompatActivity(), TextToSpeech.OnInitListener {

    private lateinit var vTextCancel: TextView
    private lateinit var textToSpeech: TextToSpeech

    private lateinit var vTextCard1: TextView
    private lateinit var vTextCard2: TextView
    private lateinit var vTextCard3: TextView
    private lateinit var vTextCard4: TextView
    private lateinit var vTextCard5: TextView
    private lateinit var vTextCard6: TextView
    private lateinit var vTextCard7: TextView
    private lateinit var vTextCard8: TextView
    private lateinit var vTextCard9: TextView
    private lateinit var vTextCard10: TextView
    private lateinit var vTextCard11: TextView
    private lateinit var vTextCard12: TextView
    private lateinit var vTextCard13: TextView
    private lateinit var vTextCard14: TextView
    private lateinit var vTextCard15: TextView
    private lateinit var vTextCard16: TextView
    private lateinit var vTextCard17: TextView
    private lateinit var vTextCard18: TextView
    private lateinit var vTextCard19: TextView
    private lateinit var vTextCard20: TextView
    private lateinit var vTextCard21: TextView
    private lateinit var vTextCard22: TextView
    private lateinit var vTextCard23: TextView
    private lateinit var vTextCard24: TextView
    private lateinit var vTextCard25: TextView

    private lateinit var vEditTextFree1: EditText
    private lateinit var vTextViewFree1: TextView
    private lateinit var vEditTextFree2: EditText
    private lateinit var vTextViewFree2: TextView

    /**
     * Voice name passed in the launching intent; setSpeechVoiceName matches it against the
     * engine's installed voice names.
     */
    private var speechVoice: String = ""
    // カードのテキストビューの配列
    private var cardNumberViews: Array<TextView> = arrayOf()
    // 背景の色
    private var colorBackOpen: Int = 0
    private var colorBackClose: Int = 0
    // 前景の色
    private var colorForeOpen: Int = 0
    private var colorForeClose: Int = 0
    /**
     * Text colour that replaces the open text colour on every cell of a completed row, column or
     * diagonal.
     */
    private var colorForeBingo: Int = 0

    // ビンゴカードのデータのクラス
    data class Box(
        var num: Int,       // カードの番号
        var open: Boolean   // カードが開いているかどうか
    )

    // ビンゴカードのデータの2次元配列
    private var boxes = arrayOf(
        arrayOf(Box(0, false), Box(0, false), Box(0, false), Box(0, false), Box(0, false)),
        arrayOf(Box(0, false), Box(0, false), Box(0, false), Box(0, false), Box(0, false)),
        arrayOf(Box(0, false), Box(0, false), Box(0, false), Box(0, false), Box(0, false)),
        arrayOf(Box(0, false), Box(0, false), Box(0, false), Box(0, false), Box(0, false)),
        arrayOf(Box(0, false), Box(0, false), Box(0, false), Box(0, false), Box(0, false))
    )

    /**
     * Replaced in onCreate by the intent's textSizeCard extra; drawCard applies it through
     * TextView.textSize, which reads the value in sp.
     */
    private var textSizeCard: Int = 30  // カードの番号の文字の大きさ

    private lateinit var adView: AdView
    private lateinit var vAdContainer: LinearLayout

    //アダプティブの広告サイズを取得
    private fun getAdSize(): AdSize {
        //画面サイズを取得
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        //画面幅を取得
        var adWidthPixels = vAdContainer.width.toFloat()
        // Before the first layout pass the container still reports a width of 0, so the full
        // screen width is used instead.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        //px指定の幅をdp値に変換しtoIntで小数を落とす
        val adWidth = (adWidthPixels / density).toInt()
        // Example: a 1080 px width at density 2.625 gives 411 dp, and the banner height is then
        // picked for that width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card)
        supportActionBar?.hide()

        // Every lateinit view must be bound here, because init runs from onResume right after
        // onCreate and reads all 25 card views.
        vTextCancel = findViewById(R.id.textCancel)
        vTextCard1 = findViewById(R.id.textCard1)
        vTextCard2 = findViewById(R.id.textCard2)
        vTextCard3 = findViewById(R.id.textCard3)
        vTextCard4 = findViewById(R.id.textCard4)
        vTextCard5 = findViewById(R.id.textCard5)
        vTextCard6 = findViewById(R.id.textCard6)
        vTextCard7 = findViewById(R.id.textCard7)
        vTextCard8 = findViewById(R.id.textCard8)
        vTextCard9 = findViewById(R.id.textCard9)
        vTextCard10 = findViewById(R.id.textCard10)
        vTextCard11 = findViewById(R.id.textCard11)
        vTextCard12 = findViewById(R.id.textCard12)
        vTextCard13 = findViewById(R.id.textCard13)
        vTextCard14 = findViewById(R.id.textCard14)
        vTextCard15 = findViewById(R.id.textCard15)
        vTextCard16 = findViewById(R.id.textCard16)
        vTextCard17 = findViewById(R.id.textCard17)
        vTextCard18 = findViewById(R.id.textCard18)
        vTextCard19 = findViewById(R.id.textCard19)
        vTextCard20 = findViewById(R.id.textCard20)
        vTextCard21 = findViewById(R.id.textCard21)
        vTextCard22 = findViewById(R.id.textCard22)
        vTextCard23 = findViewById(R.id.textCard23)
        vTextCard24 = findViewById(R.id.textCard24)
        vTextCard25 = findViewById(R.id.textCard25)

        vEditTextFree1 = findViewById(R.id.editTextFree1)
        vTextViewFree1 = findViewById(R.id.textViewFree1)
        vEditTextFree2 = findViewById(R.id.editTextFree2)
        vTextViewFree2 = findViewById(R.id.textViewFree2)

        vAdContainer = findViewById(R.id.ad_container)

        vTextCancel.setOnClickListener() { onClickCancel() }
        vTextCard1.setOnClickListener() { onClickBox1() }
        vTextCard2.setOnClickListener() { onClickBox2() }
        vTextCard3.setOnClickListener() { onClickBox3() }
        vTextCard4.setOnClickListener() { onClickBox4() }
        vTextCard5.setOnClickListener() { onClickBox5() }
        vTextCard6.setOnClickListener() { onClickBox6() }
        vTextCard7.setOnClickListener() { onClickBox7() }
        vTextCard8.setOnClickListener() { onClickBox8() }
        vTextCard9.setOnClickListener() { onClickBox9() }
        vTextCard10.setOnClickListener() { onClickBox10() }
        vTextCard11.setOnClickListener() { onClickBox11() }
        vTextCard12.setOnClickListener() { onClickBox12() }
        // vTextCard13, the centre boxes[2][2], gets no listener, so the free space cannot be
        // toggled; drawCard keeps it open.
        vTextCard14.setOnClickListener() { onClickBox14() }
        vTextCard15.setOnClickListener() { onClickBox15() }
        vTextCard16.setOnClickListener() { onClickBox16() }
        vTextCard17.setOnClickListener() { onClickBox17() }
        vTextCard18.setOnClickListener() { onClickBox18() }
        vTextCard19.setOnClickListener() { onClickBox19() }
        vTextCard20.setOnClickListener() { onClickBox20() }
        vTextCard21.setOnClickListener() { onClickBox21() }
        vTextCard22.setOnClickListener() { onClickBox22() }
        vTextCard23.setOnClickListener() { onClickBox23() }
        vTextCard24.setOnClickListener() { onClickBox24() }
        vTextCard25.setOnClickListener() { onClickBox25() }

        // Each speak view reads its edit field at tap time, so whatever text is current gets
        // spoken.
        vTextViewFree1.setOnClickListener() {
            speakText(vEditTextFree1.text.toString())
        }

        vTextViewFree2.setOnClickListener() {
            speakText(vEditTextFree2.text.toString())
        }

        // Falls back to 30 when the extra is absent.
        textSizeCard = intent.getIntExtra("textSizeCard", 30)
        speechVoice = intent.getStringExtra("speechVoice").toString()

        // The engine starts asynchronously and reports through onInit; a speakText call before
        // then may produce no speech.
        textToSpeech = TextToSpeech(this, this)
        // All three callbacks are empty, so utterance progress changes no state here.
        textToSpeech.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) {
            }

            override fun onDone(utteranceId: String) {
            }

            override fun onError(utteranceId: String?) {
            }
        })

        //広告
        MobileAds.initialize(this) {}
        // The view is added to the container before sizing so that getAdSize can read the
        // container's width, or fall back to the screen width if layout has not happened yet.
        adView = AdView(this)
        vAdContainer.addView(adView)
        adView.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        adView.setAdSize(getAdSize())
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    override fun onInit(status: Int) {
        // A voice is chosen only on SUCCESS; with any other status the engine keeps whatever voice
        // it has.
        if (status == TextToSpeech.SUCCESS) {
            setSpeechVoiceName()
        }
    }

    //-----------------------------------
    //結果を返してキャンセルボタンを押された
    private fun onClickCancel() {
        // Always reports RESULT_CANCELED with an empty intent; the card itself is kept in
        // preferences rather than returned.
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
    }

    //-----------------------------------
    override fun onResume() {
        super.onResume()
        // Rebuilding from saved state on every resume lets the marks survive when the activity is
        // left or recreated.
        init()
    }

    //-----------------------------------
    override fun onDestroy() {
        // Releases the speech engine, so speakText must not run after this point.
        textToSpeech.shutdown()
        super.onDestroy()
    }

    //-----------------------------------
    private fun init() {
        // The order maps boxes[i][j] to index 5*i+j; for example, boxes[3][1] is index 16, which
        // is vTextCard17.
        cardNumberViews = arrayOf(
            vTextCard1, vTextCard2, vTextCard3, vTextCard4, vTextCard5,
            vTextCard6, vTextCard7, vTextCard8, vTextCard9, vTextCard10,
            vTextCard11, vTextCard12, vTextCard13, vTextCard14, vTextCard15,
            vTextCard16, vTextCard17, vTextCard18, vTextCard19, vTextCard20,
            vTextCard21, vTextCard22, vTextCard23, vTextCard24, vTextCard25
        )
        colorBackOpen = ContextCompat.getColor(this, R.color.card_open_bg)
        colorBackClose = ContextCompat.getColor(this, R.color.card_close_bg)
        colorForeOpen = ContextCompat.getColor(this, R.color.white)
        colorForeClose = ContextCompat.getColor(this, R.color.black)
        colorForeBingo = ContextCompat.getColor(this, R.color.yellow)

        // A fresh card is saved at once, so it stays the same on every resume until it is reset.
        if (!loadCardStates()) {
            newCard()
            saveCardStates()
        }
        // drawCard sets each cell's text and size, then boxColor repaints every cell's colours,
        // including the completed-line highlight.
        drawCard()
        boxColor()
    }

    //-----------------------------------
    private fun newCard() {
        // Group i deals 5 distinct numbers from 15*i+1 to 15*i+15; for example, i=2 picks from
        // 31..45. The groups never overlap, so no number repeats on the card, and every cell
        // starts closed.
        for (i in 0..4) {
            var numbers: Array<Int> = arrayOf()
            for (j in 1..15) {
                numbers += 15 * i + j
            }
            // Shuffling all 15 candidates and taking the first five gives a random pick without
            // repeats.
            numbers.shuffle()
            for (j in 0..4) {
                boxes[i][j].num = numbers[j]
                boxes[i][j].open = false
            }
        }
    }

    //-----------------------------------
    private fun drawCard() {
        for (i in 0..4) {
            for (j in 0..4) {
                // Converts the grid position to the flat view index, e.g. i=4, j=0 gives 20.
                val viewIndex = 5 * i + j
                cardNumberViews[viewIndex].text = boxes[i][j].num.toString()
                var backColor = colorBackClose
                var foreColor = colorForeClose
                if (boxes[i][j].open) {
                    backColor = colorBackOpen
                    foreColor = colorForeOpen
                }
                cardNumberViews[viewIndex].setBackgroundColor(backColor)
                cardNumberViews[viewIndex].setTextColor(foreColor)
                cardNumberViews[viewIndex].textSize = textSizeCard.toFloat()
            }
        }
        // The centre is forced open and labelled F whatever number was dealt or flag was saved;
        // this open flag reaches storage on the next toggle.
        boxes[2][2].open = true
        cardNumberViews[12].text = "F"
        cardNumberViews[12].setBackgroundColor(colorBackOpen)
        cardNumberViews[12].setTextColor(colorForeOpen)
    }

    //-----------------------------------
    private fun onClickBox1() { boxToggle(0, 0) }
    private fun onClickBox2() { boxToggle(0, 1) }
    private fun onClickBox3() { boxToggle(0, 2) }
    private fun onClickBox4() { boxToggle(0, 3) }
    private fun onClickBox5() { boxToggle(0, 4) }
    private fun onClickBox6() { boxToggle(1, 0) }
    private fun onClickBox7() { boxToggle(1, 1) }
    private fun onClickBox8() { boxToggle(1, 2) }
    private fun onClickBox9() { boxToggle(1, 3) }
    private fun onClickBox10() { boxToggle(1, 4) }
    private fun onClickBox11() { boxToggle(2, 0) }
    private fun onClickBox12() { boxToggle(2, 1) }
    private fun onClickBox14() { boxToggle(2, 3) }
    private fun onClickBox15() { boxToggle(2, 4) }
    private fun onClickBox16() { boxToggle(3, 0) }
    private fun onClickBox17() { boxToggle(3, 1) }
    private fun onClickBox18() { boxToggle(3, 2) }
    private fun onClickBox19() { boxToggle(3, 3) }
    private fun onClickBox20() { boxToggle(3, 4) }
    private fun onClickBox21() { boxToggle(4, 0) }
    private fun onClickBox22() { boxToggle(4, 1) }
    private fun onClickBox23() { boxToggle(4, 2) }
    private fun onClickBox24() { boxToggle(4, 3) }
    private fun onClickBox25() { boxToggle(4, 4) }

    //-----------------------------------
    private fun boxToggle(x: Int, y: Int) {
        // Saving before repainting keeps the stored card equal to the displayed marks after every
        // tap.
        boxes[x][y].open = !boxes[x][y].open
        saveCardStates()
        boxColor()
    }

    //-----------------------------------
    private fun boxColor() {
        // The first pass paints every cell as open or closed. The line checks below change only
        // the text colour, so they must run after this pass or their highlight would be
        // overwritten.
        for (i in 0..4) {
            for (j in 0..4) {
                if (boxes[i][j].open) {
                    val viewIndex = 5 * i + j
                    cardNumberViews[viewIndex].setBackgroundColor(colorBackOpen)
                    cardNumberViews[viewIndex].setTextColor(colorForeOpen)
                } else {
                    val viewIndex = 5 * i + j
                    cardNumberViews[viewIndex].setBackgroundColor(colorBackClose)
                    cardNumberViews[viewIndex].setTextColor(colorForeClose)
                }
            }
        }
        // Rows: a group i whose five boxes[i][j] are all open gets the bingo text colour.
        for (i in 0..4) {
            var bingo = true
            for (j in 0..4) {
                if (!boxes[i][j].open) {
                    bingo = false
                }
            }
            if (bingo) {
                for (j in 0..4) {
                    val viewIndex = 5 * i + j
                    cardNumberViews[viewIndex].setTextColor(colorForeBingo)
                }
            }
        }
        // Columns swap the indices to boxes[j][i]; for example, i=1 checks and colours view
        // indices 1, 6, 11, 16 and 21.
        for (i in 0..4) {
            var bingo = true
            for (j in 0..4) {
                if (!boxes[j][i].open) {
                    bingo = false
                }
            }
            if (bingo) {
                for (j in 0..4) {
                    val viewIndex = 5 * j + i
                    cardNumberViews[viewIndex].setTextColor(colorForeBingo)
                }
            }
        }
        // The centre is not tested because drawCard keeps boxes[2][2] open; this diagonal colours
        // views 0, 6, 12, 18 and 24.
        if (boxes[0][0].open && boxes[1][1].open && boxes[3][3].open && boxes[4][4].open) {
            cardNumberViews[0].setTextColor(colorForeBingo)
            cardNumberViews[6].setTextColor(colorForeBingo)
            cardNumberViews[12].setTextColor(colorForeBingo)
            cardNumberViews[18].setTextColor(colorForeBingo)
            cardNumberViews[24].setTextColor(colorForeBingo)
        }
        // Anti-diagonal check, again without the centre; it colours views 4, 8, 12, 16 and 20.
        if (boxes[0][4].open && boxes[1][3].open && boxes[3][1].open && boxes[4][0].open ) {
            cardNumberViews[4].setTextColor(colorForeBingo)
            cardNumberViews[8].setTextColor(colorForeBingo)
            cardNumberViews[12].setTextColor(colorForeBingo)
            cardNumberViews[16].setTextColor(colorForeBingo)
            cardNumberViews[20].setTextColor(colorForeBingo)
        }
    }

    //-----------------------------------
    private fun speakText(text: String) {
        // QUEUE_FLUSH drops anything still being spoken so the new text starts at once, and the
        // same utterance id is used for every call.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "utteranceId")
    }

    //-----------------------------------
    private fun setSpeechVoiceName() {
        // Looks for the intent's voice name among the installed voices; when nothing matches, the
        // engine's default voice is used instead.
        var voice: Voice? = textToSpeech.voices.find { it.name == speechVoice }
        if (voice == null) {
            voice = textToSpeech.defaultVoice
        }
        textToSpeech.setVoice(voice)
    }

    //-----------------------------------
    private fun saveCardStates() {
        // Writes the 25 cells in row-major order as num:open, each followed by a comma, e.g.
        // "7:false,12:true,...,".
        var data: String = ""
        for (i in 0..4) {
            for (j in 0..4) {
                data += boxes[i][j].num.toString() + ":" + boxes[i][j].open.toString() + ","
            }
        }
        // Uses the same "settings" file that attachBaseContext reads the language from; apply
        // stores the change asynchronously.
        val sharedPreferences = getSharedPreferences("settings", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString("card", data)
        editor.apply()
    }

    //-----------------------------------
    private fun loadCardStates(): Boolean {
        val sharedPreferences = getSharedPreferences("settings", Context.MODE_PRIVATE)
        // Missing or empty data means no card has been saved, and the false return tells init to
        // deal a new one.
        var data: String = sharedPreferences.getString("card", "") ?: ""
        if (data == "") {
            return false
        }
        // Appending a comma keeps the split safe on a trailing or empty tail, and appending a
        // colon below ensures fields has a second element, so an entry with no flag reads as closed
        // instead of throwing. A non-numeric number field still makes toInt throw.
        var entries = (data + ",").split(",")
        // Entries are read in the same row-major order in which saveCardStates writes them, so
        // entry idx belongs to boxes[idx / 5][idx % 5].
        var idx = 0
        for (i in 0..4) {
            for (j in 0..4) {
                var fields = (entries[idx] + ":").split(":")
                val num = fields[0].toInt()
                // Any flag text other than exactly "true" reads as closed.
                val open = (fields[1] == "true")
                boxes[i][j].num = num
                boxes[i][j].open = open
                idx++
            }
        }
        // Reached only after all 25 cells have been overwritten from storage.
        return true
    }

    /**
     * Runs before onCreate. A saved localeLanguage wraps the base context in a configuration for
     * that language, so layouts and strings resolve in it; an empty value leaves the system locale
     * in place.
     */
    override fun attachBaseContext(base: Context) {
        val sharedPreferences = base.getSharedPreferences("settings", Context.MODE_PRIVATE)
        val localeLanguage = sharedPreferences.getString("localeLanguage", "") ?: ""
        val locale = if (localeLanguage == "") null else Locale(localeLanguage)
        if (locale != null) {
            val configuration = Configuration(base.resources.configuration)
            // API 24 and later use locale lists and also set the process-wide default list; older
            // versions set a single locale on the configuration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val localeList = LocaleList(locale)
                LocaleList.setDefault(localeList)
                configuration.setLocales(localeList)
            } else {
                configuration.setLocale(locale)
            }
            super.attachBaseContext(base.createConfigurationContext(configuration))
        } else {
            super.attachBaseContext(base)
        }
    }
}
