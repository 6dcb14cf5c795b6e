/*
 * Runs a 75-ball bingo draw and restores it across restarts. A Start press picks a random undrawn
 * ball, plays the machine video and spin sound, and on video completion appends the ball to the
 * history, saves it to SharedPreferences, shows and optionally speaks its number, and recolours
 * the number table and the history strip. Settings are read from the same preferences file in
 * onCreate and attachBaseContext, passed to the settings screen as intent extras, and written back
 * only when a returned value differs, after which the activity is recreated. Views that depend on
 * the measured layout are built in init once the first layout pass after each resume is done, and
 * busyFlag keeps the buttons inert while a draw is running.
 */
package jp.evtetro.bingomachine

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.LocaleList
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.speech.tts.Voice
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

import java.util.Locale
import kotlin.math.min

/**
 * Implements TextToSpeech.OnInitListener so that onInit is called once the speech engine built in
 * onCreate is ready, which is when the voice list can be read.
 */
class MainActivity : AppCompatActivity(), TextToSpeech.OnInitListener {
    companion object {
        /**
         * Balls are indexed 0 to 74 internally and shown as 1 to 75. This count also bounds every
         * loop over the table and history views.
         */
        private const val BALL_COUNT = 75
        /**
         * Preference key under which the draw history is stored as a comma-separated string of
         * 0-based indices.
         */
        private const val BALL_HISTORY = "ballHistory"
        /**
         * Ad unit identifier that onCreate assigns to the banner AdView.
         */
        const val AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"

        /**
         * Name of the SharedPreferences file. Every save and load method uses it, and so does
         * attachBaseContext.
         */
        const val SETTINGS = "settings"
        /**
         * RESET_MACHINE and RESET_CARD are only read from the settings result. A value of 1 clears
         * the draw history or the stored card, and any other value, or a missing extra, does
         * nothing.
         */
        const val RESET_MACHINE = "resetMachine"
        const val RESET_CARD = "resetCard"
        /**
         * The keys from here down serve both as intent extra names for the settings screen and as
         * preference keys, so one name links the extra and the stored value.
         */
        const val TEXT_SIZE_TABLE = "textSizeTable"
        const val TEXT_SIZE_CARD = "textSizeCard"
        const val SPEECH_NUMBER = "speechNumber"
        const val SPEECH_VOICE = "speechVoice"
        /**
         * Used only as an extra name. It carries the sorted voice list to the settings screen and
         * is never stored.
         */
        const val SPEECH_VOICES = "speechVoices"
        const val VOLUME_SPIN = "volumeSpin"
        const val VOLUME_SPEECH = "volumeSpeech"
        const val SHORT_NUMBER = "shortNumber"
        const val THEME_NUMBER = "themeNumber"
        /**
         * This class only removes this preference key, in deleteCardStates, when a card reset is
         * requested.
         */
        const val CARD = "card"
        const val LOCALE_LANGUAGE = "localeLanguage"
    }

    /**
     * Bound in onCreate. The three text views act as the Start, Settings and Card buttons.
     */
    private lateinit var vTextStart: TextView
    private lateinit var vTextSetting: TextView
    private lateinit var vTextCard: TextView
    private lateinit var vLayoutBase: FrameLayout
    private lateinit var vVideoView: VideoView
    private lateinit var vImageFirstView: ImageView
    /**
     * One cell per ball number. init gathers these cells into ballTables so that index i is the
     * cell for number i+1.
     */
    private lateinit var vTextTable1: TextView
    private lateinit var vTextTable2: TextView
    private lateinit var vTextTable3: TextView
    private lateinit var vTextTable4: TextView
    private lateinit var vTextTable5: TextView
    private lateinit var vTextTable6: TextView
    private lateinit var vTextTable7: TextView
    private lateinit var vTextTable8: TextView
    private lateinit var vTextTable9: TextView
    private lateinit var vTextTable10: TextView
    private lateinit var vTextTable11: TextView
    private lateinit var vTextTable12: TextView
    private lateinit var vTextTable13: TextView
    private lateinit var vTextTable14: TextView
    private lateinit var vTextTable15: TextView
    private lateinit var vTextTable16: TextView
    private lateinit var vTextTable17: TextView
    private lateinit var vTextTable18: TextView
    private lateinit var vTextTable19: TextView
    private lateinit var vTextTable20: TextView
    private lateinit var vTextTable21: TextView
    private lateinit var vTextTable22: TextView
    private lateinit var vTextTable23: TextView
    private lateinit var vTextTable24: TextView
    private lateinit var vTextTable25: TextView
    private lateinit var vTextTable26: TextView
    private lateinit var vTextTable27: TextView
    private lateinit var vTextTable28: TextView
    private lateinit var vTextTable29: TextView
    private lateinit var vTextTable30: TextView
    private lateinit var vTextTable31: TextView
    private lateinit var vTextTable32: TextView
    private lateinit var vTextTable33: TextView
    private lateinit var vTextTable34: TextView
    private lateinit var vTextTable35: TextView
    private lateinit var vTextTable36: TextView
    private lateinit var vTextTable37: TextView
    private lateinit var vTextTable38: TextView
    private lateinit var vTextTable39: TextView
    private lateinit var vTextTable40: TextView
    private lateinit var vTextTable41: TextView
    private lateinit var vTextTable42: TextView
    private lateinit var vTextTable43: TextView
    private lateinit var vTextTable44: TextView
    private lateinit var vTextTable45: TextView
    private lateinit var vTextTable46: TextView
    private lateinit var vTextTable47: TextView
    private lateinit var vTextTable48: TextView
    private lateinit var vTextTable49: TextView
    private lateinit var vTextTable50: TextView
    private lateinit var vTextTable51: TextView
    private lateinit var vTextTable52: TextView
    private lateinit var vTextTable53: TextView
    private lateinit var vTextTable54: TextView
    private lateinit var vTextTable55: TextView
    private lateinit var vTextTable56: TextView
    private lateinit var vTextTable57: TextView
    private lateinit var vTextTable58: TextView
    private lateinit var vTextTable59: TextView
    private lateinit var vTextTable60: TextView
    private lateinit var vTextTable61: TextView
    private lateinit var vTextTable62: TextView
    private lateinit var vTextTable63: TextView
    private lateinit var vTextTable64: TextView
    private lateinit var vTextTable65: TextView
    private lateinit var vTextTable66: TextView
    private lateinit var vTextTable67: TextView
    private lateinit var vTextTable68: TextView
    private lateinit var vTextTable69: TextView
    private lateinit var vTextTable70: TextView
    private lateinit var vTextTable71: TextView
    private lateinit var vTextTable72: TextView
    private lateinit var vTextTable73: TextView
    private lateinit var vTextTable74: TextView
    private lateinit var vTextTable75: TextView
    /**
     * One cell per draw position. init gathers these cells into ballTableHistories so that index i
     * shows the (i+1)-th ball drawn.
     */
    private lateinit var vTextTableHistory1: TextView
    private lateinit var vTextTableHistory2: TextView
    private lateinit var vTextTableHistory3: TextView
    private lateinit var vTextTableHistory4: TextView
    private lateinit var vTextTableHistory5: TextView
    private lateinit var vTextTableHistory6: TextView
    private lateinit var vTextTableHistory7: TextView
    private lateinit var vTextTableHistory8: TextView
    private lateinit var vTextTableHistory9: TextView
    private lateinit var vTextTableHistory10: TextView
    private lateinit var vTextTableHistory11: TextView
    private lateinit var vTextTableHistory12: TextView
    private lateinit var vTextTableHistory13: TextView
    private lateinit var vTextTableHistory14: TextView
    private lateinit var vTextTableHistory15: TextView
    private lateinit var vTextTableHistory16: TextView
    private lateinit var vTextTableHistory17: TextView
    private lateinit var vTextTableHistory18: TextView
    private lateinit var vTextTableHistory19: TextView
    private lateinit var vTextTableHistory20: TextView
    private lateinit var vTextTableHistory21: TextView
    private lateinit var vTextTableHistory22: TextView
    private lateinit var vTextTableHistory23: TextView
    private lateinit var vTextTableHistory24: TextView
    private lateinit var vTextTableHistory25: TextView
    private lateinit var vTextTableHistory26: TextView
    private lateinit var vTextTableHistory27: TextView
    private lateinit var vTextTableHistory28: TextView
    private lateinit var vTextTableHistory29: TextView
    private lateinit var vTextTableHistory30: TextView
    private lateinit var vTextTableHistory31: TextView
    private lateinit var vTextTableHistory32: TextView
    private lateinit var vTextTableHistory33: TextView
    private lateinit var vTextTableHistory34: TextView
    private lateinit var vTextTableHistory35: TextView
    private lateinit var vTextTableHistory36: TextView
    private lateinit var vTextTableHistory37: TextView
    private lateinit var vTextTableHistory38: TextView
    private lateinit var vTextTableHistory39: TextView
    private lateinit var vTextTableHistory40: TextView
    private lateinit var vTextTableHistory41: TextView
    private lateinit var vTextTableHistory42: TextView
    private lateinit var vTextTableHistory43: TextView
    private lateinit var vTextTableHistory44: TextView
    private lateinit var vTextTableHistory45: TextView
    private lateinit var vTextTableHistory46: TextView
    private lateinit var vTextTableHistory47: TextView
    private lateinit var vTextTableHistory48: TextView
    private lateinit var vTextTableHistory49: TextView
    private lateinit var vTextTableHistory50: TextView
    private lateinit var vTextTableHistory51: TextView
    private lateinit var vTextTableHistory52: TextView
    private lateinit var vTextTableHistory53: TextView
    private lateinit var vTextTableHistory54: TextView
    private lateinit var vTextTableHistory55: TextView
    private lateinit var vTextTableHistory56: TextView
    private lateinit var vTextTableHistory57: TextView
    private lateinit var vTextTableHistory58: TextView
    private lateinit var vTextTableHistory59: TextView
    private lateinit var vTextTableHistory60: TextView
    private lateinit var vTextTableHistory61: TextView
    private lateinit var vTextTableHistory62: TextView
    private lateinit var vTextTableHistory63: TextView
    private lateinit var vTextTableHistory64: TextView
    private lateinit var vTextTableHistory65: TextView
    private lateinit var vTextTableHistory66: TextView
    private lateinit var vTextTableHistory67: TextView
    private lateinit var vTextTableHistory68: TextView
    private lateinit var vTextTableHistory69: TextView
    private lateinit var vTextTableHistory70: TextView
    private lateinit var vTextTableHistory71: TextView
    private lateinit var vTextTableHistory72: TextView
    private lateinit var vTextTableHistory73: TextView
    private lateinit var vTextTableHistory74: TextView
    private lateinit var vTextTableHistory75: TextView

    /**
     * Registered as a property initializer, so registration happens while the activity is being
     * constructed and before it starts. The callback applies any resets, then copies each returned
     * setting, saving only those that changed.
     */
    private val settingStartForResult = registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            val intent = result.data
            if (intent != null) {
                // A missing extra yields the default 0, so a result without this key never resets
                // the machine.
                val resetMachine = intent.getIntExtra(RESET_MACHINE, 0)
                if (resetMachine == 1) {
                    // マシンリセット
                    ballHistory = arrayOf()
                    saveItemStates()
                }
                val resetCard = intent.getIntExtra(RESET_CARD, 0)
                if (resetCard == 1) {
                    // カードリセット
                    deleteCardStates()
                }
                // preData is reused as scratch for each Int setting. The fallback defaults match
                // the load defaults. Example: if the screen returns 20 while textSizeTable is 16,
                // the value 20 is stored; if the extra is absent, the default 16 is used and
                // nothing is written.
                var preData = textSizeTable
                textSizeTable = intent.getIntExtra(TEXT_SIZE_TABLE, 16)
                if (preData != textSizeTable) {
                    saveTextSizeTable()
                }
                preData = textSizeCard
                textSizeCard = intent.getIntExtra(TEXT_SIZE_CARD, 35)
                if (preData != textSizeCard) {
                    saveTextSizeCard()
                }
                preData = speechNumber
                speechNumber = intent.getIntExtra(SPEECH_NUMBER, 1)
                if (preData != speechNumber) {
                    saveSpeechNumber()
                }
                val preString = speechVoice
                // A null extra becomes an empty string. setSpeechVoiceName finds no voice with
                // that name and falls back to the engine default.
                speechVoice = intent.getStringExtra(SPEECH_VOICE) ?: ""
                if (preString != speechVoice) {
                    saveSpeechVoice()
                    // Applies the new voice to the current engine straight away. onInit in the
                    // recreated activity applies it again from the saved value.
                    setSpeechVoiceName()
                }
                preData = volumeSpin
                volumeSpin = intent.getIntExtra(VOLUME_SPIN, 10)
                if (preData != volumeSpin) {
                    saveVolumeSpin()
                }
                preData = volumeSpeech
                volumeSpeech = intent.getIntExtra(VOLUME_SPEECH, 10)
                if (preData != volumeSpeech) {
                    saveVolumeSpeech()
                }
                preData = shortNumber
                shortNumber = intent.getIntExtra(SHORT_NUMBER, 0)
                if (preData != shortNumber) {
                    saveShortNumber()
                }
                preData = themeNumber
                // Only saved here. The new theme takes effect when onCreate of the recreated
                // activity runs loadThemeNumber and setTheme.
                themeNumber = intent.getIntExtra(THEME_NUMBER, 0)
                if (preData != themeNumber) {
                    saveThemeNumber()
                }
                val preLocaleLanguage = localeLanguage
                // Only saved here. attachBaseContext reads it again when recreate() builds the
                // activity, and that is where the locale is applied.
                localeLanguage = intent.getStringExtra(LOCALE_LANGUAGE) ?: ""
                if (localeLanguage != preLocaleLanguage) {
                    saveLocaleLanguage()
                }
            }
        }
        // Runs for every result, including a cancel. Rebuilding the activity makes onCreate reload
        // all preferences and makes attachBaseContext reapply the locale.
        recreate()
    }

    /**
     * Launcher that onClickCard uses to open CardActivity. The callback reads nothing from the
     * returned intent, so closing the card screen leaves this activity's fields unchanged.
     */
    private val cardStartForResult = registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            val intent = result.data
            if (intent != null) {
            }
        }
    }

    /**
     * Pixel size of vLayoutBase, captured in the first global layout after each resume. boxSize,
     * the smaller side, sets the size and position of the result ball.
     */
    private var baseWidth = 0
    private var baseHeight = 0
    private var boxSize = 0
    /**
     * The result ball views are created in init and set to null-free references there. They are
     * null before the first init, and init removes the previous ones before building new ones.
     */
    private var ballFrameResult: FrameLayout? = null
    private var ballImageResult: ImageView? = null
    private var ballTextResult: TextView? = null
    /**
     * Drawn ball indices (0..74) in draw order, with the last element being the latest draw. The
     * completion listener checks isIncludeInHistory before appending, so an index is never added
     * twice.
     */
    private var ballHistory: Array<Int> = arrayOf()
    private lateinit var ballTables: Array<TextView>
    private lateinit var ballTableHistories: Array<TextView>
    private val resourceBallImg = R.drawable.ic_ball
    private lateinit var soundSpin: MediaPlayer
    /**
     * The index chosen in onClickStart. The completion listener and resultTextDraw read it after
     * the video ends. It is -1 when no balls are left.
     */
    private var choiceBall = 0
    /**
     * True from a Start press until the video finishes, or at once when no ball is left. While it
     * is set, all three button handlers return immediately.
     */
    private var busyFlag = false
    /**
     * Set when the settings or card screen is opened and in onDestroy. While it is set, the video
     * completion listener leaves the history and views untouched. onClickStart clears it.
     */
    private var destroyFlag = false

    private lateinit var textToSpeech: TextToSpeech
    /**
     * Strings of the form "locale name" built in onInit and sorted alphabetically. The list stays
     * empty unless the engine starts successfully.
     */
    private var speechVoices: ArrayList<String> = ArrayList()
    /**
     * When this is 1, resultTextDraw speaks the drawn number.
     */
    private var speechNumber = 0
    private var speechVoice = ""
    /**
     * Both volumes are used as tenths: 10 becomes 1.0, 7 becomes 0.7, and 0 skips playback or
     * speech entirely.
     */
    private var volumeSpin = 10
    private var volumeSpeech = 10
    /**
     * Playback speed is 1 + shortNumber/2, so 0 gives 1.0x, 1 gives 1.5x and 2 gives 2.0x, for
     * both the video and the spin sound.
     */
    private var shortNumber = 0
    /**
     * 0 selects the light mode and 1 the dark mode in setTheme. Any other value leaves the night
     * mode as it was.
     */
    private var themeNumber = 0
    /**
     * An empty string means attachBaseContext keeps the system configuration.
     */
    private var localeLanguage = ""

    /**
     * Sizes go through the TextView.textSize setter, so they are in sp. textSizeTable sizes both
     * grids, and textSizeCard is only handed to the other screens.
     */
    private var textSizeTable = 16
    private var textSizeCard = 35

    /**
     * The order matters: views are bound, then the theme is applied, then settings and history are
     * loaded, and only then are the speech engine, the spin sound and the ad banner created.
     * Geometry-dependent setup waits for onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Must come before any findViewById call, or the view lookups below find nothing.
        setContentView(R.layout.activity_main)

        supportActionBar?.hide()

        vTextStart = findViewById(R.id.textStart)
        vTextSetting = findViewById(R.id.textSetting)
        vTextCard = findViewById(R.id.textCard)
        vLayoutBase = findViewById(R.id.layoutBase)
        vVideoView = findViewById(R.id.videoView)
        vImageFirstView = findViewById(R.id.imageFirstView)
        // Each table and history cell is looked up by its layout id. init later gathers them into
        // index-ordered arrays.
        vTextTable1 = findViewById(R.id.textTable1)
        vTextTable2 = findViewById(R.id.textTable2)
        vTextTable3 = findViewById(R.id.textTable3)
        vTextTable4 = findViewById(R.id.textTable4)
        vTextTable5 = findViewById(R.id.textTable5)
        vTextTable6 = findViewById(R.id.textTable6)
        vTextTable7 = findViewById(R.id.textTable7)
        vTextTable8 = findViewById(R.id.textTable8)
        vTextTable9 = findViewById(R.id.textTable9)
        vTextTable10 = findViewById(R.id.textTable10)
        vTextTable11 = findViewById(R.id.textTable11)
        vTextTable12 = findViewById(R.id.textTable12)
        vTextTable13 = findViewById(R.id.textTable13)
        vTextTable14 = findViewById(R.id.textTable14)
        vTextTable15 = findViewById(R.id.textTable15)
        vTextTable16 = findViewById(R.id.textTable16)
        vTextTable17 = findViewById(R.id.textTable17)
        vTextTable18 = findViewById(R.id.textTable18)
        vTextTable19 = findViewById(R.id.textTable19)
        vTextTable20 = findViewById(R.id.textTable20)
        vTextTable21 = findViewById(R.id.textTable21)
        vTextTable22 = findViewById(R.id.textTable22)
        vTextTable23 = findViewById(R.id.textTable23)
        vTextTable24 = findViewById(R.id.textTable24)
        vTextTable25 = findViewById(R.id.textTable25)
        vTextTable26 = findViewById(R.id.textTable26)
        vTextTable27 = findViewById(R.id.textTable27)
        vTextTable28 = findViewById(R.id.textTable28)
        vTextTable29 = findViewById(R.id.textTable29)
        vTextTable30 = findViewById(R.id.textTable30)
        vTextTable31 = findViewById(R.id.textTable31)
        vTextTable32 = findViewById(R.id.textTable32)
        vTextTable33 = findViewById(R.id.textTable33)
        vTextTable34 = findViewById(R.id.textTable34)
        vTextTable35 = findViewById(R.id.textTable35)
        vTextTable36 = findViewById(R.id.textTable36)
        vTextTable37 = findViewById(R.id.textTable37)
        vTextTable38 = findViewById(R.id.textTable38)
        vTextTable39 = findViewById(R.id.textTable39)
        vTextTable40 = findViewById(R.id.textTable40)
        vTextTable41 = findViewById(R.id.textTable41)
        vTextTable42 = findViewById(R.id.textTable42)
        vTextTable43 = findViewById(R.id.textTable43)
        vTextTable44 = findViewById(R.id.textTable44)
        vTextTable45 = findViewById(R.id.textTable45)
        vTextTable46 = findViewById(R.id.textTable46)
        vTextTable47 = findViewById(R.id.textTable47)
        vTextTable48 = findViewById(R.id.textTable48)
        vTextTable49 = findViewById(R.id.textTable49)
        vTextTable50 = findViewById(R.id.textTable50)
        vTextTable51 = findViewById(R.id.textTable51)
        vTextTable52 = findViewById(R.id.textTable52)
        vTextTable53 = findViewById(R.id.textTable53)
        vTextTable54 = findViewById(R.id.textTable54)
        vTextTable55 = findViewById(R.id.textTable55)
        vTextTable56 = findViewById(R.id.textTable56)
        vTextTable57 = findViewById(R.id.textTable57)
        vTextTable58 = findViewById(R.id.textTable58)
        vTextTable59 = findViewById(R.id.textTable59)
        vTextTable60 = findViewById(R.id.textTable60)
        vTextTable61 = findViewById(R.id.textTable61)
        vTextTable62 = findViewById(R.id.textTable62)
        vTextTable63 = findViewById(R.id.textTable63)
        vTextTable64 = findViewById(R.id.textTable64)
        vTextTable65 = findViewById(R.id.textTable65)
        vTextTable66 = findViewById(R.id.textTable66)
        vTextTable67 = findViewById(R.id.textTable67)
        vTextTable68 = findViewById(R.id.textTable68)
        vTextTable69 = findViewById(R.id.textTable69)
        vTextTable70 = findViewById(R.id.textTable70)
        vTextTable71 = findViewById(R.id.textTable71)
        vTextTable72 = findViewById(R.id.textTable72)
        vTextTable73 = findViewById(R.id.textTable73)
        vTextTable74 = findViewById(R.id.textTable74)
        vTextTable75 = findViewById(R.id.textTable75)
        vTextTableHistory1 = findViewById(R.id.textTableHistory1)
        vTextTableHistory2 = findViewById(R.id.textTableHistory2)
        vTextTableHistory3 = findViewById(R.id.textTableHistory3)
        vTextTableHistory4 = findViewById(R.id.textTableHistory4)
        vTextTableHistory5 = findViewById(R.id.textTableHistory5)
        vTextTableHistory6 = findViewById(R.id.textTableHistory6)
        vTextTableHistory7 = findViewById(R.id.textTableHistory7)
        vTextTableHistory8 = findViewById(R.id.textTableHistory8)
        vTextTableHistory9 = findViewById(R.id.textTableHistory9)
        vTextTableHistory10 = findViewById(R.id.textTableHistory10)
        vTextTableHistory11 = findViewById(R.id.textTableHistory11)
        vTextTableHistory12 = findViewById(R.id.textTableHistory12)
        vTextTableHistory13 = findViewById(R.id.textTableHistory13)
        vTextTableHistory14 = findViewById(R.id.textTableHistory14)
        vTextTableHistory15 = findViewById(R.id.textTableHistory15)
        vTextTableHistory16 = findViewById(R.id.textTableHistory16)
        vTextTableHistory17 = findViewById(R.id.textTableHistory17)
        vTextTableHistory18 = findViewById(R.id.textTableHistory18)
        vTextTableHistory19 = findViewById(R.id.textTableHistory19)
        vTextTableHistory20 = findViewById(R.id.textTableHistory20)
        vTextTableHistory21 = findViewById(R.id.textTableHistory21)
        vTextTableHistory22 = findViewById(R.id.textTableHistory22)
        vTextTableHistory23 = findViewById(R.id.textTableHistory23)
        vTextTableHistory24 = findViewById(R.id.textTableHistory24)
        vTextTableHistory25 = findViewById(R.id.textTableHistory25)
        vTextTableHistory26 = findViewById(R.id.textTableHistory26)
        vTextTableHistory27 = findViewById(R.id.textTableHistory27)
        vTextTableHistory28 = findViewById(R.id.textTableHistory28)
        vTextTableHistory29 = findViewById(R.id.textTableHistory29)
        vTextTableHistory30 = findViewById(R.id.textTableHistory30)
        vTextTableHistory31 = findViewById(R.id.textTableHistory31)
        vTextTableHistory32 = findViewById(R.id.textTableHistory32)
        vTextTableHistory33 = findViewById(R.id.textTableHistory33)
        vTextTableHistory34 = findViewById(R.id.textTableHistory34)
        vTextTableHistory35 = findViewById(R.id.textTableHistory35)
        vTextTableHistory36 = findViewById(R.id.textTableHistory36)
        vTextTableHistory37 = findViewById(R.id.textTableHistory37)
        vTextTableHistory38 = findViewById(R.id.textTableHistory38)
        vTextTableHistory39 = findViewById(R.id.textTableHistory39)
        vTextTableHistory40 = findViewById(R.id.textTableHistory40)
        vTextTableHistory41 = findViewById(R.id.textTableHistory41)
        vTextTableHistory42 = findViewById(R.id.textTableHistory42)
        vTextTableHistory43 = findViewById(R.id.textTableHistory43)
        vTextTableHistory44 = findViewById(R.id.textTableHistory44)
        vTextTableHistory45 = findViewById(R.id.textTableHistory45)
        vTextTableHistory46 = findViewById(R.id.textTableHistory46)
        vTextTableHistory47 = findViewById(R.id.textTableHistory47)
        vTextTableHistory48 = findViewById(R.id.textTableHistory48)
        vTextTableHistory49 = findViewById(R.id.textTableHistory49)
        vTextTableHistory50 = findViewById(R.id.textTableHistory50)
        vTextTableHistory51 = findViewById(R.id.textTableHistory51)
        vTextTableHistory52 = findViewById(R.id.textTableHistory52)
        vTextTableHistory53 = findViewById(R.id.textTableHistory53)
        vTextTableHistory54 = findViewById(R.id.textTableHistory54)
        vTextTableHistory55 = findViewById(R.id.textTableHistory55)
        vTextTableHistory56 = findViewById(R.id.textTableHistory56)
        vTextTableHistory57 = findViewById(R.id.textTableHistory57)
        vTextTableHistory58 = findViewById(R.id.textTableHistory58)
        vTextTableHistory59 = findViewById(R.id.textTableHistory59)
        vTextTableHistory60 = findViewById(R.id.textTableHistory60)
        vTextTableHistory61 = findViewById(R.id.textTableHistory61)
        vTextTableHistory62 = findViewById(R.id.textTableHistory62)
        vTextTableHistory63 = findViewById(R.id.textTableHistory63)
        vTextTableHistory64 = findViewById(R.id.textTableHistory64)
        vTextTableHistory65 = findViewById(R.id.textTableHistory65)
        vTextTableHistory66 = findViewById(R.id.textTableHistory66)
        vTextTableHistory67 = findViewById(R.id.textTableHistory67)
        vTextTableHistory68 = findViewById(R.id.textTableHistory68)
        vTextTableHistory69 = findViewById(R.id.textTableHistory69)
        vTextTableHistory70 = findViewById(R.id.textTableHistory70)
        vTextTableHistory71 = findViewById(R.id.textTableHistory71)
        vTextTableHistory72 = findViewById(R.id.textTableHistory72)
        vTextTableHistory73 = findViewById(R.id.textTableHistory73)
        vTextTableHistory74 = findViewById(R.id.textTableHistory74)
        vTextTableHistory75 = findViewById(R.id.textTableHistory75)

        // イベント処理
        vTextStart.setOnClickListener { _ -> onClickStart() }
        // All three buttons check busyFlag first, so taps are ignored during a draw even though
        // the buttons are only made transparent.
        vTextSetting.setOnClickListener { _ -> onClickSetting() }
        vTextCard.setOnClickListener { _ -> onClickCard() }

        // The theme is loaded and applied before the other settings, through AppCompatDelegate's
        // default night mode.
        loadThemeNumber()
        setTheme()

        // localeLanguage is not loaded here, because attachBaseContext has already read it before
        // onCreate runs.
        loadSpeechNumber()
        loadSpeechVoice()
        loadVolumeSpin()
        loadVolumeSpeech()
        loadShortNumber()
        // Restores the saved history so that the ballHistoryDraw call in init shows earlier draws
        // after a restart or a recreate.
        loadItemStates()
        loadTextSizeTable()
        loadTextSizeCard()

        // The engine starts asynchronously. The voice list and the chosen voice are only set once
        // onInit reports SUCCESS.
        textToSpeech = TextToSpeech(this, this)
        // The progress callbacks are empty, so speech runs without feeding back into the draw
        // state.
        textToSpeech.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {
            }
            override fun onDone(utteranceId: String?) {
            }
            override fun onError(utteranceId: String?) {
            }
        })

        // A prepared player for the spin sound. The same player is reused for every spin and
        // released in onDestroy.
        soundSpin = MediaPlayer.create(this, R.raw.karakara)

        MobileAds.initialize(this) {}
        // The banner is created in code and added to ad_container. vAdContainer must be assigned
        // before adSize is read, because its getter reads the container width.
        adView = AdView(this)
        vAdContainer = findViewById(R.id.ad_container)
        vAdContainer.addView(adView)
        adView.adUnitId = AD_UNIT_ID
        // The container has usually not been laid out yet in onCreate, so the adSize getter falls
        // back to the full screen width.
        adView.setAdSize(adSize)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

    }

    private lateinit var adView: AdView
    private lateinit var vAdContainer: LinearLayout

    /**
     * Converts the container width, or the screen width when the container is still 0, from pixels
     * to dp for the adaptive banner. Example: 1080 px at a density of 2.75 gives 392 dp.
     */
    private val adSize: AdSize
        get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            var adWidthPixels = vAdContainer.width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }

    /** 画面サイズを取得し位置決めをする */
    override fun onResume() {

        // A new listener is added on every resume, so init rebuilds the result ball each time. The
        // ball therefore comes back hidden until the next draw finishes.
        super.onResume()

        vLayoutBase.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so later layout passes do not run init again
                // and stack more result views.
                vLayoutBase.viewTreeObserver.removeOnGlobalLayoutListener(this)
                baseWidth = vLayoutBase.width
                baseHeight = vLayoutBase.height

                // init needs the measured width and height, which is why it runs here and not in
                // onCreate.
                init()
            }
        })
    }

    /**
     * Called by the engine once it is set up. On success it lists every available voice for the
     * settings screen and applies the saved voice. On failure it leaves the list empty.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            speechVoices = ArrayList()
            val voices = textToSpeech.voices
            for (voice: Voice in voices) {
                // Example: a voice with locale ja_JP and name X becomes the entry "ja_JP X".
                // Sorting these strings therefore groups the voices by locale.
                speechVoices.add(voice.locale.toString() + " " + voice.name)
            }
            speechVoices.sort()
            setSpeechVoiceName()
        }
    }

    /**
     * destroyFlag is set before the resources are freed, so a late video completion callback skips
     * its updates instead of touching released objects.
     */
    override fun onDestroy() {
        destroyFlag = true
        soundSpin.release()
        textToSpeech.shutdown()
        super.onDestroy()
    }

    /**
     * Volume is in tenths. For example, volumeSpeech 7 passes 0.7 as KEY_PARAM_VOLUME, and 0 skips
     * the call. QUEUE_FLUSH drops any utterance still pending, so only the newest number is
     * spoken.
     */
    private fun speakText(text: String) {
        val volume = volumeSpeech.toFloat() / 10
        if (volume > 0f) {
            val bundle = Bundle()
            bundle.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume)
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, bundle, "utteranceId")
        }
    }

    /**
     * Runs after every resume, once the layout is measured. It first detaches the previous result
     * ball so that views do not pile up, then rebuilds the arrays, applies the text size, creates
     * a hidden result ball sized from boxSize, and repaints the history.
     */
    private fun init() {

        if (ballImageResult != null) {
            ballFrameResult!!.removeView(ballImageResult)
        }
        if (ballTextResult != null) {
            ballFrameResult!!.removeView(ballTextResult)
        }
        if (ballFrameResult != null) {
            vLayoutBase.removeView(ballFrameResult)
        }
        // The order must match the ball indices, because ballHistoryDraw and ballTables[index] use
        // the array position as the ball index.
        ballTables = arrayOf(
            vTextTable1,
            vTextTable2,
            vTextTable3,
            vTextTable4,
            vTextTable5,
            vTextTable6,
            vTextTable7,
            vTextTable8,
            vTextTable9,
            vTextTable10,
            vTextTable11,
            vTextTable12,
            vTextTable13,
            vTextTable14,
            vTextTable15,
            vTextTable16,
            vTextTable17,
            vTextTable18,
            vTextTable19,
            vTextTable20,
            vTextTable21,
            vTextTable22,
            vTextTable23,
            vTextTable24,
            vTextTable25,
            vTextTable26,
            vTextTable27,
            vTextTable28,
            vTextTable29,
            vTextTable30,
            vTextTable31,
            vTextTable32,
            vTextTable33,
            vTextTable34,
            vTextTable35,
            vTextTable36,
            vTextTable37,
            vTextTable38,
            vTextTable39,
            vTextTable40,
            vTextTable41,
            vTextTable42,
            vTextTable43,
            vTextTable44,
            vTextTable45,
            vTextTable46,
            vTextTable47,
            vTextTable48,
            vTextTable49,
            vTextTable50,
            vTextTable51,
            vTextTable52,
            vTextTable53,
            vTextTable54,
            vTextTable55,
            vTextTable56,
            vTextTable57,
            vTextTable58,
            vTextTable59,
            vTextTable60,
            vTextTable61,
            vTextTable62,
            vTextTable63,
            vTextTable64,
            vTextTable65,
            vTextTable66,
            vTextTable67,
            vTextTable68,
            vTextTable69,
            vTextTable70,
            vTextTable71,
            vTextTable72,
            vTextTable73,
            vTextTable74,
            vTextTable75
        )
        // Position i is the i-th draw. ballHistoryDraw fills these cells in the same order as
        // ballHistory.
        ballTableHistories = arrayOf(
            vTextTableHistory1,
            vTextTableHistory2,
            vTextTableHistory3,
            vTextTableHistory4,
            vTextTableHistory5,
            vTextTableHistory6,
            vTextTableHistory7,
            vTextTableHistory8,
            vTextTableHistory9,
            vTextTableHistory10,
            vTextTableHistory11,
            vTextTableHistory12,
            vTextTableHistory13,
            vTextTableHistory14,
            vTextTableHistory15,
            vTextTableHistory16,
            vTextTableHistory17,
            vTextTableHistory18,
            vTextTableHistory19,
            vTextTableHistory20,
            vTextTableHistory21,
            vTextTableHistory22,
            vTextTableHistory23,
            vTextTableHistory24,
            vTextTableHistory25,
            vTextTableHistory26,
            vTextTableHistory27,
            vTextTableHistory28,
            vTextTableHistory29,
            vTextTableHistory30,
            vTextTableHistory31,
            vTextTableHistory32,
            vTextTableHistory33,
            vTextTableHistory34,
            vTextTableHistory35,
            vTextTableHistory36,
            vTextTableHistory37,
            vTextTableHistory38,
            vTextTableHistory39,
            vTextTableHistory40,
            vTextTableHistory41,
            vTextTableHistory42,
            vTextTableHistory43,
            vTextTableHistory44,
            vTextTableHistory45,
            vTextTableHistory46,
            vTextTableHistory47,
            vTextTableHistory48,
            vTextTableHistory49,
            vTextTableHistory50,
            vTextTableHistory51,
            vTextTableHistory52,
            vTextTableHistory53,
            vTextTableHistory54,
            vTextTableHistory55,
            vTextTableHistory56,
            vTextTableHistory57,
            vTextTableHistory58,
            vTextTableHistory59,
            vTextTableHistory60,
            vTextTableHistory61,
            vTextTableHistory62,
            vTextTableHistory63,
            vTextTableHistory64,
            vTextTableHistory65,
            vTextTableHistory66,
            vTextTableHistory67,
            vTextTableHistory68,
            vTextTableHistory69,
            vTextTableHistory70,
            vTextTableHistory71,
            vTextTableHistory72,
            vTextTableHistory73,
            vTextTableHistory74,
            vTextTableHistory75
        )
        // Must come after both arrays are built, because it loops over them.
        setTextSizeTable()

        // Example: a base layout of 1080x1920 px gives a boxSize of 1080. The ball frame is then
        // placed at 54 px from the top-left corner and is 540 px square.
        boxSize = min(baseWidth, baseHeight)

        ballFrameResult = FrameLayout(this)
        ballFrameResult!!.x = (boxSize * 0.05).toFloat()
        ballFrameResult!!.y = (boxSize * 0.05).toFloat()
        vLayoutBase.addView(ballFrameResult, (boxSize * 0.5).toInt(), (boxSize * 0.5).toInt())

        ballImageResult = ImageView(this)
        ballImageResult!!.setImageResource(resourceBallImg)
        // Hidden until the completion listener or the empty-machine branch shows it.
        ballImageResult!!.alpha = 0f
        ballFrameResult!!.addView(ballImageResult, (boxSize * 0.5).toInt(), (boxSize * 0.5).toInt())

        val scale = resources.displayMetrics.density
        ballTextResult = TextView(this)
        ballTextResult!!.text = ""
        // The setter takes sp, so dividing the pixel size by the density turns a share of boxSize
        // into sp at the default font scale. Example: boxSize 1080 at density 3 gives 126 sp,
        // about 378 px, or 70% of the 540 px ball.
        ballTextResult!!.textSize = (boxSize * 0.35 / scale).toFloat()
        ballTextResult!!.gravity = Gravity.CENTER
        ballTextResult!!.setTextColor(Color.rgb(0, 0, 0))
        ballTextResult!!.typeface = Typeface.DEFAULT_BOLD
        // A slightly negative spacing fits two-digit numbers inside the ball.
        ballTextResult!!.letterSpacing = -0.05f
        ballTextResult!!.alpha = 0f
        ballFrameResult!!.addView(ballTextResult, (boxSize * 0.5).toInt(), (boxSize * 0.5).toInt())

        // Repaints the table from the restored history and makes the buttons visible again.
        ballHistoryDraw()
        startButtonColor(true)
    }

    /**
     * Starts one draw. It hides the last result, covers the video with the first-frame image,
     * hides the buttons and picks a ball. It then either shows the empty message at once or plays
     * the video, which finishes the draw in its completion listener.
     */
    private fun onClickStart() {

        if (busyFlag) {
            return
        }
        busyFlag = true
        // Cleared so that the completion listener of this draw will apply its result.
        destroyFlag = false

        ballImageResult!!.alpha = 0f
        ballTextResult!!.alpha = 0f

        // The still image covers the video area until playback has begun. The prepared listener
        // hides it again.
        vImageFirstView.alpha = 1f

        // This only makes the buttons transparent. busyFlag is what keeps their clicks from doing
        // anything.
        startButtonColor(false)
        choiceBall = choiceNextBall()
        // -1 means all 75 balls have been drawn. The ball text switches to a smaller,
        // normal-weight message, no video plays, and the buttons are restored at once. init
        // restores the bold large style on the next resume.
        if (choiceBall == -1) {
            // 全ての玉が出た
            ballTextResult!!.textSize = 24f
            ballTextResult!!.typeface = Typeface.DEFAULT
            ballTextResult!!.text = resources.getText(R.string.empty)
            ballTextResult!!.alpha = 1f
            startButtonColor(true)
            busyFlag = false
        } else {
            if (!destroyFlag) {
                // Plays the machine animation from the app's raw resources, using an
                // android.resource URI built from the package name and the resource id.
                vVideoView.setVideoPath("android.resource://" + packageName + "/" + R.raw.bingo_machine)
                // Speed is set once the video is prepared, because playbackParams needs a prepared
                // player. The first-frame image stays up for 500 ms after start to hide the first
                // frames.
                vVideoView.setOnPreparedListener {
                    val playParam = it.playbackParams
                    // Example: with shortNumber 1 the speed is 1 + 1/2 = 1.5x.
                    playParam.setSpeed(1f + shortNumber.toFloat() / 2)
                    it.playbackParams = playParam
                    vVideoView.start()
                    Handler(mainLooper).postDelayed({
                        vImageFirstView.alpha = 0f
                    }, 500)
                }
                // The draw completes here. The ball is added to the history if it is new, the
                // history is saved, then the number is shown, spoken and repainted, and finally
                // the buttons are released.
                vVideoView.setOnCompletionListener {
                    if (!destroyFlag) {
                        if (!isIncludeInHistory(choiceBall)) {
                            // Array plus an element builds a new array one element longer. The
                            // latest ball is therefore always the last element.
                            ballHistory += choiceBall
                        }
                        // Saved before the views are updated, so the draw survives a restart even
                        // if the UI steps are skipped.
                        saveItemStates()
                        resultTextDraw()
                        ballImageResult!!.alpha = 1f
                        ballTextResult!!.alpha = 1f
                        ballHistoryDraw()
                        startButtonColor(true)
                        busyFlag = false
                    }
                }
                // The spin sound plays alongside the video at the same speed factor. With
                // volumeSpin at 0 it is skipped entirely.
                val volume = volumeSpin.toFloat() / 10
                if (volume > 0f) {
                    val playParam = PlaybackParams()
                    playParam.setSpeed(1f + shortNumber.toFloat() / 2)
                    soundSpin.playbackParams = playParam
                    soundSpin.setVolume(volume, volume)
                    soundSpin.start()
                }
            }
        }
    }

    /** 次の玉を選択する */
    private fun choiceNextBall(): Int {
        // Collects every index from 0 to 74 that is not yet in the history. Each check scans the
        // history, which is cheap at 75 balls.
        var choices: Array<Int> = arrayOf()
        for (i in 0..<BALL_COUNT) {
            if (!isIncludeInHistory(i)) {
                choices += i
            }
        }
        // Returns -1 as the "machine empty" signal that onClickStart checks for.
        if (choices.isEmpty()) {
            return -1
        }
        // Shuffling and taking the first element gives each remaining ball the same chance.
        // Example: with 73 balls drawn, the 2 that are left each have a 1 in 2 chance.
        choices.shuffle()
        return choices[0]
    }

    /** 対象の玉が履歴に含まれているかを返す */
    private fun isIncludeInHistory(num: Int): Boolean {
        // A linear scan of the draw history.
        return ballHistory.contains(num)
    }

    private fun resultTextDraw() {
        // Converts the 0-based index to the displayed number, so index 0 shows "1" and index 74
        // shows "75". The same string is the one that gets spoken.
        val text = (choiceBall + 1).toString()
        ballTextResult!!.text = text
        if (speechNumber == 1) {
            speakText(text)
        }
    }

    /** 履歴を描画する */
    private fun ballHistoryDraw() {
        // Runs in two passes. The first colours every table cell as drawn or not, then gives the
        // latest ball's cell the last_choices colour. The second writes the history strip in draw
        // order and blanks the cells past the end. Example: for the history [4, 10], table cells 5
        // and 11 are coloured with 11 highlighted, and the strip shows "5", "11".
        var colorType: Int
        for (i in 0..<BALL_COUNT) {
            colorType = if (isIncludeInHistory(i)) {
                ContextCompat.getColor(this, R.color.choices)
            } else {
                ContextCompat.getColor(this, R.color.floor)
            }
            ballTables[i].setBackgroundColor(colorType)
        }
        if (ballHistory.isNotEmpty()) {
            // Every stored index must be within 0..74, because it is used directly as a position
            // in ballTables.
            ballTables[ballHistory[ballHistory.lastIndex]].setBackgroundColor(ContextCompat.getColor(this, R.color.last_choices))
        }
        for (i in 0..<BALL_COUNT) {
            // getOrNull returns null for positions past the history length, and those cells are
            // cleared and given the floor colour.
            if (ballHistory.getOrNull(i) == null) {
                ballTableHistories[i].text = ""
                ballTableHistories[i].setBackgroundColor(ContextCompat.getColor(this, R.color.floor))
            } else {
                ballTableHistories[i].text = (ballHistory[i] + 1).toString()
                colorType = if (i == ballHistory.lastIndex) {
                    ContextCompat.getColor(this, R.color.last_choices)
                } else {
                    ContextCompat.getColor(this, R.color.choices)
                }
                ballTableHistories[i].setBackgroundColor(colorType)
            }
        }
    }

    /** ボタンの色（透過率）を設定する */
    private fun startButtonColor(onOff: Boolean) {
        // Changes transparency only. The views stay clickable, and busyFlag is what blocks them.
        if (onOff) {
            vTextStart.alpha = 1f
            vTextSetting.alpha = 1f
            vTextCard.alpha = 1f
        } else {
            vTextStart.alpha = 0f
            vTextSetting.alpha = 0f
            vTextCard.alpha = 0f
        }
    }

    /** 設定ボタン */
    private fun onClickSetting() {
        // Ignored during a draw. Otherwise it marks the activity as leaving and sends every
        // current setting as an extra. settingStartForResult handles what comes back.
        if (busyFlag) {
            return
        }
        destroyFlag = true
        val intent = Intent(applicationContext, SettingActivity::class.java)
        intent.putExtra(TEXT_SIZE_TABLE, textSizeTable)
        intent.putExtra(TEXT_SIZE_CARD, textSizeCard)
        intent.putExtra(SPEECH_NUMBER, speechNumber)
        intent.putExtra(SPEECH_VOICE, speechVoice)
        // The list stays empty if the speech engine has not finished starting or failed to start.
        intent.putStringArrayListExtra(SPEECH_VOICES, speechVoices)
        intent.putExtra(VOLUME_SPIN, volumeSpin)
        intent.putExtra(VOLUME_SPEECH, volumeSpeech)
        intent.putExtra(SHORT_NUMBER, shortNumber)
        intent.putExtra(THEME_NUMBER, themeNumber)
        intent.putExtra(LOCALE_LANGUAGE, localeLanguage)
        settingStartForResult.launch(intent)
    }

    /** カードボタン */
    private fun onClickCard() {
        // Ignored during a draw. Only the card text size and the voice name are passed, and the
        // result launcher acts on nothing returned.
        if (busyFlag) {
            return
        }
        destroyFlag = true
        val intent = Intent(applicationContext, CardActivity::class.java)
        intent.putExtra(TEXT_SIZE_CARD, textSizeCard)
        intent.putExtra(SPEECH_VOICE, speechVoice)
        cardStartForResult.launch(intent)
    }


    /** マシン状態を保存する */
    private fun saveItemStates() {
        // Writes indices with a trailing comma. For example, [4, 10] becomes "4,10,", and an empty
        // history becomes an empty string. apply() writes the value asynchronously.
        var records = ""
        if (ballHistory.isNotEmpty()) {
            for (item in ballHistory) {
                records += "$item,"
            }
        }
        val preference = getSharedPreferences(SETTINGS, MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(BALL_HISTORY, records)
        editor.apply()
    }

    /** マシン状態をロードする */
    private fun loadItemStates() {
        // Example: "4,10," becomes "4,10,," after the extra comma is added, which splits to 4, 10
        // and two empty items. The empty items are skipped, giving [4, 10]. Any item that is not
        // an integer makes toInt throw.
        ballHistory = arrayOf()
        val preference = getSharedPreferences(SETTINGS, MODE_PRIVATE)
        val records = preference.getString(BALL_HISTORY, "") ?: ""
        if (records != "") {
            var number: Int
            val data = "$records,".split(",")
            for (item in data) {
                if (item != "") {
                    number = item.toInt()
                    ballHistory += number
                }
            }
        }
    }

    /** カード状態を削除する */
    private fun deleteCardStates() {
        // Removes the stored card under the CARD key from the shared settings file.
        val preference = getSharedPreferences(SETTINGS, MODE_PRIVATE)
        val editor = preference.edit()
        editor.remove(CARD)
        editor.apply()
    }

    /** 音声有効設定を保存する */
    private fun saveSpeechNumber() {
        val preference = getSharedPreferences(SETTINGS, MODE_PRIVATE)
        val editor = preference.edit()
        editor.putInt(SPEECH_NUMBER, speechNumber)
        editor.apply()
    }

    /** 音声有効設定をロードする */
    private fun loadSpeechNumber() {
        val preference = getSharedPreferences(SETTINGS, MODE_PRIVATE)
        // The default of 1 turns speech on when nothing has been saved yet.
        speechNumber = preference.getInt(SPEECH_NUMBER, 1)
    }

    /** 音声設定を保存する */
    private fun saveSpeechVoice() {
        val preference = getSharedPreferences(SETTINGS, MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(SPEECH_VOICE, speechVoice)
        editor.apply()
    }

    /** 音声設定をロードする */
    private fun loadSpeechVoice() {
        val preference = getSharedPreferences(SETTINGS, MODE_PRIVATE)
        // The default is an empty string, which selects the engine's default voice in
        // setSpeechVoiceName.
        speechVoice = preference.getString(SPEECH_VOICE, "").toString()
    }

    /** 回転音量設定を保存する */
    private fun saveVolumeSpin() {
        val preference = getSharedPreferences(SETTINGS, MODE_PRIVATE)
        val editor = preference.edit()
        editor.putInt(VOLUME_SPIN, volumeSpin)
        editor.apply()
    }

    /** 回転音量設定をロードする */
    private fun loadVolumeSpin() {
        val preference = getSharedPreferences(SETTINGS, MODE_PRIVATE)
        // The default of 10 plays the spin sound at full volume.
        volumeSpin = preference.getInt(VOLUME_SPIN, 10)
    }

    /** 音声音量設定を保存する */
    private fun saveVolumeSpeech() {
        val preference = getSharedPreferences(SETTINGS, MODE_PRIVATE)
        val editor = preference.edit()
        editor.putInt(VOLUME_SPEECH, volumeSpeech)
        editor.apply()
    }

    /** 音声音量設定をロードする */
    private fun loadVolumeSpeech() {
        val preference = getSharedPreferences(SETTINGS, MODE_PRIVATE)
        // The default of 10 speaks at full volume.
        volumeSpeech = preference.getInt(VOLUME_SPEECH, 10)
    }

    /** 表示短縮設定を保存する */
    private fun saveShortNumber() {
        val preference = getSharedPreferences(SETTINGS, MODE_PRIVATE)
        val editor = preference.edit()
        editor.putInt(SHORT_NUMBER, shortNumber)
        editor.apply()
    }

    /** 表示短縮設定をロードする */
    private fun loadShortNumber() {
        val preference = getSharedPreferences(SETTINGS, MODE_PRIVATE)
        // The default of 0 plays the video and the spin sound at normal speed.
        shortNumber = preference.getInt(SHORT_NUMBER, 0)
    }

    /** テーブル文字サイズを保存する */
    private fun saveTextSizeTable() {
        val preference = getSharedPreferences(SETTINGS, MODE_PRIVATE)
        val editor = preference.edit()
        editor.putInt(TEXT_SIZE_TABLE, textSizeTable)
        editor.apply()
    }

    /** テーブル文字サイズをロードする */
    private fun loadTextSizeTable() {
        val preference = getSharedPreferences(SETTINGS, MODE_PRIVATE)
        // The default of 16 sp matches the fallback used when the settings result lacks this
        // extra.
        textSizeTable = preference.getInt(TEXT_SIZE_TABLE, 16)
    }

    /** テーブル文字サイズを描画する */
    private fun setTextSizeTable() {
        // Applies the same size in sp to all 75 table cells and all 75 history cells. It needs the
        // arrays that init builds.
        for (i in ballTables.indices) {
            ballTables[i].textSize = textSizeTable.toFloat()
        }
        for (i in ballTableHistories.indices) {
            ballTableHistories[i].textSize = textSizeTable.toFloat()
        }
    }

    /** カード文字サイズを保存する */
    private fun saveTextSizeCard() {
        val preference = getSharedPreferences(SETTINGS, MODE_PRIVATE)
        val editor = preference.edit()
        editor.putInt(TEXT_SIZE_CARD, textSizeCard)
        editor.apply()
    }

    /** カード文字サイズをロードする */
    private fun loadTextSizeCard() {
        val preference = getSharedPreferences(SETTINGS, MODE_PRIVATE)
        // The default of 35 matches the fallback in the settings result. This class only forwards
        // the value to the other screens.
        textSizeCard = preference.getInt(TEXT_SIZE_CARD, 35)
    }

    /** テーマ設定を保存する */
    private fun saveThemeNumber() {
        val preference = getSharedPreferences(SETTINGS, MODE_PRIVATE)
        val editor = preference.edit()
        editor.putInt(THEME_NUMBER, themeNumber)
        editor.apply()
    }

    /** テーマ設定をロードする */
    private fun loadThemeNumber() {
        val preference = getSharedPreferences(SETTINGS, MODE_PRIVATE)
        // The default of 0 selects the light mode.
        themeNumber = preference.getInt(THEME_NUMBER, 0)
    }

    /** テーマ設定を表示する */
    private fun setTheme() {
        // Values other than 0 and 1 leave the current default night mode unchanged.
        when (themeNumber) {
            0 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
            1 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        }
    }

    /** 音声言語IDを最適化する */
    private fun setSpeechVoiceName() {
        // Looks for a voice whose name exactly equals speechVoice and uses the engine default when
        // there is no match, for example when the string is empty or the voice is no longer
        // installed.
        var voice: Voice? = null
        val voices = textToSpeech.voices
        for (item in voices) {
            if (item.name == speechVoice) {
                voice = item
                break
            }
        }
        if (voice == null) {
            voice = textToSpeech.defaultVoice
        }
        textToSpeech.setVoice(voice)
    }

    /** 言語設定を保存する */
    private fun saveLocaleLanguage() {
        val preference = getSharedPreferences(SETTINGS, MODE_PRIVATE)
        val editor = preference.edit()
        editor.putString(LOCALE_LANGUAGE, localeLanguage)
        editor.apply()
    }

    /** 言語設定をロードする */
    private fun loadLocaleLanguage() {
        val preference = getSharedPreferences(SETTINGS, MODE_PRIVATE)
        // Reads the same key that attachBaseContext reads, with an empty string when it is unset.
        localeLanguage = preference.getString(LOCALE_LANGUAGE, "") ?: ""
    }

    /** 言語設定する */
    override fun attachBaseContext(newBase: Context) {
        // Preferences are read through newBase because the activity's own base context is not
        // attached yet at this point.
        val preference = newBase.getSharedPreferences(SETTINGS, MODE_PRIVATE)
        localeLanguage = preference.getString(LOCALE_LANGUAGE, "") ?: ""
        var locale: Locale? = null
        if (localeLanguage != "") {
            // The stored string is used as a language code. For example, "ja" gives a Locale for
            // Japanese with no country part.
            locale = Locale(localeLanguage)
        }
        if (locale != null) {
            val config = Configuration(newBase.resources.configuration)
            // ロケールをセットする
            when {
                // From API 24 on, the locale is set as a LocaleList and also made the default
                // list. Older versions set the single locale on the configuration.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                    val locales = LocaleList(locale)
                    LocaleList.setDefault(locales)
                    config.setLocales(locales)
                }
                else -> {
                    config.setLocale(locale)
                }
            }
            // Attaching a context built from the changed configuration makes every resource lookup
            // in this activity use the chosen language.
            super.attachBaseContext(newBase.createConfigurationContext(config))
        } else {
            // With no stored language, the system configuration is used as is.
            super.attachBaseContext(newBase)
        }
    }
}
